/*
 * Maps the integer codes 0 and 1 to information and task message types, with getValue and
 * fromValue converting in both directions for TypeAdapterEnum.
 */
package ch.root.perigonmobile.data.enumeration;

public enum PerigonInfoMessageType implements TypeAdapterEnum<PerigonInfoMessageType>
{
    INFORMATION(0),
    TASK(1);

    private final int _value;

    PerigonInfoMessageType(int value)
    {
        _value = value;
    }

    @Override
    public int getValue() {
        return _value;
    }

    public static PerigonInfoMessageType fromInt(final int value)
    {
        // Only 0 gives INFORMATION; 1 and every other value, including negatives and unknown
        // codes, fall to TASK.
        switch (value)
        {
            case 0:
                return INFORMATION;
            default:
                return TASK;
        }
    }

    @Override
    public PerigonInfoMessageType fromValue(final int value)
    {
        return fromInt(value);
    }
}
