/*
 * Collects what is shown for one planned assignment. It holds its name, the customer and
 * place-of-action addresses, the time window with tolerance bounds, and the assigned employees.
 * Helper methods count the other employees and report whether tolerance bounds differ from the
 * start. Equality compares the displayed fields, and hashing uses only the planned time id.
 */
package ch.root.perigonmobile.db.entity;

import ch.root.perigonmobile.db.AddressBookAddress;
import ch.root.perigonmobile.db.MinimalAddressName;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.joda.time.DateTime;

public class AssignmentInfo {

    public final String name;
    public final CustomerAddress customerAddress;
    public final AddressBookAddress placeOfActionAddress;
    public final UUID plannedTimeId;
    public final DateTime start;
    public final DateTime end;
    public final DateTime toleranceStart;
    public final DateTime toleranceEnd;
    public final List<MinimalAddressName> employees;

    public AssignmentInfo(String name, CustomerAddress customerAddress,
                          AddressBookAddress placeOfActionAddress, UUID plannedTimeId,
                          DateTime start, DateTime end, DateTime toleranceStart,
                          DateTime toleranceEnd, List<MinimalAddressName> employees) {

        this.name = name;
        this.customerAddress = customerAddress;
        this.placeOfActionAddress = placeOfActionAddress;
        this.plannedTimeId = plannedTimeId;
        this.start = start;
        this.end = end;
        this.toleranceStart = toleranceStart;
        this.toleranceEnd = toleranceEnd;
        this.employees = employees;
    }

    /**
     * Counts employees whose address id differs from the current user's. For example, three
     * employees including the current user give 2. A null id counts every employee.
     */
    public int getAdditionalEmployeeCount(UUID currentUserAddressId) {
        return Aggregate.of(employees).where(
            e -> currentUserAddressId == null || !currentUserAddressId.equals(e.addressId)).size();
    }

    /**
     * True when either tolerance bound differs from start. For example, start 10:00 with tolerance
     * 10:00–10:00 gives false, and tolerance start 09:45 gives true.
     */
    public boolean isToleranceDefined() {
        return !start.equals(toleranceStart) || !start.equals(toleranceEnd);
    }

    @Override
    public boolean equals(Object o) {
        // Pattern-matching instanceof, so subclasses can also compare equal.
        if (o instanceof AssignmentInfo other) {
            // The hash, taken from plannedTimeId, is compared first as a quick reject before the
            // field checks.
            return hashCode() == o.hashCode() && Objects.equals(name, other.name) &&
                Objects.equals(customerAddress, other.customerAddress) &&
                Objects.equals(placeOfActionAddress, other.placeOfActionAddress) &&
                Objects.equals(start, other.start) && Objects.equals(end, other.end) &&
                Objects.equals(toleranceStart, other.toleranceStart) &&
                Objects.equals(toleranceEnd, other.toleranceEnd) &&
                Objects.equals(employees, other.employees);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses only plannedTimeId, so equal objects share a hash while equals checks the other
        // fields.
        return plannedTimeId.hashCode();
    }
}
