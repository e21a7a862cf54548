package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

/**
 * The weight change of a client.
 */
public enum NoWeightChange implements IBesaEnum {
    /**
     * Indicates that there is no data.
     */
    NONE(0),

    /**
     * Indicates "No weight change".
     */
    YES(1),

    /**
     * Indicates "Weight gain".
     */
    WEIGHT_GAIN(2),

    /**
     * Indicates "Weight loss".
     */
    WEIGHT_LOSS(3);

    /**
     * Here _value equals ordinal(), and fromInt depends on it. Keep the constants declared in code
     * order starting at 0.
     */
    private final int _value;

    private NoWeightChange(int value) {
        _value = value;
    }

    /**
     * Transforms a integer to an enumeration value with the specified value.
     *
     * @param value The integer value to transformed.
     * @return The enumeration value.
     */
    public static NoWeightChange fromInt(int value) {
        // values()[value] is correct only because ordinal matches the code, so 3 gives
        // WEIGHT_LOSS. Zero, negatives and codes of 4 or more give NONE.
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
            case YES:
                id = R.string.LabelEnumNoWeightChangeYes;
                break;
            case WEIGHT_GAIN:
                id = R.string.LabelEnumNoWeightChangeWeightGain;
                break;
            case WEIGHT_LOSS:
                id = R.string.LabelEnumNoWeightChangeWeightLoss;
                break;
            default:
                id = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(id);
    }
}
