/*
 * Maps civil-status codes 1 to 9 to constants and back.
 */
package ch.root.perigonmobile.data.enumeration;

public enum CivilStatus
{
    UNSPECIFIED(1),
    UNMARRIED(2),
    MARRIED(3),
    WIDOWED(4),
    SEPARATED(5),
    DIVORCED(6),
    REGISTERED_PARTNERSHIP(7),
    DISSOLVED_PARTNERSHIP(8),
    OTHER(9);

    public static CivilStatus fromInt(int value)
    {
        // Codes start at 1; 0, negative values and anything above 9 all fold into OTHER, the same
        // constant that code 9 returns.
        switch (value)
        {
            case 1:
                return UNSPECIFIED;
            case 2:
                return UNMARRIED;
            case 3:
                return MARRIED;
            case 4:
                return WIDOWED;
            case 5:
                return SEPARATED;
            case 6:
                return DIVORCED;
            case 7:
                return REGISTERED_PARTNERSHIP;
            case 8:
                return DISSOLVED_PARTNERSHIP;
            case 9:
                return OTHER;
        }

        return OTHER;
    }

    /**
     * The numeric code for the status, set once per constant and read back through getValue.
     */
    private int value;

    CivilStatus(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
