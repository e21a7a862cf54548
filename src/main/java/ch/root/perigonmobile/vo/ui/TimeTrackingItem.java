/*
 * Row model for a tracked time span, built through its Builder, whose chained with-methods fill
 * fields that the constructor copies over. Unset values keep Java defaults: zero for duration and
 * prjId, and null for the rest. The getters turn the duration into a minutes label and the start
 * and end dates into strings using SwissDateFormatHelper's time instance, with an empty string for
 * a missing date.
 */
package ch.root.perigonmobile.vo.ui;

import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.vo.AssignmentOverviewLink;

import java.util.Date;
import java.util.List;

public class TimeTrackingItem extends BaseItem {
    public final int duration;
    public final String title;
    public final String subTitle;
    public final Date startDate;
    public final Date endDate;
    public final int prjId;
    public final AssignmentOverviewLink assignmentOverviewLink;
    public final List<TimeTrackingCategoryItem> categories;

    public TimeTrackingItem(final TimeTrackingItem.Builder builder) {
        super(builder);
        this.duration = builder._duration;
        this.title = builder._title;
        this.subTitle = builder._subTitle;
        this.startDate = builder._startDate;
        this.endDate = builder._endDate;
        this.prjId = builder._prjId;
        this.assignmentOverviewLink = builder._assignmentOverviewLink;
        // Stores the builder's list reference itself, neither copied nor wrapped, so edits to that
        // list after build appear in this item.
        this.categories = builder._categories;
    }

    /**
     * Appends a fixed minutes suffix: a duration of 45 yields "45 min", and the default 0 yields
     * "0 min".
     */
    public String getDurationAsString() {
        return duration + " min";
    }

    public String getEndDateAsString() {
        // A null end date yields an empty string instead of reaching the formatter, which covers
        // items built without withEndDate.
        return endDate == null ? "" : SwissDateFormatHelper.getTimeInstance().format(endDate);
    }

    public String getStartDateAsString() {
        return startDate == null ? "" : SwissDateFormatHelper.getTimeInstance().format(startDate);
    }

    public static final class Builder extends BaseItem.Builder<Builder> {
        private static final String TAG = "ch.root.perigonmobile.vo.ui.TimeTrackingItem.Builder";

        private int _duration;
        private String _title;
        private String _subTitle;
        private Date _startDate;
        private Date _endDate;
        private int _prjId;
        private AssignmentOverviewLink _assignmentOverviewLink;
        private List<TimeTrackingCategoryItem> _categories;

        public Builder() {
            super(Builder.class);
        }

        /**
         * Each call creates a new item from the current builder values, so one builder can produce
         * several items, and they all share the same categories list.
         */
        public TimeTrackingItem build() {
            return new TimeTrackingItem(this);
        }

        public Builder withDuration(final int duration) {
            this._duration = duration;

            return this;
        }

        public Builder withTitle(final String title) {
            this._title = title;

            return this;
        }

        public Builder withSubTitle(final String subTitle) {
            this._subTitle = subTitle;

            return this;
        }

        public Builder withStartDate(final Date startDate) {
            this._startDate = startDate;

            return this;
        }

        public Builder withEndDate(final Date endDate) {
            this._endDate = endDate;

            return this;
        }

        public Builder withPrjId(final int prjId) {
            this._prjId = prjId;

            return this;
        }

        public Builder withAssignmentOverviewLink(final AssignmentOverviewLink assignmentOverviewLink) {
            this._assignmentOverviewLink = assignmentOverviewLink;

            return this;
        }

        public Builder withCategories(final List<TimeTrackingCategoryItem> categories) {
            this._categories = categories;

            return this;
        }
    }
}
