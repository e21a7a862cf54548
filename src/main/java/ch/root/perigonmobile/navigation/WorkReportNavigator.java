/*
 * Opens the care coach, or work report details either by report UUID or by a date together with
 * group, project, assignee and care group values.
 */
package ch.root.perigonmobile.navigation;

import java.util.Date;
import java.util.UUID;

public interface WorkReportNavigator {
    void navigateToCareCoach(Integer workReportGroupId, UUID plannedTimeId);

    void navigateToWorkReportDetails(UUID workReportId);

    void navigateToWorkReportDetails(Date forDate, Integer workReportGroupId, Integer projectId, String assignedTo, UUID careGroupId);
}
