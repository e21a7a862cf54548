/*
 * Holds the flat flags and counts that TaskBaseItemBuilderHelper evaluates, so its rules can be
 * driven either from domain objects through create or from values set one by one through the
 * setters. create reads optionality, the minimum measurement count and the wound status from the
 * care plan task. It takes status, permission and captured count as given, and derives the work
 * report flags from whether an associated item and a list of active items were passed.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.util.aggregate.Aggregate;

/**
 * Class which wraps the data which has to be referenced by the {@link TaskBaseItemBuilderHelper}.
 */
class TaskBaseItemBuilderHelperData {
    private boolean _isOptionalTask;
    private CarePlanTaskPlannedTimeStatus _status;
    private boolean _hasAssociatedWorkReportItem;
    /**
     * Boxed so it can be null, meaning no minimum; isMeasurementMissing then reports nothing
     * missing.
     */
    private Integer _minMeasurements;
    private int _measurementCaptured;
    private boolean _captureMeasurementEnabled;
    private boolean _workReportApproved;
    private boolean _workReportCreated;
    private boolean _woundDocumentationAvailable;

    /**
     * Defaults status to PENDING. Every boolean starts false and the minimum starts null, so a
     * bare instance counts as locked because no work report is marked as created.
     */
    TaskBaseItemBuilderHelperData() {
        _status = CarePlanTaskPlannedTimeStatus.PENDING;
    }

    static TaskBaseItemBuilderHelperData create(
            @NonNull CarePlanTask carePlanTask,
            @NonNull CarePlanTaskPlannedTimeStatus status,
            boolean hasAssessmentCreatePermission,
            int actualCaptureMeasurements,
            @Nullable WorkReportItem workReportItem,
            @Nullable Iterable<WorkReportItem> activeWorkReportItems) {
        TaskBaseItemBuilderHelperData carePlanTaskItemData = new TaskBaseItemBuilderHelperData();
        carePlanTaskItemData._isOptionalTask = carePlanTask.isOptional();
        carePlanTaskItemData._status = status;
        // Only the presence of the item is kept, not the item itself.
        carePlanTaskItemData._hasAssociatedWorkReportItem = workReportItem != null;
        carePlanTaskItemData._minMeasurements = carePlanTask.getMinMeasurements();
        carePlanTaskItemData._measurementCaptured = actualCaptureMeasurements;
        // The assessment create permission is stored as the capture-enabled flag, so without that
        // permission no measurement is ever reported missing.
        carePlanTaskItemData._captureMeasurementEnabled = hasAssessmentCreatePermission;
        // A null list yields false without calling Aggregate; otherwise true when any active item
        // is approved.
        carePlanTaskItemData._workReportApproved = activeWorkReportItems != null &&
                Aggregate.of(activeWorkReportItems).any(WorkReportItem::isApproved);
        // Created depends only on the list being non-null, so an empty list still counts as a
        // created work report.
        carePlanTaskItemData._workReportCreated = activeWorkReportItems != null;
        carePlanTaskItemData._woundDocumentationAvailable = CarePlanData.isWoundTask(carePlanTask);

        return carePlanTaskItemData;
    }

    boolean isOptionalTask() {
        return _isOptionalTask;
    }

    void setOptionalTask(boolean optionalTask) {
        _isOptionalTask = optionalTask;
    }

    CarePlanTaskPlannedTimeStatus getStatus() {
        return _status;
    }

    void setStatus(CarePlanTaskPlannedTimeStatus status) {
        _status = status;
    }

    boolean hasAssociatedWorkReportItem() {
        return _hasAssociatedWorkReportItem;
    }

    void setHasAssociatedWorkReportItem(boolean hasAssociatedWorkReportItem) {
        _hasAssociatedWorkReportItem = hasAssociatedWorkReportItem;
    }

    Integer getMinMeasurements() {
        return _minMeasurements;
    }

    void setMinMeasurements(Integer minMeasurements) {
        _minMeasurements = minMeasurements;
    }

    int getMeasurementCaptured() {
        return _measurementCaptured;
    }

    void setMeasurementCaptured(int measurementCaptured) {
        _measurementCaptured = measurementCaptured;
    }

    boolean isCaptureMeasurementEnabled() {
        return _captureMeasurementEnabled;
    }

    void setCaptureMeasurementEnabled(boolean captureMeasurementEnabled) {
        _captureMeasurementEnabled = captureMeasurementEnabled;
    }

    boolean isWorkReportApproved() {
        return _workReportApproved;
    }

    void setWorkReportApproved(boolean workReportApproved) {
        _workReportApproved = workReportApproved;
    }

    boolean isWorkReportCreated() {
        return _workReportCreated;
    }

    void setWorkReportCreated(boolean workReportCreated) {
        _workReportCreated = workReportCreated;
    }

    boolean isWoundDocumentationAvailable() {
        return _woundDocumentationAvailable;
    }

    void setWoundDocumentationAvailable(boolean woundDocumentationAvailable) {
        _woundDocumentationAvailable = woundDocumentationAvailable;
    }
}
