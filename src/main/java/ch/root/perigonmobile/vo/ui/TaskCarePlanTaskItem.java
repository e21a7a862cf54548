/*
 * Describes one care plan task row as an immutable value whose fields come only from the nested
 * Builder, since the item constructor is private. The Builder collects text, flags, a planned time
 * id, a set of actions and one WeeklyStatus per weekday. Each weekday setter turns a plain boolean
 * into a status that also records whether that weekday is today, using the device calendar at the
 * moment the setter runs. build() hands the Builder to the private constructor, which copies the
 * values and wraps the action set read-only; separatorLineVisible is the one field that stays
 * mutable afterwards.
 */
package ch.root.perigonmobile.vo.ui;

import java.util.Calendar;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

public final class TaskCarePlanTaskItem
        extends BaseItem {

    public final int leftDrawableResourceId;
    public final String heading;
    public final String title;
    public final String subTitle;
    public final String description;
    public final boolean optionalTask;
    public final UUID plannedTimeId;
    public final WeeklyStatus toDoOnMondays;
    public final WeeklyStatus toDoOnTuesdays;
    public final WeeklyStatus toDoOnWednesdays;
    public final WeeklyStatus toDoOnThursdays;
    public final WeeklyStatus toDoOnFridays;
    public final WeeklyStatus toDoOnSaturdays;
    public final WeeklyStatus toDoOnSundays;
    public final Set<TaskItemAction> actions;
    /**
     * Boxed so it has three states: null when withChecked was never called, otherwise true or
     * false.
     */
    public final Boolean checked;
    public final boolean readonly;
    public final boolean showAssistanceIcon;
    public final boolean showCareIcon;
    /**
     * Can be reassigned after construction; its initial value comes from the Builder, which
     * defaults it to true.
     */
    public boolean separatorLineVisible;

    private TaskCarePlanTaskItem(final Builder builder) {
        super(builder);
        heading = builder._heading;
        title = builder._title;
        subTitle = builder._subTitle;
        description = builder._description;
        leftDrawableResourceId = builder._leftDrawableResourceId;
        optionalTask = builder._optionalTask;
        separatorLineVisible = builder._separatorLineVisible;
        checked = builder._checked;
        readonly = builder._readonly;
        plannedTimeId = builder._plannedTimeId;
        toDoOnMondays = builder._toDoOnMondays;
        toDoOnTuesdays = builder._toDoOnTuesdays;
        toDoOnWednesdays = builder._toDoOnWednesdays;
        toDoOnThursdays = builder._toDoOnThursdays;
        toDoOnFridays = builder._toDoOnFridays;
        toDoOnSaturdays = builder._toDoOnSaturdays;
        toDoOnSundays = builder._toDoOnSundays;
        // A builder that never received an action yields an empty set. Otherwise the item holds a
        // read-only view of the builder's own EnumSet rather than a copy, so actions added to the
        // same builder after build() also show up in this item.
        actions = builder._actions == null ? Collections.emptySet() : Collections.unmodifiableSet(builder._actions);
        showAssistanceIcon = builder._showAssistanceIcon;
        showCareIcon = builder._showCareIcon;
    }

    /**
     * Combines whether the task is due on a weekday with whether that weekday is today, as decided
     * by mapWeekStatus.
     */
    public enum WeeklyStatus {
        REQUIRED(0),
        NOT_REQUIRED(1),
        REQUIRED_TODAY(2),
        NOT_REQUIRED_TODAY(3);

        /**
         * Fixed number per constant, 0 to 3 in declaration order, returned by getValue; it is set
         * explicitly, so reordering the constants does not change it.
         */
        private final int value;

        WeeklyStatus(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static final class Builder
            extends BaseItem.Builder<Builder> {

        private Set<TaskItemAction> _actions;
        private Boolean _checked;
        private int _leftDrawableResourceId;
        private String _heading;
        private String _title;
        private String _subTitle;
        private String _description;
        private boolean _optionalTask;
        private boolean _separatorLineVisible = true;
        private boolean _readonly;
        private boolean _showAssistanceIcon;
        private boolean _showCareIcon;
        private UUID _plannedTimeId;
        /**
         * Every weekday starts NOT_REQUIRED, even when it is today; only an explicit weekday
         * setter can produce one of the TODAY statuses.
         */
        private WeeklyStatus _toDoOnFridays = WeeklyStatus.NOT_REQUIRED;
        private WeeklyStatus _toDoOnMondays = WeeklyStatus.NOT_REQUIRED;
        private WeeklyStatus _toDoOnSaturdays = WeeklyStatus.NOT_REQUIRED;
        private WeeklyStatus _toDoOnSundays = WeeklyStatus.NOT_REQUIRED;
        private WeeklyStatus _toDoOnThursdays = WeeklyStatus.NOT_REQUIRED;
        private WeeklyStatus _toDoOnTuesdays = WeeklyStatus.NOT_REQUIRED;
        private WeeklyStatus _toDoOnWednesdays = WeeklyStatus.NOT_REQUIRED;

        public Builder() {
            super(Builder.class);
        }

        public TaskCarePlanTaskItem build() {
            return new TaskCarePlanTaskItem(this);
        }

        /**
         * The first action creates an EnumSet and later ones add to it; duplicates collapse,
         * iteration follows the TaskItemAction declaration order rather than call order, and a
         * null action throws NullPointerException.
         */
        public Builder withAction(final TaskItemAction action) {
            if (_actions == null)
                _actions = EnumSet.of(action);
            else
                _actions.add(action);
            return this;
        }

        public Builder withHeading(final String heading) {
            _heading = heading;
            return this;
        }

        public Builder withChecked(final boolean checked) {
            _checked = checked;
            return this;
        }

        public Builder withLeftDrawableResourceId(final int drawableResourceId) {
            _leftDrawableResourceId = drawableResourceId;
            return this;
        }

        public Builder withOptionalTask(final boolean optionalTask) {
            _optionalTask = optionalTask;
            return this;
        }

        public Builder withPlannedTimeId(final UUID plannedTimeId) {
            _plannedTimeId = plannedTimeId;
            return this;
        }

        public Builder withReadonly(final boolean readonly) {
            _readonly = readonly;
            return this;
        }

        public Builder withSeparatorLineVisible(final boolean visible) {
            _separatorLineVisible = visible;
            return this;
        }

        public Builder withSubTitle(final String subTitle) {
            _subTitle = subTitle;
            return this;
        }

        public Builder withDescription(final String description) {
            _description = description;
            return this;
        }

        public Builder withTitle(final String title) {
            _title = title;
            return this;
        }

        public Builder withToDoOnFridays(final boolean toDoOnFridays) {
            _toDoOnFridays = mapWeekStatus(toDoOnFridays, Calendar.FRIDAY);
            return this;
        }

        public Builder withToDoOnMondays(final boolean toDoOnMondays) {
            _toDoOnMondays = mapWeekStatus(toDoOnMondays, Calendar.MONDAY);
            return this;
        }

        public Builder withToDoOnSaturdays(final boolean toDoOnSaturdays) {
            _toDoOnSaturdays = mapWeekStatus(toDoOnSaturdays, Calendar.SATURDAY);
            return this;
        }

        public Builder withToDoOnSundays(final boolean toDoOnSundays) {
            _toDoOnSundays = mapWeekStatus(toDoOnSundays, Calendar.SUNDAY);
            return this;
        }

        public Builder withToDoOnThursdays(final boolean toDoOnThursdays) {
            _toDoOnThursdays = mapWeekStatus(toDoOnThursdays, Calendar.THURSDAY);
            return this;
        }

        public Builder withToDoOnTuesdays(final boolean toDoOnTuesdays) {
            _toDoOnTuesdays = mapWeekStatus(toDoOnTuesdays, Calendar.TUESDAY);
            return this;
        }

        public Builder withToDoOnWednesdays(final boolean toDoOnWednesdays) {
            _toDoOnWednesdays = mapWeekStatus(toDoOnWednesdays, Calendar.WEDNESDAY);
            return this;
        }

        /**
         * Reads DAY_OF_WEEK from Calendar.getInstance(), so the current date in the default time
         * zone decides the TODAY variants. For example, called on a Wednesday,
         * withToDoOnWednesdays(true) gives REQUIRED_TODAY, withToDoOnWednesdays(false) gives
         * NOT_REQUIRED_TODAY and withToDoOnMondays(true) gives REQUIRED. The result is fixed when
         * computed, so an item kept past midnight keeps the earlier day's TODAY marking.
         */
        private static WeeklyStatus mapWeekStatus(final boolean isToDo, final int calendarDay) {
            final boolean isToday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == calendarDay;
            return isToDo
                    ? isToday ? WeeklyStatus.REQUIRED_TODAY : WeeklyStatus.REQUIRED
                    : isToday ? WeeklyStatus.NOT_REQUIRED_TODAY : WeeklyStatus.NOT_REQUIRED;
        }

        public Builder withShowAssistanceIcon(final boolean showAssistanceIcon) {
            _showAssistanceIcon = showAssistanceIcon;
            return this;
        }

        public Builder withShowCareIcon(final boolean showCareIcon) {
            _showCareIcon = showCareIcon;
            return this;
        }
    }
}
