/*
 * Converts a packed integer of food and drink aid flags to a set of constants and back, and gives
 * each constant a localized label. Every constant after NONE owns one bit, and both fromInt and
 * toString turn a bit position k into values()[k + 1], so declaration order is part of the
 * encoding. Labels are read from string resources through the application instance.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

/**
 * Food and drink aids including a localized toString method
 */
public enum FoodAndDrinkAids implements IBesaEnum {

    /**
     * NONE must stay first and each later constant must hold the next power of two; reordering or
     * inserting constants changes what stored integers decode to.
     */
    NONE(0),
    NO(1),
    SPECIAL_MUG(2),
    DRINKING_STRAW(4),
    SPECIAL_CUTLERY(8),
    RIM(16),
    FEEDING_TUBE(32),
    OTHER(64);

    private final int _value;

    FoodAndDrinkAids(int value) {
        _value = value;
    }

    /**
     * Clears the lowest set bit each round until none remain, so constants are added in bit order:
     * 6 has positions 1 and 2, giving SPECIAL_MUG and DRINKING_STRAW. Zero yields {NONE}. A set
     * bit above 64 indexes past values() and throws ArrayIndexOutOfBoundsException.
     */
    public static Set<FoodAndDrinkAids> fromInt(int value) {
        if(value == 0)
            return EnumSet.of(NONE);

        final FoodAndDrinkAids[] tops = values();
        EnumSet<FoodAndDrinkAids> result = EnumSet.noneOf(FoodAndDrinkAids.class);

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
        // Each constant holds at most one bit, so the loop runs once and adds no line separator;
        // NONE returns the unknown label before reaching getEnumString.
        int i = _value;
        if(i == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        FoodAndDrinkAids[] values = values();
        StringBuilder sb = new StringBuilder();
        while (i != 0) {
            int highestOneBit = i ^ Integer.lowestOneBit(i);
            int position = Integer.numberOfTrailingZeros(i);
            i = highestOneBit;
            if(sb.toString().length() != 0)
                sb.append(System.getProperty("line.separator"));
            FoodAndDrinkAids enumValue = values[position + 1];
            sb.append(getEnumString(enumValue));
        }
        return sb.toString();
    }

    private static String getEnumString(FoodAndDrinkAids enumValue) {
        switch(enumValue) {
            case NO:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumFoodAndDrinkAidsNo);
            case SPECIAL_MUG:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumFoodAndDrinkAidsSpecialMug);
            case DRINKING_STRAW:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumFoodAndDrinkAidsDrinkingStraw);
            case SPECIAL_CUTLERY:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumFoodAndDrinkAidsSpecialCutlery);
            case RIM:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumFoodAndDrinkAidsRim);
            case FEEDING_TUBE:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumFoodAndDrinkAidsFeedingTube);
            case OTHER:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumFoodAndDrinkAidsOther);
            default:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);
        }
    }

    @Override
    public int getValue() {
        return _value;
    }

}
