/*
 * Maps document permission levels to and from their int codes, and falls back to None for any code
 * that fromInt does not list.
 */
package ch.root.perigonmobile.data.enumeration;

public enum DocumentPermission {
    Delete(4),
    EditAndDeleteOwn(2),
    Read(1),
    None(0);

    private int _value;

    DocumentPermission(int value)
    {
        _value = value;
    }

    public static DocumentPermission fromInt(int value)
    {
        // Only the exact codes 1, 2 and 4 match a level. A combined code such as 3 or 6 is not
        // split into levels and falls to None.
        switch (value)
        {
            case 1:
                return Read;
            case 2:
                return EditAndDeleteOwn;
            case 4:
                return Delete;
            default:
                return None;
        }
    }

    public int getValue()
    {
        return _value;
    }
}
