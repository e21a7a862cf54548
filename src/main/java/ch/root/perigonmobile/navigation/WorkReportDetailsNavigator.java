/*
 * Single-method contract for opening one work report's details by its UUID.
 */
package ch.root.perigonmobile.navigation;

import java.util.UUID;

public interface WorkReportDetailsNavigator {
    void navigateToWorkReportDetails(UUID workReportId);
}
