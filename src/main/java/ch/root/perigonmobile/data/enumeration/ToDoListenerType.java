/*
 * Maps to-do listener role codes to constants, with 99 reserved for Unknown, and converts in both
 * directions for TypeAdapterEnum.
 */
package ch.root.perigonmobile.data.enumeration;

public enum ToDoListenerType implements TypeAdapterEnum<ToDoListenerType> {
    Commissioner(0),
    Observer(1),
    Sender(2),
    Unknown(99);
    private int _value;
    ToDoListenerType(int value) {
        _value=value;
    }
    public static ToDoListenerType fromInt(int num){
        // Codes other than 0 to 2 give Unknown, so Unknown's own code 99 still round-trips.
        switch (num) {
            case 0: return Commissioner;
            case 1: return Observer;
            case 2: return Sender;
            default: return Unknown;
        }
    }
    public int getValue() {
        return _value;
    }

    public ToDoListenerType fromValue(int value) {
        return fromInt(value);
    }
}
