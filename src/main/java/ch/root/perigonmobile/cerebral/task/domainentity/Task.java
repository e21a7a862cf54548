/*
 * Bundles what TaskCreator gathers for one care plan task in one assignment: the assignment info,
 * the care plan task, its execution status, the types of linked verified diagnoses, and the names
 * of requirements the current user does not meet. The fields are final, but the getters hand out
 * the stored objects directly.
 */
package ch.root.perigonmobile.cerebral.task.domainentity;

import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;

import java.util.HashSet;
import java.util.Set;

public class Task {
    private final AssignmentInfo _assignmentInfo;
    private final CarePlanTask _carePlanTask;
    private final CarePlanTaskExecutionStatus _executionStatus;
    private final Set<VerifiedDiagnosisType> _typesOfAssociatedVerifiedDiagnoses;
    private final Set<String> _unmetRequirements;

    public Task(AssignmentInfo assignmentInfo,
                CarePlanTask carePlanTask,
                CarePlanTaskExecutionStatus executionStatus,
                Set<VerifiedDiagnosisType> typesOfAssociatedVerifiedDiagnoses,
                Set<String> unmetRequirements) {
        _assignmentInfo = assignmentInfo;
        _carePlanTask = carePlanTask;
        _executionStatus = executionStatus;
        _typesOfAssociatedVerifiedDiagnoses = typesOfAssociatedVerifiedDiagnoses;
        // Only the unmet requirement set is copied, so later changes to the caller's set do not
        // reach this task. A null argument throws NullPointerException here. The diagnosis set is
        // stored as passed.
        _unmetRequirements = new HashSet<>(unmetRequirements);
    }

    public AssignmentInfo getAssignmentInfo() {
        return _assignmentInfo;
    }

    public CarePlanTask getCarePlanTask() {
        return _carePlanTask;
    }

    public CarePlanTaskExecutionStatus getExecutionStatus() {
        return _executionStatus;
    }

    public Set<VerifiedDiagnosisType> getTypesOfAssociatedVerifiedDiagnoses() {
        return _typesOfAssociatedVerifiedDiagnoses;
    }

    public Set<String> getUnmetRequirements() {
        return _unmetRequirements;
    }
}
