/*
 * Immutable value telling a caller to set a work report item's duration to a given amount;
 * TimeTrackingUtils creates it with the item's planned duration once a VARIABLE item reaches it.
 * Equality compares both fields.
 */
package ch.root.perigonmobile.timetracking;

import java.util.Objects;
import java.util.UUID;

public class FixDurationInstruction {
    public final UUID workReportItemId;
    public final int duration;

    public FixDurationInstruction(UUID workReportItemId, int duration) {
        this.workReportItemId = workReportItemId;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FixDurationInstruction that = (FixDurationInstruction) o;
        return duration == that.duration &&
               workReportItemId.equals(that.workReportItemId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(workReportItemId, duration);
    }
}
