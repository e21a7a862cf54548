/*
 * Immutable value describing one requested status change for a client's assignment task, plus
 * whether a reason must be captured. Equality and hashing use all four fields, so commands with
 * identical values are interchangeable.
 */
package ch.root.perigonmobile.cerebral.task;

import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskId;
import ch.root.perigonmobile.data.type.ClientId;

import java.util.Objects;

public class SetTaskExecutionStatusCommand {

    private final ClientId _clientId;

    private final AssignmentTaskId _assignmentTaskId;

    private final CarePlanTaskExecutionStatus _status;

    private final boolean _reasonRequired;

    SetTaskExecutionStatusCommand(ClientId clientId,
                                  AssignmentTaskId assignmentTaskId,
                                  CarePlanTaskExecutionStatus status,
                                  boolean reasonRequired) {
        _clientId = clientId;
        _assignmentTaskId = assignmentTaskId;
        _status = status;
        _reasonRequired = reasonRequired;
    }

    ClientId getClientId() {
        return _clientId;
    }

    AssignmentTaskId getAssignmentTaskId() {
        return _assignmentTaskId;
    }

    CarePlanTaskExecutionStatus getStatus() {
        return _status;
    }

    boolean isReasonRequired() {
        return _reasonRequired;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (o == null || getClass() != o.getClass()) {return false;}
        SetTaskExecutionStatusCommand that = (SetTaskExecutionStatusCommand) o;
        // equals is called directly on _clientId and _assignmentTaskId, so both must be non-null.
        // Status is compared with ==.
        return _reasonRequired == that._reasonRequired && _clientId.equals(that._clientId) && _assignmentTaskId
            .equals(that._assignmentTaskId) && _status == that._status;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal commands always get equal
        // hash codes.
        return Objects.hash(_clientId, _assignmentTaskId, _status, _reasonRequired);
    }

}
