/*
 * Caches the planned times from loaded roster rows by id so they can be looked up later. Every
 * method locks the instance, so loading threads and readers do not interleave.
 */
package ch.root.perigonmobile.scheduledata;

import ch.root.perigonmobile.data.entity.PlannedTime;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Holds the planned times of the roster pages loaded since the last clearCache, by id.
 */
public class RosterRepository
{
    private final HashMap<UUID, PlannedTime> _plannedTimes = new HashMap<>();

    public synchronized void addNewRosterListItems(List<RosterListItem> rosterListItems)
    {
        for (RosterListItem item : rosterListItems)
        {
            if (item.getPlannedTime() != null)
            {
                // A repeated id replaces the earlier planned time; rows without one, such as
                // headers, are skipped.
                _plannedTimes.put(item.getPlannedTime().getPlannedTimeId(), item.getPlannedTime());
            }
        }
    }

    public synchronized PlannedTime getPlannedTime(UUID plannedTimeId)
    {
        return _plannedTimes.get(plannedTimeId);
    }

    public synchronized void clearCache()
    {
        _plannedTimes.clear();
    }
}
