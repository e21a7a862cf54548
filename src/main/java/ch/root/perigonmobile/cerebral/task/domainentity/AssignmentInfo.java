/*
 * Holds a display-ready view of one assignment: its ID, execution interval and employee names.
 * create derives it from an AssignmentTaskInfo by turning each employee address into a formal name
 * with AddressUtil.
 */
package ch.root.perigonmobile.cerebral.task.domainentity;

import ch.root.perigonmobile.util.AddressUtil;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.joda.time.Interval;

public class AssignmentInfo {

    private final UUID _assignmentId;
    private final Interval _timeRange;
    private final List<String> _employeeNameList;

    AssignmentInfo(UUID assignmentId, Interval timeRange, List<String> employeeNameList) {
        _assignmentId = assignmentId;
        _timeRange = timeRange;
        // The list is wrapped read-only rather than copied. Callers of getEmployeeNameList cannot
        // modify it, but later changes to the list passed in would show through.
        _employeeNameList = Collections.unmodifiableList(employeeNameList);
    }

    public UUID getAssignmentId() {
        return _assignmentId;
    }

    public Interval getTimeRange() {
        return _timeRange;
    }

    public List<String> getEmployeeNameList() {
        return _employeeNameList;
    }

    public static AssignmentInfo create(AssignmentTaskInfo assignmentTaskInfo) {
        // getEmployeeAddressList returns a copy, so mapping leaves the source untouched. An info
        // with no addresses yields an empty name list.
        List<String> addressNames = Aggregate.of(assignmentTaskInfo.getEmployeeAddressList())
                .map(address -> AddressUtil.getSimpleFormalName(address.firstName, address.lastName))
                .toList();

        return new AssignmentInfo(
                assignmentTaskInfo.getAssignmentId(),
                assignmentTaskInfo.getAssignmentExecutionTimeRange(),
                addressNames
        );
    }
}
