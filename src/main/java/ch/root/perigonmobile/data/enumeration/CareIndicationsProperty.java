/*
 * Keeps care indications as one int and converts between that int and a set of flags through
 * CareIndications.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class CareIndicationsProperty extends FlaggedEnumProperty<CareIndications> {
    public CareIndicationsProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<CareIndications> value) {
        var val = 0;
        // Adding equals OR because the flags are distinct powers of two and a Set holds each once;
        // e.g. {TREATMENT, OTHER} gives 258.
        for (var v : value) {
            val += v.getValue();
        }
        setValue(val);
    }

    @Override
    public Set<CareIndications> getEnumSet(int value) {
        return CareIndications.fromInt(value);
    }
}
