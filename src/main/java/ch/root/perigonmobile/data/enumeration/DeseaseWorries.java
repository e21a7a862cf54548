/*
 * Decodes a bit-flag integer into a set of illness worry constants and renders constants as
 * localized labels. The six constants after NONE hold the powers of two 1 to 32 in declaration
 * order, so bit position p maps to values()[p + 1]. fromInt gathers the matching constants, while
 * toString walks the same bits and asks getEnumString for each label, joining them with line
 * separators. Zero is the not-set case NONE.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum DeseaseWorries implements IBesaEnum
{
    NONE(0),
    FEAR_OF_FUTURE(1),
    IMPAIRMENTS(2),
    DEPENDENCY(4),
    PAINS(8),
    FINANCIAL_WORRIES(16),
    OTHER(32);

    private final int _value;

    DeseaseWorries(int value)
    {
        _value = value;
    }

    @Override
    public int getValue()
    {
        return _value;
    }

    /**
     * Input may use only bits 0 to 5, because any higher bit would index past values(). Example:
     * 40 (binary 101000) yields bit 3 and then bit 5, giving {PAINS, OTHER}.
     */
    public static Set<DeseaseWorries> fromInt(int value)
    {
        if (value == 0) // Value 0 means not set
            return EnumSet.of(DeseaseWorries.NONE);

        // Create a map to match position with name
        DeseaseWorries[] values = DeseaseWorries.values();
        Set<DeseaseWorries> result = EnumSet.noneOf(DeseaseWorries.class);

        // Extract 1-bits and add them to the result list
        while (value != 0)
        {
            int positionOfFirstBit = Integer.numberOfTrailingZeros(value);
            // Dropping the lowest set bit on each pass means the loop ends after one iteration per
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
        // Every constant holds a single bit, so exactly one label is produced. Example:
        // FINANCIAL_WORRIES (16) has four trailing zeros and maps to values()[5], itself.
        int value = _value;

        if (value == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        // Create a map to match position with value
        DeseaseWorries[] values = DeseaseWorries.values();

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

    private static String getEnumString(DeseaseWorries enumValue)
    {
        int stringId;
        switch (enumValue)
        {
            case FEAR_OF_FUTURE:
                stringId = R.string.LabelEnumDeseaseWorriesFearOfFuture;
                break;
            case IMPAIRMENTS:
                stringId = R.string.LabelEnumDeseaseWorriesImpairments;
                break;
            case DEPENDENCY:
                stringId = R.string.LabelEnumDeseaseWorriesDependency;
                break;
            case PAINS:
                stringId = R.string.LabelEnumDeseaseWorriesPains;
                break;
            case FINANCIAL_WORRIES:
                stringId = R.string.LabelEnumDeseaseWorriesFinancialWorries;
                break;
            case OTHER:
                stringId = R.string.LabelEnumDeseaseWorriesOther;
                break;
            // NONE is the only constant left for this branch, and toString never passes it because
            // zero returns early.
            default:
                stringId = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(stringId);
    }
}
