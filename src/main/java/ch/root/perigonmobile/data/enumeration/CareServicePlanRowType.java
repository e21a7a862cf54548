/*
 * Maps care-service-plan row codes to constants and back, and gives each row type a localized
 * label. Codes 0 to 4 are the row kinds, and negative codes mark special rows.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;

public enum CareServicePlanRowType
{
    Adjustment(0),
    NonRecurring(1),
    PerDay(2),
    PerWeek(3),
    PerMonth(4),
    /**
     * Negative codes are separate from the row kinds 0 to 4: -1 stands for an unrecognized code,
     * while -2 and -3 are the Sum and TotalSum rows.
     */
    Unknown(-1),
    Sum(-2),
    TotalSum(-3);
    private int _value;

    CareServicePlanRowType(int value)
    {
        _value = value;
    }

    public static CareServicePlanRowType fromInt(int value)
    {
        // -1 has no case of its own and reaches Unknown through the fallback, as does any other
        // unmatched code such as 5 or -4.
        switch (value)
        {
            case 0:
                return Adjustment;
            case 1:
                return NonRecurring;
            case 2:
                return PerDay;
            case 3:
                return PerWeek;
            case 4:
                return PerMonth;
            case -2:
                return Sum;
            case -3:
                return TotalSum;
        }

        return Unknown;
    }

    public int getValue()
    {
        return _value;
    }

    @Override
    public String toString()
    {
        int id;

        // Switches on the numeric code, not on the constant; Unknown's -1 falls to default and
        // shows the generic unknown label.
        switch (_value)
        {
            case 0:
                id = R.string.LabelEnumCareServicePlanRowTypeAdjustment;
                break;
            case 1:
                id = R.string.LabelEnumCareServicePlanRowTypeNonRecurring;
                break;
            case 2:
                id = R.string.LabelEnumCareServicePlanRowTypePerDay;
                break;
            case 3:
                id = R.string.LabelEnumCareServicePlanRowTypePerWeek;
                break;
            case 4:
                id = R.string.LabelEnumCareServicePlanRowTypePerMonth;
                break;
            case -2:
                id = R.string.LabelEnumCareServicePlanRowTypeSum;
                break;
            case -3:
                id = R.string.LabelEnumCareServicePlanRowTypeTotalSum;
                break;
            default:
                id = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(id);
    }
}
