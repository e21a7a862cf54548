/*
 * Maps timing codes 0 to 2 to constants and renders each constant as a localized label from
 * Android string resources.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

/**
 * Enumerated Domain
 */
public enum Timing implements IBesaEnum
{
    NONE(0),
    NO(1),
    OTHER(2),
    ;

    private final int _value;

    Timing(final int value)
    {
        _value = value;
    }

    @Override
    public int getValue()
    {
        return _value;
    }

    /**
     * Maps an integer to an enum value
     *
     * @param value The business value
     * @return The enum instance
     */
    public static Timing fromInt(final int value)
    {
        // Indexes values() by the code, which works because each constant's value equals its
        // declaration position: fromInt(2) gives OTHER, while 0, negatives and 3 or more give
        // NONE. Reordering the constants or adding a non-consecutive value would break this
        // mapping.
        return (value > 0 && values().length > value) ? values()[value] : Timing.NONE;
    }

    @Override
    public String toString()
    {
        final int stringId;
        switch (this)
        {
            case NO:
                stringId = R.string.LabelEnumTimingNo;
                break;
            case OTHER:
                stringId = R.string.LabelEnumTimingOther;
                break;
            default:
                stringId = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(stringId);
    }
}
