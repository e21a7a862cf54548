/*
 * Converts integer codes to message recipient roles, statically via fromInt and per instance via
 * fromValue.
 */
package ch.root.perigonmobile.data.enumeration;

public enum MessageListenerType implements TypeAdapterEnum<MessageListenerType> {
    Cc(1),
    Sender(2),
    To(0),
    Unknown(99);

    private int _value;

    private MessageListenerType(int value) {
        _value = value;
    }

    /**
     * Matches codes, not ordinals, since To has code 0 but is declared third; codes such as 5 give
     * Unknown.
     */
    public static MessageListenerType fromInt(int value) {
        switch (value) {
            case 1:
                return Cc;
            case 2:
                return Sender;
            case 0:
                return To;
            default:
                return Unknown;
        }
    }

    @Override
    public MessageListenerType fromValue(int value) {
        return fromInt(value);
    }

    @Override
    public int getValue() {
        return _value;
    }
}
