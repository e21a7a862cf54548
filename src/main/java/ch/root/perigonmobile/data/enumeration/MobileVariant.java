package ch.root.perigonmobile.data.enumeration;

/**
 * The variant of the mobile client.
 */
public enum MobileVariant {
    /**
     * The classic mobile client variant.
     */
    CLASSIC(0),

    /**
     * The redesigned mobile client variant.
     */
    REDESIGN(1),

    /**
     * The variant chosen by the user.
     */
    USERS_CHOICE(2);

    private final int _value;

    private MobileVariant(int value) {
        _value = value;
    }

    /**
     * Converts the specified integer to the corresponding enumeration value.
     *
     * @param value The integer to convert.
     * @return The enumeration value.
     */
    public static MobileVariant fromInt(int value) {
        // Matching against each constant's _value ties decoding to the constructor codes, not to
        // ordinal(). Unknown codes fall back to CLASSIC, so they read the same as 0.
        if (value == MobileVariant.CLASSIC._value) {
            return CLASSIC;
        } else if (value == MobileVariant.REDESIGN._value) {
            return REDESIGN;
        } else if (value == MobileVariant.USERS_CHOICE._value) {
            return USERS_CHOICE;
        } else return CLASSIC;
    }

    /**
     * Gets the integer value of the enumerated value.
     */
    public int getValue() {
        return _value;
    }
}
