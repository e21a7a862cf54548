/*
 * Keeps care services as one int and converts between that int and a set of flags through
 * CareServices.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class CareServicesProperty extends FlaggedEnumProperty<CareServices> {
    public CareServicesProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<CareServices> value) {
        var val = 0;
        // Adding equals OR because the flags are distinct powers of two and a Set holds each once;
        // e.g. {PASTOR, KESB} gives 786432.
        for (var v : value) {
            val += v.getValue();
        }
        setValue(val);
    }

    @Override
    public Set<CareServices> getEnumSet(int value) {
        return CareServices.fromInt(value);
    }
}
