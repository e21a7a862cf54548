/*
 * Wraps a TaskItemNavigator. Requests to change a care plan task's planned-time status go straight
 * to an ExecutionStatusHandler as an execution-status update, and no navigation happens for them.
 * Every other navigation call is passed on unchanged to the wrapped navigator.
 */
package ch.root.perigonmobile.cerebral.task;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.progressreport.ProgressReportInputRequest;
import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskId;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.enumeration.Visibility;
import ch.root.perigonmobile.navigation.TaskItemNavigator;

import java.util.UUID;

final class CerebralTaskItemNavigatorAdapter implements TaskItemNavigator {

    private final TaskItemNavigator _navigator;
    private final ExecutionStatusHandler _executionStatusHandler;

    CerebralTaskItemNavigatorAdapter(TaskItemNavigator navigator,
                                     ExecutionStatusHandler executionStatusHandler) {
        _navigator = navigator;
        _executionStatusHandler = executionStatusHandler;
    }

    @Override
    public void navigateToProcessCarePlanTaskPlannedTimeStatus(
            UUID carePlanTaskId,
            boolean isTaskOptional,
            UUID plannedTimeId,
            CarePlanTaskPlannedTimeStatus newStatus,
            Visibility visibility) {
        // The id is built with plannedTimeId first and carePlanTaskId second.
        var assignmentTaskId = new AssignmentTaskId(plannedTimeId, carePlanTaskId);
        // The planned-time status is converted into the execution status that the handler expects.
        var executionStatus = CarePlanTaskExecutionStatus.fromCarePlanTaskPlannedTimeStatus(newStatus);
        // Any value other than INVISIBLE counts as visible, including null, because null !=
        // INVISIBLE is true.
        var isVisible = visibility != Visibility.INVISIBLE;
        _executionStatusHandler.setStatus(assignmentTaskId, executionStatus, isVisible);
    }

    @Override
    public void navigateToProgressReportInput(ProgressReportInputRequest inputRequest) {
        // Progress report input is passed on unchanged.
        _navigator.navigateToProgressReportInput(inputRequest);
    }

    @Override
    public void navigateToCaptureMeasurementForReport(UUID carePlanTaskId,
                                                      UUID workReportItemId,
                                                      UUID plannedTimeId,
                                                      boolean isProgressReportRequired) {
        _navigator.navigateToCaptureMeasurementForReport(carePlanTaskId, workReportItemId, plannedTimeId, isProgressReportRequired);
    }

    @Override
    public void navigateToWounds(@NonNull UUID clientId) {
        _navigator.navigateToWounds(clientId);
    }

    @Override
    public void navigateToAssessmentOverview(@NonNull UUID clientId, @NonNull UUID formDefinitionId) {
        _navigator.navigateToAssessmentOverview(clientId, formDefinitionId);
    }

    /**
     * Receives the status updates that this adapter takes over from navigation.
     */
    interface ExecutionStatusHandler {
        void setStatus(AssignmentTaskId assignmentTaskId, CarePlanTaskExecutionStatus executionStatus, boolean isVisible);
    }
}
