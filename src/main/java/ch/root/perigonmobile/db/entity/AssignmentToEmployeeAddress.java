/*
 * Holds one link between an assignment and an employee's address. It compares by both ids.
 */
package ch.root.perigonmobile.db.entity;

import java.util.Objects;
import java.util.UUID;

public class AssignmentToEmployeeAddress {

    public static final String COLUMN_ASSIGNMENT_ID = "assignment_id";

    public static final String COLUMN_ADDRESS_ID = "address_id";

    public final UUID assignmentId;

    public final UUID addressId;

    public AssignmentToEmployeeAddress(UUID assignmentId, UUID addressId) {
        this.assignmentId = assignmentId;
        this.addressId = addressId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        var that = (AssignmentToEmployeeAddress) o;
        // Dereferences both ids of this object. Equal only when both ids match.
        return !(!assignmentId.equals(that.assignmentId) || !addressId.equals(that.addressId));
    }

    @Override
    public int hashCode() {
        return Objects.hash(assignmentId, addressId);
    }
}
