/*
 * Models breathing-difficulty timings as bit flags: each constant except NONE owns one power of
 * two, and a stored int is the OR of the chosen flags. fromInt decodes such an int into an
 * EnumSet, toString gives the localized label of a single constant, and getValue exposes the raw
 * bit for IBesaEnum.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum BreathingDifficultiesTimings implements IBesaEnum
{
    /**
     * Declaration order matters: the constant for bit n must sit at ordinal n + 1, with NONE at
     * ordinal 0, because fromInt and toString look constants up by that position.
     */
    NONE(0),
    REGULARLY(1),
    EFFORT(2),
    EXCITEMENT(4),
    CALM(8),
    OTHER(16);

    /**
     * The single bit this constant stands for, or 0 for NONE.
     */
    private final int _value;

    BreathingDifficultiesTimings(int value)
    {
        _value = value;
    }

    public static Set<BreathingDifficultiesTimings> fromInt(int value)
    {
        // Zero has no bits to decode, so it maps to a set holding only NONE rather than to an
        // empty set.
        if (value == 0)
        {
            return EnumSet.of(NONE);
        }

        BreathingDifficultiesTimings[] enums = BreathingDifficultiesTimings.values();
        Set<BreathingDifficultiesTimings> result = EnumSet.noneOf(BreathingDifficultiesTimings.class);

        // Takes one set bit per pass, lowest first; e.g. 6 gives index 1 (EFFORT), then index 2
        // (EXCITEMENT). Only bits 0 to 4 are valid, because a higher bit or the sign bit yields an
        // index past the array and throws ArrayIndexOutOfBoundsException.
        while (value != 0)
        {
            int index = Integer.numberOfTrailingZeros(value);
            // reset the lowest one bit
            value ^= Integer.lowestOneBit(value);
            // get the enum at this index
            BreathingDifficultiesTimings openItem = enums[index + 1];
            result.add(openItem);
        }

        return result;
    }

    @Override
    public String toString()
    {
        // NONE has no label of its own and shows the generic unknown label.
        if (_value == 0)
        {
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);
        }

        int val = _value;
        BreathingDifficultiesTimings[] enums = BreathingDifficultiesTimings.values();
        StringBuilder abbrevationString = new StringBuilder();
        // Each constant holds exactly one bit, so for any constant this loop runs once and no line
        // separator is written.
        while (val != 0)
        {
            int index = Integer.numberOfTrailingZeros(val);
            // reset the lowest one bit
            val ^= Integer.lowestOneBit(val);
            // get the enum at this index
            BreathingDifficultiesTimings b = enums[index + 1];

            if (abbrevationString.toString().length() != 0)
            {
                abbrevationString.append(System.getProperty("line.separator"));
            }

            abbrevationString.append(getEnumString(b));
        }

        return abbrevationString.toString();
    }

    private static String getEnumString(BreathingDifficultiesTimings b)
    {
        int id;
        // Maps a flag to its string resource; NONE reaches default and reads as unknown.
        switch (b)
        {
            case REGULARLY:
                id = R.string.LabelEnumBreathingDifficultiesTimingsRegularly;
                break;

            case EFFORT:
                id = R.string.LabelEnumBreathingDifficultiesTimingsEffort;
                break;

            case EXCITEMENT:
                id = R.string.LabelEnumBreathingDifficultiesTimingsExcitement;
                break;

            case CALM:
                id = R.string.LabelEnumBreathingDifficultiesTimingsCalm;
                break;

            case OTHER:
                id = R.string.LabelEnumBreathingDifficultiesTimingsOther;
                break;

            default:
                id = R.string.LabelUnknown;
                break;
        }

        return PerigonMobileApplication.getInstance().getString(id);
    }

    @Override
    public int getValue()
    {
        return _value;
    }

}
