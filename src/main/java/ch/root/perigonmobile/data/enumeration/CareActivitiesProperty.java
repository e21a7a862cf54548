/*
 * Keeps care activities as one int and converts between that int and a set of flags through
 * CareActivities.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class CareActivitiesProperty extends FlaggedEnumProperty<CareActivities> {
    public CareActivitiesProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<CareActivities> value) {
        var val = 0;
        // Adding equals OR because the flags are distinct powers of two and a Set holds each once;
        // e.g. {NO, CLOTHING} gives 5.
        for (var v : value) {
            val += v.getValue();
        }
        setValue(val);
    }

    @Override
    public Set<CareActivities> getEnumSet(int value) {
        return CareActivities.fromInt(value);
    }
}
