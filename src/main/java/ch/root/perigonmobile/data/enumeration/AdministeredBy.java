/*
 * fromInt scans values() in declaration order and returns the first constant whose code matches,
 * so 3 gives Spitex and 9 falls through to the default.
 */
package ch.root.perigonmobile.data.enumeration;

/**
 * Who administers a client medicament. Unknown codes give Null.
 */
public enum AdministeredBy {
    Null(0),
    Unknown(1),
    Client(2),
    Spitex(3),
    Other(4);

    private final int value;

    AdministeredBy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AdministeredBy fromInt(int value) {
        for (AdministeredBy item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return Null;
    }
}
