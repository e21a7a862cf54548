/*
 * Maps text block type codes 0 to 3 to constants and back.
 */
package ch.root.perigonmobile.data.enumeration;

public enum TextBlockTypeEnum
{
    NONE(0),
    ONE_NO_FREE_TEXT(1),
    MULTIPLE_NO_FREE_TEXT(2),
    MULTIPLE_AND_FREE_TEXT(3);
    private int _value;
    TextBlockTypeEnum(int value)
    {
        _value=value;
    }

    public static TextBlockTypeEnum fromInt(int num)
    {
        // Codes 1, 2 and 3 match directly, and every other value, such as 0 or 4, gives NONE.
        return num == 1? ONE_NO_FREE_TEXT : num==2? MULTIPLE_NO_FREE_TEXT : num==3? MULTIPLE_AND_FREE_TEXT : TextBlockTypeEnum.NONE;
    }

    public int getValue()
    {
        return _value;
    }
}
