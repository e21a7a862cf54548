/*
 * Holds a single-choice answer about falls, stored as an int code. fromInt turns a code back into
 * a constant by indexing values(), and toString gives its localized label. The code must equal the
 * ordinal, which holds only while the constants stay declared in value order from NONE (0) to
 * MORE_FALLS_WITH_INJURIES (5).
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

public enum Fall implements IBesaEnum {
    NONE(0),
    NO(1),
    ONE_FALL_NO_INJURIES(2),
    MORE_FALLS_NO_INJURIES(3),
    ONE_FALL_WITH_INJURIES(4),
    MORE_FALLS_WITH_INJURIES(5);

    private final int _value;

    Fall(int value) {
        _value = value;
    }

    public static Fall fromInt(int intValue) {
        // Codes outside 1 to 5, including 0 and negative codes, give NONE. Valid codes index
        // values() directly. For example, fromInt(4) gives ONE_FALL_WITH_INJURIES and fromInt(6)
        // gives NONE.
        if (intValue <= 0 || values().length <= intValue)
            return ch.root.perigonmobile.data.enumeration.Fall.NONE;
        return ch.root.perigonmobile.data.enumeration.Fall.values()[intValue];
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
            case NO:
                textId = R.string.LabelEnumFallNo;
                break;
            case ONE_FALL_NO_INJURIES:
                textId = R.string.LabelEnumFallOneFallNoInjuries;
                break;
            case MORE_FALLS_NO_INJURIES:
                textId = R.string.LabelEnumFallMoreFallsNoInjuries;
                break;
            case ONE_FALL_WITH_INJURIES:
                textId = R.string.LabelEnumFallOneFallWithInjuries;
                break;
            case MORE_FALLS_WITH_INJURIES:
                textId = R.string.LabelEnumFallMoreFallsWithInjuries;
                break;
        }
        return PerigonMobileApplication.getInstance().getString(textId);
    }

    @Override
    public int getValue() {
        return _value;
    }
}
