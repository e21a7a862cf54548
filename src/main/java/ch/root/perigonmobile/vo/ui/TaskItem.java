/*
 * Row model for a planned task in a list. Callers configure a TaskItem.Builder with chained
 * setters, each returning the same builder, then call build, which copies the builder's fields
 * into the item. Builder defaults are a PENDING status, a visible separator line, an empty set of
 * unmet requirements, and no actions or details. The nested DiffUtil callback lets a list adapter
 * decide whether a row needs redrawing. Row identity comes from the base item, while content is
 * compared over the listed fields only.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil.ItemCallback;

import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Represents an item providing information for a planned time.
 */
public class TaskItem extends BaseItem {
    /**
     * Type keys formed from the class name plus a suffix, so they differ from keys built the same
     * way in other item classes.
     */
    public static final String TYPE_CARE_PLAN_TASK = TaskItem.class.getName() + ":carePlanTask";
    public static final String TYPE_PRODUCT = TaskItem.class.getName() + ":product";

    public final String title;
    public final String subTitle;
    public final boolean measurementPending;
    public final boolean optionalTask;
    public final boolean readonly;
    public final CarePlanTaskPlannedTimeStatus status;
    /**
     * This is the only non-final field, so it can still be changed after build; areContentsTheSame
     * compares it.
     */
    public boolean separatorLineVisible;
    public final List<BaseItem> details;
    public final Set<TaskItemAction> actions;
    public final UUID plannedTimeId;
    public final UUID workReportItemId;
    public final boolean showErrorOnSubtitle;
    public final boolean isMaterial;
    public final boolean showAssistanceIcon;
    public final boolean showCareIcon;
    public final Set<String> unmetRequirements;
    public final String contentPeek;
    public final boolean isProgressReportRequired;
    public final UUID formDefId;

    private TaskItem(Builder builder) {
        super(builder);

        title = builder._title;
        subTitle = builder._subTitle;
        measurementPending = builder._measurementPending;
        optionalTask = builder._optionalTask;
        readonly = builder._readonly;
        status = builder._status;
        separatorLineVisible = builder._separatorLineVisible;
        // Unlike actions, details gets no empty default here, because the builder's list exists
        // only after a first appendDetail.
        details = ObjectUtils.tryGet(builder._details, Collections::unmodifiableList);
        // With no actions added, the item gets the shared empty set rather than null, so
        // isActionsSame can call size and containsAll without a null check. The unmodifiable set
        // is a view of the builder's EnumSet, not a copy, so withAction or removeAction on the
        // same builder after build also changes this item's actions.
        actions = builder._actions == null ? Collections.emptySet() : Collections.unmodifiableSet(builder._actions);
        plannedTimeId = builder._plannedTimeId;
        workReportItemId = builder._workReportItemId;
        showErrorOnSubtitle = builder._showErrorOnSubtitle;
        isMaterial = builder._isMaterial;
        showAssistanceIcon = builder._showAssistanceIcon;
        showCareIcon = builder._showCareIcon;
        // Taken as is, without a copy or wrapper. The builder's default is a fresh empty HashSet,
        // so this is null only if withUnmetRequirements was passed null; in that case
        // preventExecutionBecauseOfMissingSkills and areContentsTheSame throw a
        // NullPointerException.
        unmetRequirements = builder._unmetRequirements;
        contentPeek = builder._contentPeek;
        isProgressReportRequired = builder._isProgressReportRequired;
        formDefId = builder._formDefId;
    }

    /**
     * True as soon as any requirement is unmet: a set with one entry returns true, and an empty
     * set returns false.
     */
    public boolean preventExecutionBecauseOfMissingSkills() {
        return !unmetRequirements.isEmpty();
    }

    public static final class Builder extends BaseItem.Builder<Builder> {
        private String _title;
        private String _subTitle;
        private boolean _measurementPending;
        private boolean _optionalTask;
        private boolean _readonly;
        /**
         * These two defaults apply when the matching with-method is not called: a new item starts
         * as PENDING with its separator line shown.
         */
        private CarePlanTaskPlannedTimeStatus _status = CarePlanTaskPlannedTimeStatus.PENDING;
        private boolean _separatorLineVisible = true;
        private List<BaseItem> _details;
        private Set<TaskItemAction> _actions;
        private UUID _plannedTimeId;
        private UUID _workReportItemId;
        private boolean _showErrorOnSubtitle;
        private boolean _isMaterial;
        private boolean _showAssistanceIcon;
        private boolean _showCareIcon;
        /**
         * Each builder gets its own fresh set, so items never share a default set, and the item
         * field is non-null unless null is passed in.
         */
        private Set<String> _unmetRequirements = new HashSet<>();
        private String _contentPeek;
        private boolean _isProgressReportRequired;
        public UUID _formDefId;

        public Builder() {
            super(Builder.class);
        }

        public TaskItem build() {
            return new TaskItem(this);
        }

        /**
         * Creates the list on the first call and then appends in call order; details stays null
         * for builders that never call this.
         */
        public Builder appendDetail(final BaseItem detail) {
            if (_details == null) {
                _details = new ArrayList<>();
            }
            _details.add(detail);
            return this;
        }

