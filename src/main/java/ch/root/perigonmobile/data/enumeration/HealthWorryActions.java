/*
 * Converts a packed integer of health worry action flags to a set of constants and back, and gives
 * each constant a localized label. Both fromInt and toString treat bit position k as values()[k +
 * 1], so constants must be declared in bit order after NONE. Labels come from string resources
 * fetched via the application instance.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

/**
 * Health worry actions including a localized toString method
 */
public enum HealthWorryActions implements IBesaEnum {

    /**
     * NONE must remain first, each following constant holding the next power of two, or stored
     * integers decode to different constants.
     */
    NONE(0),
    INFORM(1),
    OBSERVE(2),
    SEEK_ADVICE(4),
    THERAPIES(8),
    OTHER(16);

    private final int _value;

    HealthWorryActions(int value) {
        _value = value;
    }

    /**
     * Each round records the lowest set bit's position and clears it: 12 has positions 2 and 3,
     * giving SEEK_ADVICE and THERAPIES. Zero yields {NONE}; a set bit above 16 runs past values()
     * and throws ArrayIndexOutOfBoundsException.
     */
    public static Set<HealthWorryActions> fromInt(int value) {
        if(value == 0)
            return EnumSet.of(NONE);

        final HealthWorryActions[] tops = values();
        EnumSet<HealthWorryActions> result = EnumSet.noneOf(HealthWorryActions.class);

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
        // Because each constant carries at most one bit, one label results and no line separator
        // is appended; NONE short-circuits to the unknown label.
        int i = _value;
        if(i == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        HealthWorryActions[] values = values();
        StringBuilder sb = new StringBuilder();
        while (i != 0) {
            int highestOneBit = i ^ Integer.lowestOneBit(i);
            int position = Integer.numberOfTrailingZeros(i);
            i = highestOneBit;
            if(sb.toString().length() != 0)
                sb.append(System.getProperty("line.separator"));
            HealthWorryActions enumValue = values[position + 1];
            sb.append(getEnumString(enumValue));
        }
        return sb.toString();
    }

    private static String getEnumString(HealthWorryActions enumValue) {
        switch(enumValue) {
            case INFORM:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHealthWorryActionsInform);
            case OBSERVE:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHealthWorryActionsObserve);
            case SEEK_ADVICE:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHealthWorryActionsSeekAdvice);
            case THERAPIES:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHealthWorryActionsTherapies);
            case OTHER:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHealthWorryActionsOther);
            default:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);
        }
    }

    @Override
    public int getValue() {
        return _value;
    }
}
