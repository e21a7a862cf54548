/*
 * Immutable list row for a planned time slot, holding display text and color for its schedule
 * status. The time range text is produced by turning the Joda start and end times into
 * java.util.Date values for the date helper.
 */
package ch.root.perigonmobile.vo.ui;

import ch.root.perigonmobile.tools.DateHelper;

import org.joda.time.DateTime;

/**
 * View object for a single compact planned time entry (in e.g. a list).
 */
public class CompactPlannedTimeItem extends BaseItem {
    public final String name;
    public final String address;
    public final DateTime start;
    public final DateTime end;
    public final String title;
    public final boolean isSpecialLocation;
    public final String scheduleStatusDisplayText;
    public final int scheduleStatusDisplayColor;

    /**
     * Package-private, so rows are created within this package, for example through the tracked
     * subclass.
     */
    CompactPlannedTimeItem(
            String name, DateTime start, DateTime end, String title, String address, boolean isSpecialLocation,
            String scheduleStatusDisplayText, int scheduleStatusDisplayColor) {

        this.name = name;
        this.start = start;
        this.end = end;
        this.title = title;
        this.address = address;
        this.isSpecialLocation = isSpecialLocation;
        this.scheduleStatusDisplayText = scheduleStatusDisplayText;
        this.scheduleStatusDisplayColor = scheduleStatusDisplayColor;
    }

    public String getTimeRangeDisplayText() {
        // Both start and end must be non-null, or toDate throws.
        return DateHelper.getTimeRangeString(start.toDate(), end.toDate());
    }
}
