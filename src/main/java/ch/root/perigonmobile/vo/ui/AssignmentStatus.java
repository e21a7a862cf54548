/*
 * Assignment states, each with a stored integer code and the text and icon resources used to show
 * that state.
 */
package ch.root.perigonmobile.vo.ui;

import ch.root.perigonmobile.R;

public enum AssignmentStatus {
    TODO(0),
    DOING(6),
    DONE(1),
    ADDED(3),
    UPDATED(4),
    DELETED(2),
    UNKNOWN(7);

    /**
     * Codes do not follow declaration order (DOING is declared second but has code 6), so
     * conversions must use value, not ordinal().
     */
    public final int value;

    AssignmentStatus(int value) {
        this.value = value;
    }

    public int getTextResourceId() {
        switch (this) {
            case DOING:
                return R.string.planned_times_care_plan_header_item_status_doing;
            case DONE:
                return R.string.planned_times_care_plan_header_item_status_done;
            case UNKNOWN:
                return R.string.planned_times_care_plan_header_item_status_unknown;
            default:
                return R.string.planned_times_care_plan_header_item_status_todo;
        }
    }

    public int getDrawableResourceId() {
        switch (this) {
            case DOING:
                return R.drawable.all_play_white;
            case DONE:
                return R.drawable.all_badge_checked_ok;
            case UNKNOWN:
                return R.drawable.all_help_white;
            case ADDED:
                return R.drawable.all_add_white;
            case UPDATED:
                return R.drawable.all_info_black;
            case DELETED:
                return R.drawable.all_delete_white;
            case TODO:
                return 0;
            default:
                return 0;
        }
    }
}
