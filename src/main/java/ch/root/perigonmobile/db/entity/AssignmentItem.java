/*
 * Holds a row of an assignment list: its time span, report state, customer name, location and
 * display flags. The constructor gives a null calculation type a default value. isSpecialLocation
 * compares the customer's address id with the location's address id.
 */
package ch.root.perigonmobile.db.entity;

import ch.root.perigonmobile.data.enumeration.CalculationType;
import ch.root.perigonmobile.db.MinimalAddressName;
import ch.root.perigonmobile.db.entity.enumeration.ReportState;
import ch.root.perigonmobile.util.ObjectUtils;

import java.util.Objects;
import java.util.UUID;

import org.joda.time.DateTime;

public class AssignmentItem {
    public final UUID plannedTimeId;
    public final DateTime start;
    public final DateTime end;
    public final ReportState reportState;
    public final MinimalAddressName customerName;
    public final AddressLocation location;

    /**
     * Flags as given by the caller, with no checks or derivation.
     */
    public final boolean dispo;
    public final CalculationType calculationType;
    public final String name;
    public final boolean cancelled;
    public final boolean fixed;

    public AssignmentItem(
        UUID plannedTimeId,
        DateTime start,
        DateTime end,
        ReportState reportState,
        MinimalAddressName customerName,
        AddressLocation location,
        boolean dispo,
        CalculationType calculationType,
        String name,
        boolean cancelled,
        boolean fixed) {

        this.plannedTimeId = plannedTimeId;
        this.start = start;
        this.end = end;
        this.reportState = reportState;
        this.customerName = customerName;
        this.location = location;
        this.dispo = dispo;
        // A null calculation type is replaced through ObjectUtils.ifNull with
        // CalculationType.WorkingTime as the fallback.
        this.calculationType = ObjectUtils.ifNull(calculationType, CalculationType.WorkingTime);
        this.name = name;
        this.cancelled = cancelled;
        this.fixed = fixed;
    }

    /**
     * Indicates whether the assignment has a special location that differs from the customer
     * address
     */
    public boolean isSpecialLocation() {
        // Either side may be null. A missing customer name or location counts as a null address
        // id.
        var customerAddressId = this.customerName == null ? null : this.customerName.addressId;
        var locationAddressId = this.location != null ? this.location.addressId : null;

        // Both ids null gives false. A location with no customer name, or the reverse, gives true.
        return !Objects.equals(customerAddressId, locationAddressId);
    }
}
