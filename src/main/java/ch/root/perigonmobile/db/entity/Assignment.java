/*
 * Holds a planned assignment: its id, its start and end times, and the customer address it belongs
 * to. Equality and hashing use all four values. Column name constants are public for use in
 * database code.
 */
package ch.root.perigonmobile.db.entity;

import java.util.Objects;
import java.util.UUID;

import org.joda.time.DateTime;

public class Assignment {

    /**
     * The end-time column is named "end" and the start-time column "start", not after the field
     * names.
     */
    public static final String COLUMN_ASSIGNMENT_ID = "assignment_id";
    public static final String COLUMN_CUSTOMER_ADDRESS_ID = "customer_address_id";
    public static final String COLUMN_START_DATE_TIME = "start";
    public static final String COLUMN_END_DATE_TIME = "end";

    public final UUID assignmentId;

    public final DateTime startDateTime;

    public final DateTime endDateTime;

    public final UUID customerAddressId;

    public Assignment(UUID assignmentId, DateTime startDateTime, DateTime endDateTime,
                      UUID customerAddressId) {

        this.assignmentId = assignmentId;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.customerAddressId = customerAddressId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        var that = (Assignment) o;
        // Dereferences each field of this object, so every field must be non-null here. Two
        // assignments are equal only when all four values match.
        return !(!assignmentId.equals(that.assignmentId) ||
                !startDateTime.equals(that.startDateTime) ||
                !endDateTime.equals(that.endDateTime) ||
                !customerAddressId.equals(that.customerAddressId));
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, keeping hash and equality consistent.
        return Objects.hash(assignmentId, startDateTime, endDateTime, customerAddressId);
    }
}
