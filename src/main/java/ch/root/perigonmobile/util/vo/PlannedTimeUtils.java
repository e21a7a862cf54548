/*
 * Static helpers for PlannedTime entries and for their integer status codes. Two methods turn a
 * planned time into Joda intervals, one for its widest allowed span and one to test overlap with a
 * given interval, and one decides whether the entry counts as an assignment. The remaining
 * switches map a STATUS_ constant to the string, colour and drawable resources used to show that
 * status, each with a default branch for codes it does not list.
 */
package ch.root.perigonmobile.util.vo;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.enumeration.CalculationType;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.ObjectUtils;

import java.util.Date;

import org.joda.time.Interval;

public class PlannedTimeUtils {
    public static final int STATUS_OPEN = 0;
    public static final int STATUS_DONE = 1;
    public static final int STATUS_DELETED = 2;
    public static final int STATUS_ADDED = 3;
    public static final int STATUS_UPDATED = 4;
    public static final int STATUS_RUNNING = 6;
    public static final int STATUS_UNKNOWN = 7;

    /**
     * Widens the planned span to its allowed window: start is the earlier of start and earliest
     * possible start, end the later of end and latest possible start plus duration in minutes.
     * Example: start 9:00, earliest 8:30, end 10:00, latest start 9:30, duration 45 gives 8:30 to
     * 10:15. Joda's Interval throws if the computed end lies before the start.
     */
    public static Interval getIntendedInterval(final PlannedTime plannedTime) {
        final Date start = DateHelper.Min(plannedTime.getStartDateTime(), plannedTime.getEarliestPossibleStart());
        final Date end = DateHelper.Max(plannedTime.getEndDateTime(), DateHelper.addMinutesToDate(plannedTime.getLatestPossibleStart(), plannedTime.getDuration()));
        return new Interval(start.getTime(), end.getTime());
    }

    /**
     * Returns false for a null planned time or when either converted time is null; Joda intervals
     * are half-open, so spans that only touch at an end point do not count as overlapping.
     */
    public static boolean overlapsInterval(final PlannedTime plannedTime, final Interval interval) {
        if (plannedTime == null)
            return false;

        final Long start = ObjectUtils.tryGet(plannedTime.getStartDateTime(), Date::getTime);
        final Long end = ObjectUtils.tryGet(plannedTime.getEndDateTime(), Date::getTime);
        return start != null && end != null && interval.overlaps(new Interval(start, end));
    }

    /**
     * True when the entry is flagged as dispo or is calculated as in-house; null gives false.
     */
    public static boolean isAssignment(final PlannedTime plannedTime) {
        return plannedTime != null && (plannedTime.getIsDispo() || plannedTime.getCalculationType() == CalculationType.InHouse);
    }

    @StringRes
    public static int textResourceForStatus(final int status) {
        // Only deleted, added and updated have their own text; every other code, including open,
        // done and running, gets the unassigned string.
        switch (status) {
            case STATUS_DELETED:
                return R.string.planned_time_item_status_deleted;
            case STATUS_ADDED:
                return R.string.planned_time_item_status_added;
            case STATUS_UPDATED:
                return R.string.planned_time_item_status_updated;
        }
        return R.string.all_unassigned;
    }

    @ColorRes
    public static int descriptionTextColorResourceForStatus(final int status) {
        // Updated uses the normal primary text colour; every other unlisted code, such as open or
        // running, falls to the disabled hint colour.
        switch (status) {
            case STATUS_ADDED:
                return R.color.green_a700;
            case STATUS_DELETED:
                return R.color.red_500;
            case STATUS_UPDATED:
                return R.color.black_primary;
        }
        return R.color.black_disabled_hint;
    }

    @ColorRes
    public static int backgroundColorResourceForStatus(final int status) {
        // Done maps to white and running to blue; open, unknown and any other unlisted code get
        // the grey default.
        switch (status) {
            case STATUS_DELETED:
                return R.color.red_500;
            case STATUS_ADDED:
                return R.color.green_a700;
            case STATUS_UPDATED:
                return R.color.yellow_500;
            case STATUS_RUNNING:
                return R.color.blue_a200;
            case STATUS_DONE:
                return R.color.white;
        }
        return R.color.grey_300;
    }

    @ColorRes
    public static int numberTextColorResourceForStatus(final int status) {
        // Deleted, added and running share white because their backgrounds are coloured; updated
        // keeps dark text on its yellow background.
        switch (status) {
            case STATUS_DELETED:
            case STATUS_ADDED:
                return R.color.white;
            case STATUS_RUNNING:
                return R.color.white;
            case STATUS_UPDATED:
                return R.color.black_primary;
        }
        return R.color.black_disabled_hint;
    }

    public static int iconResourceForStatus(final int status) {
        switch (status) {
            case STATUS_DELETED:
                return R.drawable.all_delete_white;
            case STATUS_ADDED:
                return R.drawable.all_add_white;
            case STATUS_UPDATED:
                return R.drawable.all_info_black;
            case STATUS_RUNNING:
                return R.drawable.all_play_white;
            case STATUS_DONE:
                return R.drawable.all_badge_checked_ok;
        }
        // Zero means no icon, so callers must check for it before loading a drawable.
        return 0;
    }

    /**
     * Matches exactly the codes that textResourceForStatus maps to their own string.
     */
    public static boolean showTextDescriptionForStatus(final int status) {
        return status == STATUS_DELETED || status == STATUS_ADDED || status == STATUS_UPDATED;
    }
}
