/*
 * Represents section relevance as bit flags: fromInt splits an integer mask into a set of
 * constants, and toString renders a constant's bits as Android string labels joined by line
 * separators. Both map bit n to the constant at array position n + 1, which relies on the
 * single-bit constants following NONE in ascending order. All combines the three single flags.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

/**
 * Flagged Domain
 */
public enum SectionRelevances implements IBesaEnum
{
    NONE(0),
    CUSTOMER_OBSERVATION(1),
    CUSTOMER_INTERVIEW(2),
    ATTACHEMENT_FIGURE_INTERVIEW(4),
    All(7),
    ;

    private final int _value;

    SectionRelevances(final int value)
    {
        _value = value;
    }

    @Override
    public int getValue()
    {
        return _value;
    }

    public static Set<SectionRelevances> fromInt(final int value)
    {
        // A zero mask gives a set holding NONE, not an empty set.
        if (value == 0)
            return EnumSet.of(NONE);
        final SectionRelevances[] allItems = values();
        final EnumSet<SectionRelevances> enumSet = EnumSet.noneOf(SectionRelevances.class);
        int powers = value;
        while (powers != 0) {
            // Bit 0 maps to allItems[1], so a mask of 7 yields the three single flags
            // CUSTOMER_OBSERVATION, CUSTOMER_INTERVIEW and ATTACHEMENT_FIGURE_INTERVIEW rather
            // than All.
            final int index = Integer.numberOfTrailingZeros(powers);
            powers ^= Integer.lowestOneBit(powers);
            enumSet.add(allItems[1 + index]);
        }
        return enumSet;
    }

    @Override
    public String toString()
    {
        if (_value == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        // For All (7) the loop emits three labels separated by the system line separator, while
        // each single-flag constant gives one label.
        final SectionRelevances[] allItems = values();
        int powers = _value;
        final StringBuilder stringBuilder = new StringBuilder();
        while (powers != 0) {
            final int index = Integer.numberOfTrailingZeros(powers);
            powers ^= Integer.lowestOneBit(powers);
            if (!stringBuilder.toString().isEmpty())
                stringBuilder.append(System.getProperty("line.separator"));
            stringBuilder.append(getEnumString(allItems[1 + index]));
        }
        return stringBuilder.toString();
    }

    private static String getEnumString(final SectionRelevances enumValue)
    {
        final int stringId;
        switch (enumValue)
        {
            case CUSTOMER_OBSERVATION:
                stringId = R.string.LabelEnumSectionRelevancesCustomerObservation;
                break;
            case CUSTOMER_INTERVIEW:
                stringId = R.string.LabelEnumSectionRelevancesCustomerInterview;
                break;
            case ATTACHEMENT_FIGURE_INTERVIEW:
                stringId = R.string.LabelEnumSectionRelevancesAttachementFigureInterview;
                break;
            default:
                // NONE and All would fall to LabelUnknown, but toString only passes single-flag
                // constants here.
                stringId = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(stringId);
    }
}
