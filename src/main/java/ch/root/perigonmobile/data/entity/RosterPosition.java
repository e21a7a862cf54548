package ch.root.perigonmobile.data.entity;

/**
 * Maps roster position kinds to fixed integer codes 0 to 8, with getValue giving the code and
 * fromInt turning a code back into a constant.
 */
public enum RosterPosition
{
    Attribute(0),
    Attribute1(1),
    Attribute2(2),
    Attribute3(3),
    Attribute4(4),
    Main(5),
    MainAM(6),
    MainPM(7),
    None(8);

    private int value;

    private RosterPosition(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public static RosterPosition fromInt(int value)
    {
        switch (value)
        {
            case 0:
                return Attribute;
            case 1:
                return Attribute1;
            case 2:
                return Attribute2;
            case 3:
                return Attribute3;
            case 4:
                return Attribute4;
            case 5:
                return Main;
            case 6:
                return MainAM;
            case 7:
                return MainPM;
            case 8:
                return None;

            // Any code outside 0 to 8 falls back to None instead of failing, so fromInt(42)
            // returns None just like fromInt(8).
            default:
                return None;
        }
    }
}
