/*
 * Binds FoodAndDrinkAids to the base flagged property, packing a set into an integer and unpacking
 * one through fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

/**
 * Property holding FoodAndDrinkAids
 */
public class FoodAndDrinkAidsProperty extends FlaggedEnumProperty<FoodAndDrinkAids> {

    public FoodAndDrinkAidsProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<FoodAndDrinkAids> value) {
        // Summing acts as a bitwise OR because set members are distinct single bits: {SPECIAL_MUG,
        // RIM} gives 18, and NONE adds 0.
        int iValue = 0;
        for(FoodAndDrinkAids aid : value) {
            iValue += aid.getValue();
        }
        setValue(iValue);
    }

    @Override
    public Set<FoodAndDrinkAids> getEnumSet(int value) {
        return FoodAndDrinkAids.fromInt(value);
    }
}
