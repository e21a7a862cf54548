/*
 * Represents sleeping habits as nine bit flags from 1 to 256: fromInt splits an integer mask into
 * a set of constants, and toString renders a constant as an Android string label. Both walk the
 * set bits from lowest to highest and map bit n to the constant at array position n + 1, which
 * holds only while the constants after NONE stay in ascending single-bit order.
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
public enum SleepingHabits implements IBesaEnum
{
    NONE(0),
    NO(1),
    OPEN_WINDOW(2),
    DIM_LIGHT(4),
    READ(8),
    TEA(16),
    TELEVISION(32),
    MUSIC(64),
    PRAYER(128),
    OTHER(256),
    ;

    private final int _value;

    SleepingHabits(final int value)
    {
        _value = value;
    }

    @Override
    public int getValue() {
        return _value;
    }

    public static Set<SleepingHabits> fromInt(final int value)
    {
        // A zero mask gives a set holding NONE, and NONE is never added for a nonzero mask.
        if (value == 0)
            return EnumSet.of(NONE);
        final SleepingHabits[] allItems = values();
        final EnumSet<SleepingHabits> enumSet = EnumSet.noneOf(SleepingHabits.class);
        int powers = value;
        while (powers != 0) {
            // For a mask of 6, index 1 adds OPEN_WINDOW and index 2 adds DIM_LIGHT; any bit above
            // 256, including the sign bit, indexes past the ten-element array and throws
            // ArrayIndexOutOfBoundsException.
            final int index = Integer.numberOfTrailingZeros(powers);
            // Clearing the lowest set bit makes the loop run once per set bit, so it ends once
            // powers reaches 0.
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

        // Every constant except NONE holds one bit, so this loop runs once and no line separator
        // is appended.
        final SleepingHabits[] allItems = values();
        int powers = _value;
        StringBuilder stringBuilder = new StringBuilder();
        while (powers != 0) {
            final int index = Integer.numberOfTrailingZeros(powers);
            powers ^= Integer.lowestOneBit(powers);
            if (!stringBuilder.toString().isEmpty())
                stringBuilder.append(System.getProperty("line.separator"));
            stringBuilder.append(getEnumString(allItems[1 + index]));
        }
        return stringBuilder.toString();
    }

    private static String getEnumString(final SleepingHabits enumValue)
    {
        final int stringId;
        switch (enumValue)
        {
            case NO:
                stringId = R.string.LabelEnumSleepingHabitsNo;
                break;
            case OPEN_WINDOW:
                stringId = R.string.LabelEnumSleepingHabitsOpenWindow;
                break;
            case DIM_LIGHT:
                stringId = R.string.LabelEnumSleepingHabitsDimLight;
                break;
            case READ:
                stringId = R.string.LabelEnumSleepingHabitsRead;
                break;
            case TEA:
                stringId = R.string.LabelEnumSleepingHabitsTea;
                break;
            case TELEVISION:
                stringId = R.string.LabelEnumSleepingHabitsTelevision;
                break;
            case MUSIC:
                stringId = R.string.LabelEnumSleepingHabitsMusic;
                break;
            case PRAYER:
                stringId = R.string.LabelEnumSleepingHabitsPrayer;
                break;
            case OTHER:
                stringId = R.string.LabelEnumSleepingHabitsOther;
                break;
            // This branch is reached only for NONE, which toString already handles before calling
            // here.
            default:
                stringId = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(stringId);
    }
}
