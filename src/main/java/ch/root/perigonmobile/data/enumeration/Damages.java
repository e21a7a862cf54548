/*
 * Decodes a bit-flag integer into a set of damage constants and renders constants as localized
 * labels. The six constants after NONE hold powers of two from 1 to 32 in declaration order, so
 * bit position p maps to values()[p + 1]. fromInt collects the matching constants, while toString
 * and getEnumString turn a value into resource strings joined by line separators. Zero is treated
 * as the not-set case NONE.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum Damages implements IBesaEnum
{
    NONE(0),
    CIRCULATORY_DISORDER(1),
    PRESSURE_ULCER(2),
    ORAL_MUCOSA(4),
    INFECTION(8),
    FALL_HAZARDS(16),
    OTHER(32);

    private final int _value;

    Damages(int value)
    {
        _value = value;
    }

    @Override
    public int getValue()
    {
        return _value;
    }

    /**
     * Input must use only bits 0 to 5, because any higher bit would index past values(). Example:
     * 18 (binary 10010) yields bit 1 and then bit 4, giving {PRESSURE_ULCER, FALL_HAZARDS}.
     */
    public static Set<Damages> fromInt(int value)
    {
        if (value == 0) // Value 0 means not set
            return EnumSet.of(Damages.NONE);

        // Create a map to match position with name
        Damages[] values = Damages.values();
        Set<Damages> result = EnumSet.noneOf(Damages.class);

        // Extract 1-bits and add them to the result list
        while (value != 0)
        {
            int positionOfFirstBit = Integer.numberOfTrailingZeros(value);
            // Removing the lowest set bit each pass guarantees termination after one iteration per
            // flag.
            value ^= Integer.lowestOneBit(value);
            // Add 1 because 0 = NONE
            result.add(values[positionOfFirstBit + 1]);
        }

        return result;
    }

    @Override
    public String toString()
    {
        // Each constant carries a single bit, so the loop below emits one label. Example:
        // INFECTION (8) has three trailing zeros and resolves to values()[4], INFECTION itself.
        int value = _value;

        if (value == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        // Create a map to match position with value
        Damages[] values = Damages.values();

        StringBuilder result = new StringBuilder();
        // Extract 1-bits and append corresponding string
        while (value != 0)
        {
            int positionOfFirstBit = Integer.numberOfTrailingZeros(value);
            value ^= Integer.lowestOneBit(value);
            // Add 1 because 0 = NONE
            if (result.toString().length() != 0)
            {
                // Add a line break
                result.append(System.getProperty("line.separator"));
            }
            result.append(getEnumString(values[positionOfFirstBit + 1]));
        }

        return result.toString();
    }

    private static String getEnumString(Damages enumValue)
    {
        int stringId;
        switch (enumValue)
        {
            case CIRCULATORY_DISORDER:
                stringId = R.string.LabelEnumDamagesCirculatoryDisorder;
                break;
            case PRESSURE_ULCER:
                stringId = R.string.LabelEnumDamagesPressureUlcer;
                break;
            case ORAL_MUCOSA:
                stringId = R.string.LabelEnumDamagesOralMucosa;
                break;
            case INFECTION:
                stringId = R.string.LabelEnumDamagesInfection;
                break;
            case FALL_HAZARDS:
                stringId = R.string.LabelEnumDamagesFallHazards;
                break;
            case OTHER:
                stringId = R.string.LabelEnumDamagesOther;
                break;
            // Only NONE lands here, and toString already answers the unknown label for it before
            // reaching this method.
            default:
                stringId = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(stringId);
    }
}
