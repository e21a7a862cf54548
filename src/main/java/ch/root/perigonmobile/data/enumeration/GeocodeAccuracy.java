/*
 * None is the only constant and its code is 0, so fromInt returns None for every input, whether or
 * not the input matches.
 */
package ch.root.perigonmobile.data.enumeration;

/**
 * Accuracy of an address's coordinates.
 */
public enum GeocodeAccuracy {
    None(0);

    private final int value;

    GeocodeAccuracy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GeocodeAccuracy fromInt(int value) {
        for (GeocodeAccuracy item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return None;
    }
}
