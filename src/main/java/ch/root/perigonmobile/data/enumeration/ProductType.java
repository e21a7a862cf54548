/*
 * Maps product type codes 3 to 7 to constants and back; codes outside that range have no matching
 * constant.
 */
package ch.root.perigonmobile.data.enumeration;

public enum ProductType
{
    Expenses(3),
    Material(4),
    Stock(5),
    Time(6),
    WorkingTime(7);

    private int value;
    private ProductType(int value) {
        this.value = value;
    }

    /**
     * Any number outside 3 to 7, such as 0 or 8, falls past the switch and returns null, so
     * callers must handle null.
     */
    public static ProductType fromInt(int num) {
        switch (num) {
            case 3:
                return Expenses;
            case 4:
                return Material;
            case 5:
                return Stock;
            case 6:
                return Time;
            case 7:
                return WorkingTime;
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
