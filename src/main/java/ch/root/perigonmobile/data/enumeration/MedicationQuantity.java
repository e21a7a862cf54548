package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

/**
 * The quantity of medication a client takes.
 */
public enum MedicationQuantity implements IBesaEnum {
    /**
     * Indicates that there is no data.
     */
    NONE(0),

    /**
     * Indicates "No".
     */
    NO(1),

    /**
     * The status is "LessNine".
     */
    LESS_NINE(2),

    /**
     * The status is "MoreNine".
     */
    MORE_NINE(3),;

    /**
     * These are plain codes rather than bit flags: MORE_NINE(3) is its own answer, not NO combined
     * with LESS_NINE.
     */
    private final int _value;

    private MedicationQuantity(int value) {
        _value = value;
    }

    /**
     * Transforms a integer to an enumeration value with the specified value.
     *
     * @param value The integer value to transformed.
     * @return The enumeration value.
     */
    public static MedicationQuantity fromInt(int value) {
        // Zero, negatives and any code above 3 all decode to NONE, so unknown input reads the same
        // as missing data.
        switch (value) {
            case 1:
                return NO;
            case 2:
                return LESS_NINE;
            case 3:
                return MORE_NINE;
            default:
                return NONE;
        }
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
            case NO:

                id = R.string.LabelEnumMedicationQuantityNo;
                break;
            case LESS_NINE:
                id = R.string.LabelEnumMedicationQuantityLessNine;
                break;
            case MORE_NINE:
                id = R.string.LabelEnumMedicationQuantityMoreNine;
                break;
            default:
                id = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(id);
    }
}
