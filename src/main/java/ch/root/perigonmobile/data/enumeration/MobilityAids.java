package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

/**
 * Flagged enumeration of the mobility aids a client needs.
 */
public enum MobilityAids implements IBesaEnum {
    /**
     * Indicates that there is no data.
     */
    NONE(0),

    /**
     * Indicates "No".
     */
    NO(1),

    /**
     * The client needs a stick.
     */
    STICK(2),

    /**
     * The client needs a walker.
     */
    WALKER(4),

    /**
     * The client needs a walking frame.
     */
    WALKING_FRAME(8),

    /**
     * The client needs a wheelchair.
     */
    WHEELCHAIR(16),

    /**
     * The client needs an electric wheelchair.
     */
    ELECTRIC_WHEELCHAIR(32),

    /**
     * The client needs an unspecified mobility aid.
     */
    OTHER(64);

    private final int _value;

    private MobilityAids(int value) {
        _value = value;
    }

    /**
     * Transforms a integer to a Set of MobilityaAids with the specified value.
     *
     * @param value The integer value to transformed.
     * @return The set of MobilityaAids.
     */
    public static Set<MobilityAids> fromInt(int value) {
        // Zero decodes to the one-element set {NONE}, never to an empty set.
        if (value == 0) return EnumSet.of(MobilityAids.NONE);

        // values() is indexed by bit position, so constants must stay declared in bit order with
        // NONE first. Example: 20 = 16 | 4 has bits 4 and 2, which give ordinals 5 and 3, so
        // {WALKER, WHEELCHAIR}.
        MobilityAids[] enums = MobilityAids.values();
        EnumSet<MobilityAids> enumSet = EnumSet.noneOf(MobilityAids.class);

        // bit n maps to the constant at ordinal n + 1 (NONE sits at ordinal 0)
        while (value != 0) {
            int lowestBitPosition = Integer.numberOfTrailingZeros(value);
            value ^= Integer.lowestOneBit(value);
            // A bit above bit 6 indexes past OTHER and throws ArrayIndexOutOfBoundsException. That
            // covers any value of 128 or more and any negative value.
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
        MobilityAids[] enums = MobilityAids.values();
        StringBuilder stringBuilder = new StringBuilder();

        // Each constant holds one bit, so the loop runs once. WHEELCHAIR(16) has bit 4, ordinal 5,
        // and yields its own label.
        while (valueLeft != 0) {
            int lowestBitPosition = Integer.numberOfTrailingZeros(valueLeft);
            valueLeft ^= Integer.lowestOneBit(valueLeft);
            if (!stringBuilder.toString().isEmpty()) {
                stringBuilder.append(System.getProperty("line.separator"));
            }
            stringBuilder.append(MobilityAids.getEnumString(enums[lowestBitPosition + 1]));
        }

        return stringBuilder.toString();
    }

    /**
     * Gets an enumeration value as a localized string.
     *
     * @param enumValue The enumeration value.
     * @return The localized string of the enumeration value.
     */
    private static String getEnumString(MobilityAids enumValue) {
        int id;

        switch (enumValue) {
            case NO:
                id = R.string.LabelEnumMobilityAidsNo;
                break;
            case STICK:
                id = R.string.LabelEnumMobilityAidsStick;
                break;
            case WALKER:
                id = R.string.LabelEnumMobilityAidsWalker;
                break;
            case WALKING_FRAME:
                id = R.string.LabelEnumMobilityAidsWalkingFrame;
                break;
            case WHEELCHAIR:
                id = R.string.LabelEnumMobilityAidsWheelchair;
                break;
            case ELECTRIC_WHEELCHAIR:
                id = R.string.LabelEnumMobilityAidsElectricWheelchair;
                break;
            case OTHER:
                id = R.string.LabelEnumMobilityAidsOther;
                break;
            // Among the current constants only NONE reaches this branch.
            default:
                id = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(id);
    }
}
