/*
 * Navigation targets reached from planned times: adding or opening notes, and the assignment
 * overview for one planned time.
 */
package ch.root.perigonmobile.navigation;

import java.util.UUID;

public interface PlannedTimesNavigator {
    void navigateToNoteAdd(UUID customerId);

    void navigateToNoteDetail(UUID noteId);

    void navigateToAssignmentOverviewWithPlannedTime(UUID plannedTimeId);
}
