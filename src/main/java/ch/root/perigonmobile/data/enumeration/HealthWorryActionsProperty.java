/*
 * Binds HealthWorryActions to the base flagged property, packing a set into an integer and
 * unpacking it through fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

/**
 * Property holding HealthWorryActions
 */
public class HealthWorryActionsProperty extends FlaggedEnumProperty<HealthWorryActions> {

    public HealthWorryActionsProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<HealthWorryActions> value) {
        // Adding is the same as OR-ing here since set members are distinct single bits: {INFORM,
        // OBSERVE} gives 3, and NONE contributes 0.
        int iValue = 0;
        for(HealthWorryActions actions : value) {
            iValue += actions.getValue();
        }
        setValue(iValue);
    }

    @Override
    public Set<HealthWorryActions> getEnumSet(int value) {
        return HealthWorryActions.fromInt(value);
    }
}
