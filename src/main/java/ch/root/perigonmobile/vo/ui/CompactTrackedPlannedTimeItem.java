/*
 * Extends the compact planned-time row with a tracking status and a flag for drawing a separator
 * above the row. The numeric code of the status is handed to the planned-time utilities to look up
 * the background color and icon resources.
 */
package ch.root.perigonmobile.vo.ui;

import ch.root.perigonmobile.util.vo.PlannedTimeUtils;

import org.joda.time.DateTime;

/**
 * View object for a single compact tracked planned time entry (in e.g. a list).
 */
public class CompactTrackedPlannedTimeItem extends CompactPlannedTimeItem {

    /**
     * Each constant carries the numeric code passed to PlannedTimeUtils. The codes are not
     * consecutive: RUNNING is 6.
     */
    public enum PlannedTimesItemStatus {
        OPEN(0),
        DONE(1),
        RUNNING(6);

        final int value;

        PlannedTimesItemStatus(int value) {
            this.value = value;
        }
    }

    public final PlannedTimesItemStatus status;
    public final boolean showTopSeparatorLine;

    public CompactTrackedPlannedTimeItem(
            String name, DateTime start, DateTime end, String customer, String address, boolean isSpecialLocation,
            PlannedTimesItemStatus status, boolean showTopSeparatorLine, String scheduleStatusDisplayText,
            int scheduleStatusDisplayColor) {

        // The customer argument fills the title slot of the base row.
        super(
                name, start, end, customer, address, isSpecialLocation, scheduleStatusDisplayText,
                scheduleStatusDisplayColor);

        this.status = status;
        this.showTopSeparatorLine = showTopSeparatorLine;
    }

    public boolean isDone() {
        return status == CompactTrackedPlannedTimeItem.PlannedTimesItemStatus.DONE;
    }

    public int backgroundColorResourceForStatus() {
        // A null status throws here and in iconResourceForStatus.
        return PlannedTimeUtils.backgroundColorResourceForStatus(status.value);
    }

    public int iconResourceForStatus() {
        return PlannedTimeUtils.iconResourceForStatus(status.value);
    }
}
