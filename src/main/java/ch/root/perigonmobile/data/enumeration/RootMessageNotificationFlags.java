/*
 * Converts notification flags between integer masks and EnumSets. fromInt maps only exact
 * single-flag codes, while the two parse overloads handle combined masks and pass null through as
 * null.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public enum RootMessageNotificationFlags
{
    None(0),
    Show(1),
    IsNew(2),
    HasChanges(4);


    private int _value;

    private RootMessageNotificationFlags(int value) {
        _value = value;
    }

    public static RootMessageNotificationFlags fromInt(final int value) {
        // Combined masks such as 3 are not single codes and return None, as does any unknown
        // value.
        switch (value) {
            case 1: return Show;
            case 2: return IsNew;
            case 4: return HasChanges;
            case 0:
            default: return None;
        }
    }

    @SuppressWarnings("unused")
    public static Integer parse(final EnumSet<RootMessageNotificationFlags> flags) {
        if(flags == null) {
            return null;
        }

        // An empty set sums to 0, and because each flag has a distinct bit the sum equals the OR
        // of the flags.
        int result = 0;

        for (RootMessageNotificationFlags flag:flags )  {
            result += flag.getValue();
        }

        return result;
    }

    public static EnumSet<RootMessageNotificationFlags> parse(final Integer value) {
        if (value == null) {
            return null;
        }

        final List<RootMessageNotificationFlags> result = new ArrayList<>();

        // Collect every flag whose bit is set in the value
        final RootMessageNotificationFlags[] all = RootMessageNotificationFlags.class.getEnumConstants();
        for (final RootMessageNotificationFlags flag : all)   {
            // None has value 0 and never passes this test, so it is never in the result; a value
            // of 6 yields IsNew and HasChanges.
            if((value & flag.getValue()) > 0) {
                result.add(flag);
            }
        }

        // EnumSet.copyOf throws on an empty plain collection, so a value with none of the known
        // bits returns an empty set directly.
        return result.isEmpty() ? EnumSet.noneOf(RootMessageNotificationFlags.class) : EnumSet.copyOf(result);
    }

    public int getValue() {
        return _value;
    }
}
