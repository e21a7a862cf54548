/*
 * Value key pairing an assignment ID with a task ID, used by TaskCreator to look up execution
 * statuses in a map. equals and hashCode both use the two IDs, so instances built from equal UUIDs
 * find the same map entry.
 */
package ch.root.perigonmobile.cerebral.task.domainentity;

import java.util.Objects;
import java.util.UUID;

public class AssignmentTaskId {

    private final UUID _assignmentId;
    private final UUID _taskId;

    public AssignmentTaskId(UUID assignmentId, UUID taskId) {
        _assignmentId = assignmentId;
        _taskId = taskId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AssignmentTaskId that = (AssignmentTaskId) o;
        // Assumes both IDs are non-null. A null ID in this instance makes equals throw
        // NullPointerException, even though hashCode accepts nulls.
        return _assignmentId.equals(that._assignmentId) &&
                _taskId.equals(that._taskId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_assignmentId, _taskId);
    }

    @Override
    public String toString() {
        return "AssignmentTaskId{" +
                "_assignmentId=" + _assignmentId +
                ", _taskId=" + _taskId +
                '}';
    }

    public UUID getAssignmentId() {
        return _assignmentId;
    }

    public UUID getTaskId() {
        return _taskId;
    }
}
