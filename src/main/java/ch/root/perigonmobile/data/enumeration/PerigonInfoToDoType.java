/*
 * Maps the integer codes 0 and 1 to TASK and POOL_TASK, with getValue and fromValue converting in
 * both directions for TypeAdapterEnum.
 */
package ch.root.perigonmobile.data.enumeration;

public enum PerigonInfoToDoType implements TypeAdapterEnum<PerigonInfoToDoType>
{
    TASK(0),
    POOL_TASK(1);

    private final int _value;

    PerigonInfoToDoType(int value)
    {
        _value = value;
    }

    @Override
    public int getValue() {
        return _value;
    }

    public static PerigonInfoToDoType fromInt(final int value)
    {
        // Only 0 gives TASK; any other value, such as 5 or -1, yields POOL_TASK.
        switch (value)
        {
            case 0:
                return TASK;
            default:
                return POOL_TASK;
        }
    }

    @Override
    public PerigonInfoToDoType fromValue(final int value)
    {
        return fromInt(value);
    }
}
