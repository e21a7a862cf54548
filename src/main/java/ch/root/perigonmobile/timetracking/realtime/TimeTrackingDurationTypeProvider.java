package ch.root.perigonmobile.timetracking.realtime;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * This class keeps track of all the time tracking work report items, of which duration type
 * was set to variable by the user.
 */
public class TimeTrackingDurationTypeProvider {

    /**
     * Shared with the manager and handed to the session DAO for saving; as a HashSet it keeps each
     * id once.
     */
    public final Set<UUID> workReportItemIdsSetVariableByUser = new HashSet<>();

}
