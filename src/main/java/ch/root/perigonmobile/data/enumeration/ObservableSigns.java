package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

/**
 * Flagged enumeration of the observable signs of a client.
 */
public enum ObservableSigns implements IBesaEnum {
    /**
     * Indicates that there is no data.
     */
    NONE(0),

    /**
     * Indicates "No".
     */
    NO(1),

    /**
     * The client has "Vocalizations".
     */
    VOCALIZATIONS(2),

    /**
     * The client has "Mimic".
     */
    MIMIC(4),

    /**
     * The client has a "Relieving posture".
     */
    RELIEVING_POSTURE(8),

    /**
     * The client has other observable signs.
     */
    OTHER(16);

    private final int _value;

    private ObservableSigns(int value) {
        _value = value;
    }

    /**
     * Transforms a integer to a Set of ObservableSigns with the specified value.
     *
     * @param value The integer value to transformed.
     * @return The set of ObservableSigns.
     */
    public static Set<ObservableSigns> fromInt(int value) {
        // Zero decodes to the one-element set {NONE}, never to an empty set.
        if (value == 0) return EnumSet.of(ObservableSigns.NONE);

        // values() is indexed by bit position, so constants must stay declared in bit order with
        // NONE first. Example: 12 = 8 | 4 has bits 3 and 2, which give ordinals 4 and 3, so
        // {MIMIC, RELIEVING_POSTURE}.
        ObservableSigns[] enums = ObservableSigns.values();
        EnumSet<ObservableSigns> enumSet = EnumSet.noneOf(ObservableSigns.class);

        // bit n maps to the constant at ordinal n + 1 (NONE sits at ordinal 0)
        while (value != 0) {
            int lowestBitPosition = Integer.numberOfTrailingZeros(value);
            value ^= Integer.lowestOneBit(value);
            // A bit above bit 4 indexes past OTHER and throws ArrayIndexOutOfBoundsException. That
            // covers any value of 32 or more and any negative value.
            enumSet.add(enums[lowestBitPosition + 1]);
        }

        return enumSet;
    }

    @Override
    public int getValue() {
        return _value;
    }

    @Override
    public String toString() {
        // NONE carries no bit, so it gets the generic unknown label and skips the loop.
        if (getValue() == 0) {
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);
        }

        int valueLeft = getValue();
        ObservableSigns[] enums = ObservableSigns.values();
        StringBuilder stringBuilder = new StringBuilder();

        // Each constant holds one bit, so the loop runs once. MIMIC(4) has bit 2, ordinal 3, and
        // yields its own label.
        while (valueLeft != 0) {
            int lowestBitPosition = Integer.numberOfTrailingZeros(valueLeft);
            valueLeft ^= Integer.lowestOneBit(valueLeft);
            if (!stringBuilder.toString().isEmpty()) {
                stringBuilder.append(System.getProperty("line.separator"));
            }
            stringBuilder.append(ObservableSigns.getEnumString(enums[lowestBitPosition + 1]));
        }

        return stringBuilder.toString();
    }

    /**
     * Gets an enumeration value as a localized string.
     *
     * @param enumValue The enumeration value.
     * @return The localized string of the enumeration value.
     */
    private static String getEnumString(ObservableSigns enumValue) {
        int id;

        switch (enumValue) {
            case NO:
                id = R.string.LabelEnumObservableSignsNo;
                break;
            case VOCALIZATIONS:
                id = R.string.LabelEnumObservableSignsVocalizations;
                break;
            case MIMIC:
                id = R.string.LabelEnumObservableSignsMimic;
                break;
            case RELIEVING_POSTURE:
                id = R.string.LabelEnumObservableSignsRelievingPosture;
                break;
            case OTHER:
                id = R.string.LabelEnumObservableSignsOther;
                break;
            // Among the current constants only NONE reaches this branch.
            default:
                id = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(id);
    }
}
