/*
 * Holds a single-choice answer about financial support as an int code. fromInt indexes values()
 * with the code, and toString gives the localized label, so each constant's code must stay equal
 * to its ordinal.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

public enum FinancialSupport implements IBesaEnum {
    NONE(0),
    YES(1),
    NO(2),
    DEPENDENT_ON_AIDS(3);

    private final int _value;

    FinancialSupport(int value) {
        _value = value;
    }

    public static FinancialSupport fromInt(int intValue) {
        // Codes outside 1 to 3, including 0 and negative codes, give NONE. For example, fromInt(3)
        // gives DEPENDENT_ON_AIDS and fromInt(4) gives NONE.
        if (intValue <= 0 || values().length <= intValue)
            return ch.root.perigonmobile.data.enumeration.FinancialSupport.NONE;
        return ch.root.perigonmobile.data.enumeration.FinancialSupport.values()[intValue];
    }

    @Override
    public String toString() {
        int textId;
        // The default case, listed before NONE, shares its unknown label.
        switch (this) {
            default:
            case NONE:
                textId = R.string.LabelUnknown;
                break;
            case YES:
                textId = R.string.LabelEnumFinancialSupportYes;
                break;
            case NO:
                textId = R.string.LabelEnumFinancialSupportNo;
                break;
            case DEPENDENT_ON_AIDS:
                textId = R.string.LabelEnumFinancialSupportDependentOnAids;
                break;
        }
        return PerigonMobileApplication.getInstance().getString(textId);
    }

    @Override
    public int getValue() {
        return _value;
    }
}
