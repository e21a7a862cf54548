package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

/**
 * Whether the client has a medical diagnosis.
 */
public enum MedicalDiagnosis implements IBesaEnum {
    /**
     * Indicates that there is no data.
     */
    NONE(0),

    /**
     * Indicates that the client has no medical diagnosis.
     */
    NO(1),

    /**
     * The status is "Clarified".
     */
    CLARIFIED(2),

    /**
     * Indicates that the client has a medical diagnosis.
     */
    YES(3),;

    /**
     * These are plain codes rather than bit flags: YES(3) is its own answer, not NO combined with
     * CLARIFIED.
     */
    private final int _value;

    private MedicalDiagnosis(int value) {
        _value = value;
    }

    /**
     * Transforms a integer to an enumeration value with the specified value.
     *
     * @param value The integer value to transformed.
     * @return The enumeration value.
     */
    public static MedicalDiagnosis fromInt(int value) {
        // Zero, negatives and any code above 3 all decode to NONE, so unknown input reads the same
        // as missing data.
        switch (value) {
            case 1:
                return NO;
            case 2:
                return CLARIFIED;
            case 3:
                return YES;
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

                id = R.string.LabelEnumMedicalDiagnosisNo;
                break;
            case CLARIFIED:
                id = R.string.LabelEnumMedicalDiagnosisClarified;
                break;
            case YES:
                id = R.string.LabelEnumMedicalDiagnosisYes;
                break;
            default:
                id = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(id);
    }
}
