package ch.root.perigonmobile.data.enumeration;

/**
 * Kind of a resource; the int value is the wire and parcel form.
 */
public enum ResourceType {
    Customer(0),
    Human(1),
    Material(2),
    Area(3),
    None(4);

    private final int value;

    ResourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ResourceType fromInt(int value) {
        for (ResourceType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return None;
    }
}
