/*
 * Two-way choice stored as an integer code, where 0 means Yes and 1 means No.
 */
package ch.root.perigonmobile.data.enumeration;

public enum Decision
{
    Yes(0),
    No(1);

    private int _value;

    Decision(int value)
    {
        _value = value;
    }

    /**
     * Every code other than 0, negatives included, decodes to No.
     */
    public static Decision fromInt(int value)
    {
        switch (value)
        {
            case 0:
                return Yes;
            default:
                return No;
        }
    }

    public int getValue()
    {
        return _value;
    }
}
