package ch.root.perigonmobile.data.enumeration;

/**
 * Whether a work report item's material is applied by the client; UNDEFINED where the choice does not apply.
 */
public enum SelfApplication {
    UNDEFINED(0),
    YES(1),
    NO(2);

    private final int value;

    SelfApplication(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SelfApplication fromInt(int value) {
        for (SelfApplication item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return UNDEFINED;
    }
}
