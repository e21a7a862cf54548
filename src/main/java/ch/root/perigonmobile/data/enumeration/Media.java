package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;

/**
 * Flagged enumeration of the media a client uses.
 */
public enum Media implements IBesaEnum {
    /**
     * Indicates that there is no data.
     */
    NONE(0),

    /**
     * Indicates "No".
     */
    NO(1),

    /**
     * The client has a telephone.
     */
    TELEPHONE(2),

    /**
     * The client uses written messages.
     */
    WRITTEN_MESSAGE(4),

    /**
     * The client has internet.
     */
    INTERNET(8),

    /**
     * The client uses another media.
     */
    OTHER(16);

    private final int _value;

    private Media(int value) {
        _value = value;
    }

    /**
     * Transforms a integer to a Set of Medias with the specified value.
     *
     * @param value The integer value to transformed.
     * @return The set of Medias.
     */
    public static EnumSet<Media> fromInt(int value) {
        // Zero decodes to the one-element set {NONE}, never to an empty set.
        if (value == 0) return EnumSet.of(Media.NONE);

        // values() is indexed by bit position, so constants must stay declared in bit order with
        // NONE first. Example: 10 = 8 | 2 has bits 3 and 1, which give ordinals 4 and 2, so
        // {TELEPHONE, INTERNET}.
        Media[] enums = Media.values();
        EnumSet<Media> enumSet = EnumSet.noneOf(Media.class);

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
        Media[] enums = Media.values();
        StringBuilder stringBuilder = new StringBuilder();

        // Each constant holds one bit, so the loop runs once. INTERNET(8) has bit 3, ordinal 4,
        // and yields its own label.
        while (valueLeft != 0) {
            int lowestBitPosition = Integer.numberOfTrailingZeros(valueLeft);
            valueLeft ^= Integer.lowestOneBit(valueLeft);
            if (!stringBuilder.toString().isEmpty()) {
                stringBuilder.append(System.getProperty("line.separator"));
            }
            stringBuilder.append(Media.getEnumString(enums[lowestBitPosition + 1]));
        }

        return stringBuilder.toString();
    }

    /**
     * Gets an enumeration value as a localized string.
     *
     * @param enumValue The enumeration value.
     * @return The localized string of the enumeration value.
     */
    private static String getEnumString(Media enumValue) {
        int id;

        switch (enumValue) {
            case NO:
                id = R.string.LabelEnumMediaNo;
                break;
            case TELEPHONE:
                id = R.string.LabelEnumMediaTelephone;
                break;
            case WRITTEN_MESSAGE:
                id = R.string.LabelEnumMediaWrittenMessage;
                break;
            case INTERNET:
                id = R.string.LabelEnumMediaInternet;
                break;
            case OTHER:
                id = R.string.LabelEnumMediaOther;
                break;
            // Among the current constants only NONE reaches this branch.
            default:
                id = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(id);
    }
}
