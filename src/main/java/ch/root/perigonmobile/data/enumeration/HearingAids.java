/*
 * Converts a packed integer of hearing aid flags to a set of constants and back, and supplies a
 * localized label per constant. fromInt and toString map bit position k to values()[k + 1], so
 * declaration order after NONE fixes the meaning of each bit. Labels are read from string
 * resources through the application instance.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum HearingAids implements IBesaEnum {

    /**
     * NONE must stay first and later constants must hold successive powers of two for the index
     * arithmetic to hold.
     */
    NONE(0),
    NO(1),
    HEARING_DEVICE(2),
    OTHER(4);

    private final int _value;

    HearingAids(int value) {
        _value = value;
    }

    /**
     * Takes and clears the lowest set bit each round: 3 has positions 0 and 1, giving NO and
     * HEARING_DEVICE. Zero yields {NONE}; a set bit above 4 indexes past values() and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Set<HearingAids> fromInt(int value) {
        if(value == 0)
            return EnumSet.of(NONE);

        final HearingAids[] tops = values();
        EnumSet<HearingAids> result = EnumSet.noneOf(HearingAids.class);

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
        // Each constant has at most one bit, so one label is returned without separators; NONE
        // returns the unknown label first.
        int i = _value;
        if(i == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        HearingAids[] values = values();
        StringBuilder sb = new StringBuilder();
        while (i != 0) {
            int highestOneBit = i ^ Integer.lowestOneBit(i);
            int position = Integer.numberOfTrailingZeros(i);
            i = highestOneBit;
            if(sb.toString().length() != 0)
                sb.append(System.getProperty("line.separator"));
            HearingAids enumValue = values[position + 1];
            sb.append(getEnumString(enumValue));
        }
        return sb.toString();
    }

    private static String getEnumString(HearingAids enumValue) {
        switch(enumValue) {
                case NO:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHearingAidsNo);
                case HEARING_DEVICE:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHearingAidsHearingDevice);
                case OTHER:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHearingAidsOther);
                default:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);
        }
    }

    @Override
    public int getValue() {
        return _value;
    }

}
