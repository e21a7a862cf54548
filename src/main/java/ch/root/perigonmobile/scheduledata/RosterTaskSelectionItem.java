package ch.root.perigonmobile.scheduledata;

import ch.root.perigonmobile.tools.StringT;

import java.util.UUID;

/**
 * A task that can be planned in the roster, with its time ranges one per line.
 */
public class RosterTaskSelectionItem
{
    public String Name;
    public String TimeTable;
    public UUID TaskId;

    /**
     * Text of the drop-down row.
     */
    @Override
    public String toString()
    {
        return TimeTable == null || TimeTable.isEmpty() ? Name : Name + StringT.NL + TimeTable;
    }
}
