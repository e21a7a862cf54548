/*
 * Turns taps on a task item's popup menu into navigator calls, building them from the client id
 * and task item given at construction. Three entries share one planned-time-status navigation and
 * differ only in status and visibility: omit uses NOT_DONE with INTERNAL, capture-with-report uses
 * DONE with INTERNAL, and reset uses PENDING with INVISIBLE. The progress report entry builds a
 * request whose status update may be null. Unknown menu ids return false, so the click counts as
 * unhandled.
 */
package ch.root.perigonmobile.ui.fragments;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.progressreport.ProgressReportInputRequest;
import ch.root.perigonmobile.care.progressreport.ProgressReportStatusUpdateParameter;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.enumeration.Visibility;
import ch.root.perigonmobile.navigation.TaskItemNavigator;
import ch.root.perigonmobile.vo.ui.TaskItem;

import java.util.UUID;

public final class TaskItemPopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    private final UUID _clientId;
    private final TaskItem _taskItem;
    private final TaskItemNavigator _navigator;

    public TaskItemPopupMenuClickListener(UUID clientId, TaskItem taskItem, TaskItemNavigator navigator) {
        _clientId = clientId;
        _taskItem = taskItem;
        _navigator = navigator;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_omit_task) {
            _navigator.navigateToProcessCarePlanTaskPlannedTimeStatus(_taskItem.getUUID(), _taskItem.optionalTask,
                    _taskItem.plannedTimeId, CarePlanTaskPlannedTimeStatus.NOT_DONE, Visibility.INTERNAL);
        } else if (itemId == R.id.action_capture_extra_measurement) {
            _navigator.navigateToAssessmentOverview(_clientId, _taskItem.formDefId);
        } else if (itemId == R.id.action_capture_extra_measurement_for_report) {
            _navigator.navigateToCaptureMeasurementForReport(_taskItem.getUUID(), _taskItem.workReportItemId,
                    _taskItem.plannedTimeId, _taskItem.isProgressReportRequired);
        } else if (itemId == R.id.action_capture_task_with_progress_report) {
            _navigator.navigateToProcessCarePlanTaskPlannedTimeStatus(_taskItem.getUUID(), _taskItem.optionalTask,
                    _taskItem.plannedTimeId, CarePlanTaskPlannedTimeStatus.DONE, Visibility.INTERNAL);
        } else if (itemId == R.id.action_reset_task) {
            _navigator.navigateToProcessCarePlanTaskPlannedTimeStatus(_taskItem.getUUID(), _taskItem.optionalTask,
                    _taskItem.plannedTimeId, CarePlanTaskPlannedTimeStatus.PENDING, Visibility.INVISIBLE);
        } else if (itemId == R.id.action_wound_documentation) {
            _navigator.navigateToWounds(_clientId);
        } else if (itemId == R.id.action_open_progress_report) {
            // The request always carries the client id; the status update is added only when the
            // task has both ids.
            ProgressReportInputRequest request = new ProgressReportInputRequest(_clientId);
            request.setStatusUpdate(createProgressReportStatusUpdateParameterOrNull(_taskItem));
            _navigator.navigateToProgressReportInput(request);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns null when either the task UUID or the planned time id is missing, so the report
     * opens without a status update instead of one with an incomplete reference.
     */
    private static ProgressReportStatusUpdateParameter createProgressReportStatusUpdateParameterOrNull(TaskItem taskItem) {
        if (taskItem.getUUID() == null || taskItem.plannedTimeId == null) {
            return null;
        }

        // NONE is the execution status recorded for a report opened from this menu.
        return new ProgressReportStatusUpdateParameter(
                taskItem.getUUID(),
                taskItem.plannedTimeId,
                CarePlanTaskExecutionStatus.NONE);
    }
}
