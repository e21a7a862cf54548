/*
 * Maps the integer codes 0 to 2 to three intolerance kinds and back, and turns each kind into a
 * localized label read from the application's string resources.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;

public enum IntoleranceItemType {
    Allergy(0),
    Medicament(1),
    Substance(2);

    private int _value;

    private IntoleranceItemType(int value) {
        _value = value;
    }

    /**
     * Any code other than 0 or 1, including negative or out-of-range ones, falls through to
     * Substance.
     */
    public static IntoleranceItemType fromInt(int value) {
        switch (value) {
            case 0:
                return Allergy;
            case 1:
                return Medicament;
            default:
                return Substance;
        }
    }

    public int getValue() {
        return _value;
    }

    /**
     * Needs the application instance to be available, since the label is read from its resources.
     */
    @Override
    public String toString() {
        int resource;
        switch (this) {
            case Allergy:
                resource = R.string.LabelAllergy;
                break;
            case Medicament:
                resource = R.string.LabelClientMedicamentIntolerance;
                break;
            case Substance:
                resource = R.string.LabelClientSubstanceIntolerance;
                break;
            default:
                return "UNKNOWN_INTOLERANCE_TYPE";
        }
        return PerigonMobileApplication.getInstance().getString(resource);
    }
}
