/*
 * Binds HealthActions to the base flagged property, encoding a set as a packed integer and
 * decoding it with fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

/**
 * Property holding HealthActions
 */
public class HealthActionsProperty extends FlaggedEnumProperty<HealthActions> {

    public HealthActionsProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<HealthActions> value) {
        // Sum equals bitwise OR because the set's members are distinct single bits: {FOOD, OTHER}
        // gives 17, and an empty set gives 0, which decodes back as {NONE}.
        int iValue = 0;
        for(HealthActions actions : value) {
            iValue += actions.getValue();
        }
        setValue(iValue);
    }

    @Override
    public Set<HealthActions> getEnumSet(int value) {
        return HealthActions.fromInt(value);
    }
}
