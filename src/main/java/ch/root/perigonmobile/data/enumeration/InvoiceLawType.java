package ch.root.perigonmobile.data.enumeration;

/**
 * Law under which a partial invoice is billed. Unknown codes give None.
 */
public enum InvoiceLawType {
    None(0),
    KVG(1),
    VVG(2),
    MVG(3),
    UVG(4),
    IVG(5),
    NKVG(6);

    private final int value;

    InvoiceLawType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static InvoiceLawType fromInt(int value) {
        for (InvoiceLawType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return None;
    }
}
