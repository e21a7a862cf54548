/*
 * Three ways to open the assignment overview, each chosen by a different id; the project-id
 * variant takes an int instead of a UUID.
 */
package ch.root.perigonmobile.navigation;

import java.util.UUID;

public interface TimeTrackingNavigator {
    void navigateToAssignmentOverviewWithWorkReportGroup(UUID projectId);

    void navigateToAssignmentOverviewWithPlannedTime(UUID plannedTimeId);

    void navigateToAssignmentOverviewWithProjectId(int projectId);
}
