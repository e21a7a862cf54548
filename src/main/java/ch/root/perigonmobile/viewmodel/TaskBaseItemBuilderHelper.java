/*
 * Derives display and edit rules for a care plan task item from a TaskBaseItemBuilderHelperData
 * snapshot. shouldShowSubtitleError and isReadOnly combine the computed isMeasurementMissing and
 * isLocked checks, and the remaining accessors pass fields through unchanged.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;

class TaskBaseItemBuilderHelper {

    private final TaskBaseItemBuilderHelperData _data;

    TaskBaseItemBuilderHelper(TaskBaseItemBuilderHelperData data) {
        _data = data;
    }

    boolean shouldShowSubtitleError() {
        boolean isMeasurementMissing = isMeasurementMissing();

        return _data.isOptionalTask()
                // display if status is 'Done' and measurement is missing
                ? _data.getStatus() == CarePlanTaskPlannedTimeStatus.DONE && isMeasurementMissing
                // display if status is 'Pending' or if measurement is missing
                : _data.getStatus() == CarePlanTaskPlannedTimeStatus.PENDING || isMeasurementMissing;
    }

    /**
     * Read-only when locked, or when a required task has no work report item; an optional task
     * without an item stays editable unless it is locked.
     */
    boolean isReadOnly() {
        return isLocked() || (!_data.hasAssociatedWorkReportItem() && !_data.isOptionalTask());
    }

    /**
     * Locked when no work report exists (the created flag is false), or when an approved one
     * exists.
     */
    boolean isLocked() {
        return !_data.isWorkReportCreated() || _data.isWorkReportApproved();
    }

    /**
     * Example: capture enabled, status DONE, a minimum of 2 and 1 captured gives true. A null
     * minimum always gives false, whatever count was captured.
     */
    boolean isMeasurementMissing() {
        return isCaptureMeasurementEnabled()
                && (_data.getStatus() == CarePlanTaskPlannedTimeStatus.PENDING || _data.getStatus() == CarePlanTaskPlannedTimeStatus.DONE)
                && _data.getMinMeasurements() != null
                && _data.getMeasurementCaptured() < _data.getMinMeasurements();
    }

    boolean isCaptureMeasurementEnabled() {
        return _data.isCaptureMeasurementEnabled();
    }

    boolean hasAssociatedWorkReportItem() {
        return _data.hasAssociatedWorkReportItem();
    }

    boolean isWoundDocumentationAvailable() {
        return _data.isWoundDocumentationAvailable();
    }

    CarePlanTaskPlannedTimeStatus getExecutionStatus() {
        return _data.getStatus();
    }

    boolean isOptionalTask() {
        return _data.isOptionalTask();
    }
}
