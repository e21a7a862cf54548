/*
 * Represents question feasibility as bit flags: fromInt splits an integer mask into a set of
 * constants, and toString renders a constant as an Android string label. Both walk the set bits
 * from lowest to highest and map bit n to the constant at array position n + 1, which holds only
 * while the constants after NONE stay in ascending single-bit order.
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
public enum QuestionFeasibilities implements IBesaEnum
{
    NONE(0),
    IMPOSSIBLE(1),
    REFUSED(2),
    CANT_JUDGE(4),
    ;

    private final int _value;

    QuestionFeasibilities(final int value)
    {
        _value = value;
    }

    @Override
    public int getValue() {
        return _value;
    }

    public static Set<QuestionFeasibilities> fromInt(final int value)
    {
        // A zero mask yields a set holding NONE rather than an empty set, and NONE is never added
        // for a nonzero mask.
        if (value == 0)
            return EnumSet.of(NONE);
        final QuestionFeasibilities[] allItems = values();
        final EnumSet<QuestionFeasibilities> enumSet = EnumSet.noneOf(QuestionFeasibilities.class);
        int powers = value;
        while (powers != 0) {
            // Bit 0 maps to allItems[1], so for a mask of 5 the loop adds IMPOSSIBLE and then
            // CANT_JUDGE; any bit above 4, including the sign bit, indexes past the array and
            // throws ArrayIndexOutOfBoundsException.
            final int index = Integer.numberOfTrailingZeros(powers);
            // Clearing the lowest set bit on each pass makes the loop run once per set bit.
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

        // Every constant except NONE holds a single bit, so this loop runs once and no line
        // separator is appended.
        final QuestionFeasibilities[] allItems = values();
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

    private static String getEnumString(final QuestionFeasibilities enumValue)
    {
        final int stringId;
        switch (enumValue)
        {
            case IMPOSSIBLE:
                stringId = R.string.LabelEnumQuestionFeasibilitiesImpossible;
                break;
            case REFUSED:
                stringId = R.string.LabelEnumQuestionFeasibilitiesRefused;
                break;
            case CANT_JUDGE:
                stringId = R.string.LabelEnumQuestionFeasibilitiesCantJudge;
                break;
            default:
                stringId = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(stringId);
    }
}
