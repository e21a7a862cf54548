/*
 * Names how often a dosage applies. Each constant has an int code for storage, a sort position
 * reported through EnumUtils.SortableEnum, and a localized label for display. toString looks the
 * label up through PerigonMobileApplication.getInstance(), so that instance must be available
 * whenever an interval is shown as text.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.EnumUtils;

public enum DosageInterval implements EnumUtils.SortableEnum
{
    Daily(0, 0),
    Weekly(1, 1),
    Monthly(2, 2),
    Reserve(3, 3);

    private int _value;
    /**
     * Equals the code for every constant, but is kept apart from it, and getSortPosition reports
     * this value.
     */
    private int _sortPosition;

    DosageInterval(int value, int sortPosition)
    {
        _value = value;
        _sortPosition = sortPosition;
    }

    public static DosageInterval fromInt(int value)
    {
        // An unknown code returns null, not a fallback constant, so callers must handle a missing
        // interval.
        switch (value)
        {
            case 0:
                return Daily;
            case 1:
                return Weekly;
            case 2:
                return Monthly;
            case 3:
                return Reserve;
            default:
                return null;
        }
    }

    private int getTextId()
    {
        // Code 3, and any code not listed, gets the reserve label.
        switch (_value)
        {
            case 0:
                return R.string.LabelDosageIntervalDaily;
            case 1:
                return R.string.LabelDosageIntervalWeekly;
            case 2:
                return R.string.LabelDosageIntervalMonthly;
            default:
                return R.string.LabelDosageIntervalReserve;
        }
    }

    @Override
    public int getSortPosition()
    {
        return _sortPosition;
    }

    public int getValue()
    {
        return _value;
    }

    @Override
    public String toString()
    {
        PerigonMobileApplication app = PerigonMobileApplication.getInstance();
        return app.getString(getTextId());
    }
}
