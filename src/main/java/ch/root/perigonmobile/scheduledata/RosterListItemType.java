package ch.root.perigonmobile.scheduledata;

/**
 * Row types of the roster list. The values are the view types of RosterAdapter (0 to 2).
 */
public enum RosterListItemType
{
    Month(0),
    CalendarWeek(1),
    PlannedTime(2);

    private final int value;

    RosterListItemType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
