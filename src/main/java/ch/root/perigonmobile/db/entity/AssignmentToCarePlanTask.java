/*
 * Holds one link between an assignment and a care plan task. It compares by both ids.
 */
package ch.root.perigonmobile.db.entity;

import java.util.Objects;
import java.util.UUID;

public class AssignmentToCarePlanTask {
    public static final String COLUMN_ASSIGNMENT_ID = "assignment_id";
    public static final String COLUMN_CARE_PLAN_TASK_ID = "care_plan_task_id";

    public final UUID assignmentId;

    public final UUID carePlanTaskId;

    public AssignmentToCarePlanTask(UUID assignmentId, UUID carePlanTaskId) {
        this.assignmentId = assignmentId;
        this.carePlanTaskId = carePlanTaskId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        var that = (AssignmentToCarePlanTask) o;
        // Both ids must be non-null on this object. Equal only when both ids match.
        return !(!assignmentId.equals(that.assignmentId) || !carePlanTaskId.equals(that.carePlanTaskId));
    }

    @Override
    public int hashCode() {
        return Objects.hash(assignmentId, carePlanTaskId);
    }
}
