/*
 * Holds the outcome of a progress report input: whether it was cancelled, the assignment/task pair
 * it concerns and the chosen care plan task execution status. It can be turned into an Android
 * Bundle with asBundle and rebuilt with fromBundle, and both use the same four keys. The cancelled
 * flag is fixed at construction, while the other two values are filled in afterwards through
 * package-private setters, so callers outside the package can only read them.
 */
package ch.root.perigonmobile.care.progressreport;

import android.os.Bundle;

import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskId;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ObjectUtils;

import java.util.UUID;

public class ProgressReportInputResult {
    private static final String KEY_TASK_EXECUTION_STATUS = "ch.root.perigonmobile.ProgressReportInputResult:taskExecutionStatus";
    private static final String KEY_ASSIGNMENT_ID = "ch.root.perigonmobile.ProgressReportInputResult:assignmentId";
    private static final String KEY_TASK_ID = "ch.root.perigonmobile.ProgressReportInputResult:taskId";
    private static final String KEY_CANCELLED = "ch.root.perigonmobile.ProgressReportInputResult:cancelled";

    /**
     * Final and set only by the constructor, whereas the id and status below may stay unset (null)
     * when nothing was chosen.
     */
    private final boolean _cancelled;

    private AssignmentTaskId _assignmentTaskId;
    private CarePlanTaskExecutionStatus _executionStatus;

    ProgressReportInputResult(boolean cancelled) {
        _cancelled = cancelled;
    }

    public AssignmentTaskId getAssignmentTaskId() {
        return _assignmentTaskId;
    }

    void setAssignmentTaskId(AssignmentTaskId assignmentTaskId) {
        _assignmentTaskId = assignmentTaskId;
    }

    public CarePlanTaskExecutionStatus getExecutionStatus() {
        return _executionStatus;
    }

    void setExecutionStatus(CarePlanTaskExecutionStatus executionStatus) {
        _executionStatus = executionStatus;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    /**
     * The AssignmentTaskId is split into two separate UUID entries, and the status is stored as
     * its int value rather than as the object, so that fromBundle can rebuild both from plain
     * Bundle types.
     */
    Bundle asBundle() {
        return new BundleUtils.Builder()
                .withBoolean(KEY_CANCELLED, _cancelled)
                .withUuid(KEY_ASSIGNMENT_ID, ObjectUtils.tryGet(_assignmentTaskId, AssignmentTaskId::getAssignmentId))
                .withUuid(KEY_TASK_ID, ObjectUtils.tryGet(_assignmentTaskId, AssignmentTaskId::getTaskId))
                .withInteger(KEY_TASK_EXECUTION_STATUS, ObjectUtils.tryGet(_executionStatus, CarePlanTaskExecutionStatus::getValue))
                .getBundle();
    }

    public static ProgressReportInputResult fromBundle(Bundle bundle) {
        // A bundle without the cancelled key is read as cancelled (default true), so a missing or
        // foreign bundle never looks like a completed input.
        final ProgressReportInputResult result = new ProgressReportInputResult(BundleUtils.getBoolean(bundle, KEY_CANCELLED, true));
        result.setAssignmentTaskId(mapAssignmentTaskId(bundle));
        result.setExecutionStatus(mapCarePlanTaskExecutionStatus(bundle));
        return result;
    }

    private static AssignmentTaskId mapAssignmentTaskId(Bundle bundle) {
        final UUID assignmentId = BundleUtils.getUuid(bundle, KEY_ASSIGNMENT_ID);
        final UUID taskId = BundleUtils.getUuid(bundle, KEY_TASK_ID);

        // Both UUIDs must be present, so a bundle holding only one of them yields no id at all
        // rather than a partial one.
        return assignmentId != null && taskId != null
                ? new AssignmentTaskId(assignmentId, taskId)
                : null;
    }

    private static CarePlanTaskExecutionStatus mapCarePlanTaskExecutionStatus(Bundle bundle) {
        final Integer carePlanTaskExecutionStatusValue = BundleUtils.getInteger(bundle, KEY_TASK_EXECUTION_STATUS);
        // The status is rebuilt from its stored int through fromInt, which mirrors the getValue
        // call used in asBundle.
        return ObjectUtils.tryGet(carePlanTaskExecutionStatusValue, CarePlanTaskExecutionStatus::fromInt);
    }
}