        public Builder withReadonly(boolean readonly) {
            _readonly = readonly;
            return this;
        }
        public Builder withStatus(CarePlanTaskPlannedTimeStatus status) {
            _status = status;
            return this;
        }

        public Builder withMeasurementPending(boolean measurementPending) {
            _measurementPending = measurementPending;
            return this;
        }

        public Builder withOptionalTask(boolean optionalTask) {
            _optionalTask = optionalTask;
            return this;
        }

        public Builder withSeparatorLineVisible(boolean separatorLineVisible) {
            _separatorLineVisible = separatorLineVisible;
            return this;
        }

        public Builder withTitle(String title) {
            _title = title;
            return this;
        }

        public Builder withSubTitle(String subtitle) {
            _subTitle = subtitle;
            return this;
        }

        /**
         * The first action creates an EnumSet and later ones are added to it, so duplicates
         * collapse. A null action throws a NullPointerException from EnumSet on either path.
         */
        public Builder withAction(TaskItemAction action) {
            if (_actions == null) {
                _actions = EnumSet.of(action);
            } else
                _actions.add(action);
            return this;
        }

        /**
         * Has no effect before the first withAction, since the set does not exist yet. Removing
         * every action leaves an empty EnumSet rather than null.
         */
        public Builder removeAction(TaskItemAction action) {
            if (_actions != null) {
                _actions.remove(action);
            }
            return this;
        }

        public Builder withPlannedTimeId(UUID plannedTimeId) {
            _plannedTimeId = plannedTimeId;
            return this;
        }

        public Builder withWorkReportItemId(UUID workReportItemId) {
            _workReportItemId = workReportItemId;
            return this;
        }

        public Builder withShowErrorOnSubtitle(boolean showErrorOnSubtitle) {
            _showErrorOnSubtitle = showErrorOnSubtitle;
            return this;
        }

        public Builder withIsMaterial(boolean isMaterial) {
            _isMaterial = isMaterial;
            return this;
        }

        public Builder withShowAssistanceIcon(boolean showAssistanceIcon) {
            _showAssistanceIcon = showAssistanceIcon;
            return this;
        }

        public Builder withShowCareIcon(boolean showCareIcon) {
            _showCareIcon = showCareIcon;
            return this;
        }

        /**
         * Replaces the default with the caller's set itself, not a copy, so later changes to that
         * set show in the built item.
         */
        public Builder withUnmetRequirements(Set<String> unmetRequirements) {
            _unmetRequirements = unmetRequirements;
            return this;
        }

        public Builder withContentPeek(String contentPeek) {
            _contentPeek = contentPeek;
            return this;
        }

        public Builder withIsProgressReportRequired(boolean isProgressReportRequired) {
            _isProgressReportRequired = isProgressReportRequired;
            return this;
        }

        public Builder withFormDefId(UUID formDefId) {
            _formDefId = formDefId;
            return this;
        }
    }

    public static final class DiffUtil {
        public static final ItemCallback<TaskItem> CALLBACK = new ItemCallback<TaskItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull TaskItem oldItem, @NonNull TaskItem newItem) {
                // Identity is delegated to the base item's callback, so two TaskItems count as the
                // same row exactly when that check says so.
                return BaseItem.DiffUtil.CALLBACK.areItemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull TaskItem oldItem, @NonNull TaskItem newItem) {
                // Equal objects are taken as unchanged right away. Otherwise only the fields
                // listed here count. A change limited to ids, icons, details or the
                // subtitle error flag is reported as the same content.
                return Objects.equals(oldItem, newItem) ||
                        (oldItem.readonly == newItem.readonly &&
                                Objects.equals(oldItem.status, newItem.status) &&
                                oldItem.optionalTask == newItem.optionalTask &&
                                Objects.equals(oldItem.subTitle, newItem.subTitle) &&
                                Objects.equals(oldItem.title, newItem.title) &&
                                oldItem.separatorLineVisible == newItem.separatorLineVisible &&
                                isActionsSame(oldItem, newItem) &&
                                oldItem.measurementPending == newItem.measurementPending &&
                                oldItem.isMaterial == newItem.isMaterial &&
                                oldItem.unmetRequirements.equals(newItem.unmetRequirements) &&
                                StringT.equal(oldItem.contentPeek, newItem.contentPeek) &&
                                oldItem.isProgressReportRequired == newItem.isProgressReportRequired &&
                                Objects.equals(oldItem.formDefId, newItem.formDefId));
            }

            // Checks set equality by size plus containment. {SET_TASK_DONE, OPEN_PROGRESS_REPORT}
            // against the same two in any order gives true. Against {SET_TASK_DONE}, the sizes 2
            // and 1 differ, so it returns false before containsAll runs.
            private boolean isActionsSame(@NonNull TaskItem oldItem, @NonNull TaskItem newItem) {
                return oldItem.actions.size() == newItem.actions.size() &&
                        oldItem.actions.containsAll(newItem.actions);
            }
        };

        private DiffUtil() {}
    }
}
