/*
 * Status record for one task within one assignment: its own ID, the assignment and task IDs, a
 * done flag and the creator's address ID. Only the done flag can change after construction,
 * through setDone; every other field is final. Neither equals nor hashCode is overridden, so two
 * instances with identical values are still distinct in sets and maps.
 */
package ch.root.perigonmobile.cerebral.task.domainentity;

import java.util.UUID;

public class AssignmentTaskStatus {

    private final UUID _assignmentTaskStatusId;
    private final UUID _assignmentId;
    private final UUID _taskId;
    private boolean _done;
    private final UUID _creatorAddressId;

    public AssignmentTaskStatus(UUID assignmentTaskStatusId,
                                UUID assignmentId,
                                UUID taskId,
                                boolean done,
                                UUID creatorAddressId) {
        _assignmentTaskStatusId = assignmentTaskStatusId;
        _assignmentId = assignmentId;
        _taskId = taskId;
        _done = done;
        _creatorAddressId = creatorAddressId;
    }

    public UUID getAssignmentTaskStatusId() {
        return _assignmentTaskStatusId;
    }

    public UUID getAssignmentId() {
        return _assignmentId;
    }

    public UUID getTaskId() {
        return _taskId;
    }

    public boolean isDone() {
        return _done;
    }

    public void setDone(boolean done) {
        this._done = done;
    }

    public UUID getCreatorAddressId() {
        return _creatorAddressId;
    }

    /**
     * Includes the current done flag, so the text reflects the latest setDone call.
     */
    @Override
    public String toString() {
        return "AssignmentTaskStatus{" +
                "_assignmentTaskStatusId=" + _assignmentTaskStatusId +
                ", _assignmentId=" + _assignmentId +
                ", _taskId=" + _taskId +
                ", _done=" + _done +
                ", _creatorAddressId=" + _creatorAddressId +
                '}';
    }
}
