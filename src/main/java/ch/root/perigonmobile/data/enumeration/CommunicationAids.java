/*
 * Decodes a bit-flag integer into a set of communication aid constants and renders constants as
 * localized labels. Each constant after NONE holds one power of two, declared in bit order, so bit
 * position p maps to values()[p + 1]. fromInt and toString walk the set bits the same way, and
 * getEnumString picks the string resource for one constant. Zero is handled separately as NONE.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum CommunicationAids implements IBesaEnum
{
    NONE(0),
    NO(1),
    COMPUTER_JAMES(2),
    MESSAGE_BOARD_CARDS_SYMBOLS(4),
    OTHER(8);

    private final int _value;

    CommunicationAids(int value)
    {
        _value = value;
    }

    @Override
    public int getValue()
    {
        return _value;
    }

    /**
     * Precondition: value carries only the four defined bits, since a higher bit would index past
     * the end of values(). Example: 9 (binary 1001) yields bit 0 and then bit 3, giving {NO,
     * OTHER}.
     */
    public static Set<CommunicationAids> fromInt(int value)
    {
        if (value == 0) // Value 0 means not set
            return EnumSet.of(CommunicationAids.NONE);

        // Create a map to match position with name
        CommunicationAids[] values = CommunicationAids.values();
        Set<CommunicationAids> result = EnumSet.noneOf(CommunicationAids.class);

        // Extract 1-bits and add them to the result list
        while (value != 0)
        {
            int positionOfFirstBit = Integer.numberOfTrailingZeros(value);
            // Clearing the lowest set bit on each pass makes the loop run exactly once per set bit
            // and then stop at zero.
            value ^= Integer.lowestOneBit(value);
            // Add 1 because 0 = NONE
            result.add(values[positionOfFirstBit + 1]);
        }

        return result;
    }

    @Override
    public String toString()
    {
        // Every constant holds a single bit, so the loop below runs once and maps the constant
        // back to itself. Example: MESSAGE_BOARD_CARDS_SYMBOLS (4) has two trailing zeros and maps
        // to values()[3].
        int value = _value;

        if (value == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        // Create a map to match position with value
        CommunicationAids[] values = CommunicationAids.values();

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

    private static String getEnumString(CommunicationAids enumValue)
    {
        int stringId;
        switch (enumValue)
        {
            case NO:
                stringId = R.string.LabelEnumCommunicationAidsNo;
                break;
            case COMPUTER_JAMES:
                stringId = R.string.LabelEnumCommunicationAidsComputerJames;
                break;
            case MESSAGE_BOARD_CARDS_SYMBOLS:
                stringId = R.string.LabelEnumCommunicationAidsMessageBoardCardsSymbols;
                break;
            case OTHER:
                stringId = R.string.LabelEnumCommunicationAidsOther;
                break;
            // Only NONE can reach this branch, and toString already returns the unknown label for
            // a zero value before it calls this method.
            default:
                stringId = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(stringId);
    }
}
