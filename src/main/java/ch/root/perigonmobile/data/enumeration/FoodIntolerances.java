/*
 * Converts a packed integer of food intolerance flags to a set of constants and back, and supplies
 * a localized label per constant. fromInt and toString both map bit position k to values()[k + 1],
 * so constant order must match bit order. Labels come from string resources fetched through the
 * application instance.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum FoodIntolerances implements IBesaEnum {

    /**
     * NONE must remain first, followed by constants holding successive powers of two, or decoding
     * picks the wrong constant for stored integers.
     */
    NONE(0),
    NO(1),
    GLUTEN(2),
    LACTOSE(4),
    FOOD_ALLERGIES(8),
    OTHER(16);

    private final int _value;

    FoodIntolerances(int value) {
        _value = value;
    }

    /**
     * Each round takes the lowest set bit's position and clears that bit: 10 has positions 1 and
     * 3, giving GLUTEN and FOOD_ALLERGIES. Zero yields {NONE}; a set bit above 16 runs past
     * values() and throws ArrayIndexOutOfBoundsException.
     */
    public static Set<FoodIntolerances> fromInt(int value) {
        if(value == 0)
            return EnumSet.of(NONE);

        final FoodIntolerances[] tops = values();
        EnumSet<FoodIntolerances> result = EnumSet.noneOf(FoodIntolerances.class);

        while(value != 0) {
            int i = Integer.numberOfTrailingZeros(value);
            value ^= Integer.lowestOneBit(value);
            result.add(tops[i + 1]);
        }
        return result;
    }

    /**
     * Returns a string containing all the translated flags of the source integer
     */
    @Override
    public String toString() {
        // Every constant has at most one bit, so one label comes back and no line separator is
        // ever appended; NONE returns the unknown label.
        int i = _value;
        if(i == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        FoodIntolerances[] values = values();
        StringBuilder sb = new StringBuilder();
        while (i != 0) {
            int highestOneBit = i ^ Integer.lowestOneBit(i);
            int position = Integer.numberOfTrailingZeros(i);
            i = highestOneBit;
            if(sb.toString().length() != 0)
                sb.append(System.getProperty("line.separator"));
            FoodIntolerances enumValue = values[position + 1];
            sb.append(getEnumString(enumValue));
        }
        return sb.toString();
    }

    private static String getEnumString(FoodIntolerances enumValue) {
        switch(enumValue)
        {
            case NO:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumFoodIntolerancesNo);
            case GLUTEN:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumFoodIntolerancesGluten);
            case LACTOSE:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumFoodIntolerancesLactose);
            case FOOD_ALLERGIES:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumFoodIntolerancesFoodAllergies);
            case OTHER:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumFoodIntolerancesOther);
            default:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);
        }
    }

    @Override
    public int getValue() {
        return _value;
    }

}
