/*
 * Binds FoodIntolerances to the base flagged property, turning a set into a packed integer and
 * back through fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

/**
 * Property holding FoodIntolerances
 */
public class FoodIntolerancesProperty extends FlaggedEnumProperty<FoodIntolerances> {

    public FoodIntolerancesProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<FoodIntolerances> value) {
        // Adding values equals OR-ing them since a set has no duplicates and each constant has its
        // own bit: {GLUTEN, LACTOSE} gives 6.
        int iValue = 0;
        for(FoodIntolerances intolerances : value) {
            iValue += intolerances.getValue();
        }
        setValue(iValue);
    }

    @Override
    public Set<FoodIntolerances> getEnumSet(int value) {
        return FoodIntolerances.fromInt(value);
    }

}
