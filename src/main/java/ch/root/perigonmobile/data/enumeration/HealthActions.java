/*
 * Converts a packed integer of health action flags to a set of constants and back, and supplies a
 * localized label per constant. fromInt and toString read bit position k as values()[k + 1], so
 * the order of declaration is part of the stored format. Labels are fetched from string resources
 * through the application instance.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

/**
 * Health actions including a localized toString method
 */
public enum HealthActions implements IBesaEnum {

    /**
     * NONE must stay first, with each later constant holding the next power of two; inserting or
     * reordering constants shifts what stored integers mean.
     */
    NONE(0),
    FOOD(1),
    EXERCISE(2),
    SOCIAL(4),
    OWN_DECISION(8),
    OTHER(16);

    private final int _value;

    HealthActions(int value) {
        _value = value;
    }

    /**
     * Repeatedly takes and clears the lowest set bit: 5 has positions 0 and 2, giving FOOD and
     * SOCIAL. Zero yields {NONE}; a set bit above 16 indexes beyond values() and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Set<HealthActions> fromInt(int value) {
        if(value == 0)
            return EnumSet.of(NONE);

        final HealthActions[] tops = values();
        EnumSet<HealthActions> result = EnumSet.noneOf(HealthActions.class);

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
        // A constant holds at most one bit, so the loop yields a single label with no separator;
        // NONE returns the unknown label early.
        int i = _value;
        if(i == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        HealthActions[] values = values();
        StringBuilder sb = new StringBuilder();
        while (i != 0) {
            int highestOneBit = i ^ Integer.lowestOneBit(i);
            int position = Integer.numberOfTrailingZeros(i);
            i = highestOneBit;
            if(sb.toString().length() != 0)
                sb.append(System.getProperty("line.separator"));
            HealthActions enumValue = values[position + 1];
            sb.append(getEnumString(enumValue));
        }
        return sb.toString();
    }

    private static String getEnumString(HealthActions enumValue) {
        switch(enumValue) {
            case FOOD:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHealthActionsFood);
            case EXERCISE:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHealthActionsExercise);
            case SOCIAL:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHealthActionsSocial);
            case OWN_DECISION:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHealthActionsOwnDecision);
            case OTHER:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHealthActionsOther);
            default:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);
        }
    }

    @Override
    public int getValue() {
        return _value;
    }
}
