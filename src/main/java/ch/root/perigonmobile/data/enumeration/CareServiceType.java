/*
 * Maps care-service-type codes 0 to 3 to constants and back.
 */
package ch.root.perigonmobile.data.enumeration;

public enum CareServiceType
{
    RAI(1),
    BESA(2),
    NURSING_HOME(3),
    NONE(0);
    private int value;

    CareServiceType(int value)
    {
        this.value = value;
    }

    public static CareServiceType fromInt(int value)
    {
        // Codes other than 1 to 3, including 0, give NONE.
        switch (value)
        {
            case 0:
                return NONE;
            case 1:
                return RAI;
            case 2:
                return BESA;
            case 3:
                return NURSING_HOME;
        }

        return NONE;
    }

    public int getValue()
    {
        return value;
    }
}
