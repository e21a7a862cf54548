/*
 * Converts a packed integer of impairment flags to a set of constants and back, and supplies a
 * localized label per constant. fromInt and toString both map bit position k to values()[k + 1],
 * so constant order after NONE is part of the stored encoding. Labels are fetched from string
 * resources through the application instance.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum Impairments implements IBesaEnum {

    /**
     * NONE must remain first, with each later constant holding the next power of two, or stored
     * integers decode to the wrong constants.
     */
    NONE(0),
    NO(1),
    SWALLOWING(2),
    MASTICATION(4),
    MOUTH_DENTAL_STATUS(8),
    HUNGER(16),
    OTHER(32);

    private final int _value;

    Impairments(int value) {
        _value = value;
    }

    /**
     * Each round takes the lowest set bit's position and clears it: 20 has positions 2 and 4,
     * giving MASTICATION and HUNGER. Zero yields {NONE}; a set bit above 32 indexes past values()
     * and throws ArrayIndexOutOfBoundsException.
     */
    public static Set<Impairments> fromInt(int value) {
        if(value == 0)
            return EnumSet.of(NONE);

        final Impairments[] tops = values();
        EnumSet<Impairments> result = EnumSet.noneOf(Impairments.class);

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
        // Every constant carries at most one bit, so a single label is returned and no line
        // separator is added; NONE returns the unknown label early.
        int i = _value;
        if(i == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        Impairments[] values = values();
        StringBuilder sb = new StringBuilder();
        while (i != 0) {
            int highestOneBit = i ^ Integer.lowestOneBit(i);
            int position = Integer.numberOfTrailingZeros(i);
            i = highestOneBit;
            if(sb.toString().length() != 0)
                sb.append(System.getProperty("line.separator"));
            Impairments enumValue = values[position + 1];
            sb.append(getEnumString(enumValue));
        }
        return sb.toString();
    }

    private static String getEnumString(Impairments enumValue) {
        switch(enumValue) {
            case NO:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumImpairmentsNo);
            case SWALLOWING:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumImpairmentsSwallowing);
            case MASTICATION:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumImpairmentsMastication);
            case MOUTH_DENTAL_STATUS:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumImpairmentsMouthDentalStatus);
            case HUNGER:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumImpairmentsHunger);
            case OTHER:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumImpairmentsOther);
            default:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);
        }
    }

    @Override
    public int getValue() {
        return _value;
    }

}
