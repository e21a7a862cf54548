/*
 * Navigation targets for care task items: progress report input, capturing a measurement for a
 * report, the assessment overview, processing a task's planned-time status, and wounds.
 */
package ch.root.perigonmobile.navigation;

import ch.root.perigonmobile.care.progressreport.ProgressReportInputRequest;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.enumeration.Visibility;

import java.util.UUID;

public interface TaskItemNavigator {
    void navigateToProgressReportInput(ProgressReportInputRequest progressReportInputRequest);

    void navigateToCaptureMeasurementForReport(UUID measurementId,
                                               UUID progressReportId,
                                               UUID customerId,
                                               boolean startTimer);

    void navigateToAssessmentOverview(UUID customerId, UUID assessmentId);

    /**
     * Carries the planned time, the task, the status and visibility to apply, and whether to start
     * the timer, all in one call.
     */
    void navigateToProcessCarePlanTaskPlannedTimeStatus(UUID plannedTimeId, boolean startTimer, UUID taskId, CarePlanTaskPlannedTimeStatus status, Visibility visibility);

    /**
     * Same signature as CustomerDetailsNavigator.navigateToWounds, so the combined Navigator needs
     * only one implementation.
     */
    void navigateToWounds(UUID customerId);
}
