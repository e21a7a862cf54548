/*
 * Stores a NonCareActivities set as one summed integer and rebuilds the set via
 * NonCareActivities.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class NonCareActivitiesProperty extends FlaggedEnumProperty<NonCareActivities> {

    public NonCareActivitiesProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<NonCareActivities> value) {
        int enumIntValue = 0;
        for (NonCareActivities nonCareActivities : value) {
            enumIntValue += nonCareActivities.getValue();
        }
        setValue(enumIntValue);
    }

    /**
     * Decodes each set bit, e.g. 6 gives {MEAL_PREPARATION, HOUSEHOLD_CLEANING_SHOPPING}, while 0
     * gives {NONE}.
     */
    @Override
    public Set<NonCareActivities> getEnumSet(int value) {
        return NonCareActivities.fromInt(value);
    }
}
