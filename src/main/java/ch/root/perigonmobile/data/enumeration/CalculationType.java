/*
 * Maps calculation-type codes 0 to 6 to constants and back, and picks the string resource used to
 * label each type.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.R;

public enum CalculationType
{
    /**
     * The constants are not declared in code order, so ordinal() differs from getValue() and
     * lookups by code must go through fromInt.
     */
    FreeTime(1),
    InHouse(5),
    PaidAbsenteeism(0),
    PaidAbsenteeismTemporary(4),
    Vacation(3),
    WorkingTime(2),
    StandBy(6);


    public static CalculationType fromInt(int value)
    {
        switch (value)
        {
            case 0:
                return PaidAbsenteeism;
            case 1:
                return FreeTime;
            case 2:
                return WorkingTime;
            case 3:
                return Vacation;
            case 4:
                return PaidAbsenteeismTemporary;
            case 5:
                return InHouse;
            case 6:
                return StandBy;
        }

        // Any code outside 0 to 6, e.g. 7 or -1, falls back to WorkingTime.
        return WorkingTime;
    }

    private int value;

    CalculationType(int value)
    {
        this.value = value;
    }

    public int getTextId()
    {
        switch (value)
        {
            case 0:
                return R.string.LabelPaidAbsenteeism;
            case 1:
                return R.string.LabelFreeTime;
            case 3:
                return R.string.LabelVacation;
            case 4:
                return R.string.LabelPaidAbsenteeismTemporary;
            case 5:
                return R.string.LabelInHouse;
            case 6:
                return R.string.LabelStandBy;
            // Code 2 has no case of its own and reaches WorkingTime's label through default.
            default:
                return R.string.LabelWorkingTime;
        }
    }

    public int getValue()
    {
        return value;
    }
}
