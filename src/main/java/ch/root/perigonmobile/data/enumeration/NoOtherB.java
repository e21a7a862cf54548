package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

/**
 * A "No / Other" status.
 */
public enum NoOtherB implements IBesaEnum {
    /**
     * Indicates that there is no data.
     */
    NONE(0),

    /**
     * The evaluation status is "NotClarified".
     */
    NOT_CLARIFIED(1),

    /**
     * Indicates "No".
     */
    NO(2),

    /**
     * Indicates "Other".
     */
    OTHER(3),;

    /**
     * Here _value equals ordinal(), and fromInt depends on it. Keep the constants declared in code
     * order starting at 0.
     */
    private final int _value;

    private NoOtherB(int value) {
        _value = value;
    }

    /**
     * Transforms a integer to an enumeration value with the specified value.
     *
     * @param value The integer value to transformed.
     * @return The enumeration value.
     */
    public static NoOtherB fromInt(int value) {
        // values()[value] is correct only because ordinal matches the code, so 2 gives NO. Zero,
        // negatives and codes of 4 or more give NONE.
        if (value > 0 && values().length > value) {
            return values()[value];
        }
        return NONE;
    }

    /**
     * Gets the integer value of the enumeration value.
     *
     * @return The integer value.
     */
    @Override
    public int getValue() {
        return _value;
    }

    @Override
    public String toString() {
        int id;

        // NONE falls to the default and shows the generic unknown label.
        switch (this) {
            case NOT_CLARIFIED:
                id = R.string.LabelEnumNoOtherBNotClarified;
                break;
            case NO:
                id = R.string.LabelEnumNoOtherBNo;
                break;
            case OTHER:
                id = R.string.LabelEnumNoOtherBOther;
                break;
            default:
                id = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(id);
    }
}
