/*
 * Immutable record of one care plan task scheduled within one assignment: the two IDs, the
 * assignment's start and end, and the employees' addresses. The address list is copied both on the
 * way in and on the way out, so neither the builder nor getter callers can change its contents.
 * equals and hashCode cover all five fields, so instances can serve as set members and map keys.
 */
package ch.root.perigonmobile.cerebral.task.domainentity;

import ch.root.perigonmobile.db.entity.Address;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public final class AssignmentTaskInfo {

    private final UUID _carePlanTaskId;
    private final UUID _assignmentId;
    private final DateTime _assignmentStartDateTime;
    private final DateTime _assignmentEndDateTime;
    private final List<Address> _employeeAddressList;

    public AssignmentTaskInfo(
            UUID carePlanTaskId,
            UUID assignmentId,
            DateTime assignmentStartDateTime,
            DateTime assignmentEndDateTime,
            List<Address> employeeAddressList) {

        _carePlanTaskId = carePlanTaskId;
        _assignmentId = assignmentId;
        _assignmentStartDateTime = assignmentStartDateTime;
        _assignmentEndDateTime = assignmentEndDateTime;
        // A null list becomes an empty one, so getEmployeeAddressList never returns null.
        _employeeAddressList = employeeAddressList == null
                ? Collections.emptyList()
                : new ArrayList<>(employeeAddressList);
    }

    public UUID getCarePlanTaskId() {
        return _carePlanTaskId;
    }

    public List<Address> getEmployeeAddressList() {
        return new ArrayList<>(_employeeAddressList);
    }

    public UUID getAssignmentId() {
        return _assignmentId;
    }

    public Interval getAssignmentExecutionTimeRange() {
        // A new Joda Interval is built on each call. The Interval constructor throws
        // IllegalArgumentException when the end is before the start.
        return new Interval(_assignmentStartDateTime, _assignmentEndDateTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AssignmentTaskInfo that = (AssignmentTaskInfo) o;
        // Assumes non-null IDs and date-times. A null one in this instance throws
        // NullPointerException here.
        return _carePlanTaskId.equals(that._carePlanTaskId) &&
                _assignmentId.equals(that._assignmentId) &&
                _assignmentStartDateTime.equals(that._assignmentStartDateTime) &&
                _assignmentEndDateTime.equals(that._assignmentEndDateTime) &&
                _employeeAddressList.equals(that._employeeAddressList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_carePlanTaskId, _assignmentId, _assignmentStartDateTime, _assignmentEndDateTime, _employeeAddressList);
    }
}
