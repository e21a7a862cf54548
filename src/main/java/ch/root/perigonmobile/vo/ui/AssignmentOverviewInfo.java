/*
 * Immutable summary of one assignment for display: name, time span, customer address, planned time
 * with notes, and roster, cancelled and fixed flags.
 */
package ch.root.perigonmobile.vo.ui;

import java.util.UUID;

import org.joda.time.DateTime;

public class AssignmentOverviewInfo {

    public final String name;
    public final DateTime start;
    public final DateTime end;
    public final UUID customerAddressId;
    public final UUID plannedTimeId;
    public final String plannedTimeNotes;
    public final boolean isRoster;
    public final boolean isCancelled;
    public final boolean isFixed;

    /**
     * Values are stored as given without checks, so start may follow end and any reference may be
     * null; callers must handle both.
     */
    public AssignmentOverviewInfo(String name, DateTime start, DateTime end, UUID customerAddressId, UUID plannedTimeId, String plannedTimeNotes, boolean isRoster, boolean isCancelled, boolean isFixed) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.customerAddressId = customerAddressId;
        this.plannedTimeId = plannedTimeId;
        this.plannedTimeNotes = plannedTimeNotes;
        this.isRoster = isRoster;
        this.isCancelled = isCancelled;
        this.isFixed = isFixed;
    }
}
