/*
 * Shows task rows together with subheader, care-plan, standard, loading and error rows, and
 * remembers which task rows are expanded. Expansion is kept as a set of adapter positions. The
 * icon click in onCreateViewHolder toggles it, onBindViewHolder reads it into each task binding,
 * and the nested Observer shifts or clears it as the adapter reports inserts, removals, moves and
 * full changes. Positions stay aligned with rows only while every list change goes through this
 * adapter's notify calls.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.databinding.ItemTaskBinding;
import ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler;
import ch.root.perigonmobile.ui.clickhandler.TaskClickHandler;
import ch.root.perigonmobile.ui.recyclerview.diffutil.DynamicItemCallback;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.ErrorItem;
import ch.root.perigonmobile.vo.ui.LoadingItem;
import ch.root.perigonmobile.vo.ui.StandardItem;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;
import ch.root.perigonmobile.vo.ui.TaskCarePlanInfoItem;
import ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem;
import ch.root.perigonmobile.vo.ui.TaskCarePlanVerifiedDiagnosisItem;
import ch.root.perigonmobile.vo.ui.TaskItem;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

public class TaskItemAdapter extends BaseItemAdapter.Default {

    /**
     * Positions, not items, are stored here, so the entries describe whichever rows currently sit
     * at these indices; Observer keeps them in step with the list.
     */
    private final Set<Integer> _expandedPositions = new HashSet<>();

    public TaskItemAdapter(
            TaskClickHandler clickHandler,
            TaskCarePlanItemClickHandler itemTasksClickHandler) {

        // The adapter observes its own notifications so the expanded positions are adjusted before
        // the affected rows are bound again.
        registerAdapterDataObserver(new Observer(this));

        registerLayout(SubHeaderItem.class, R.layout.item_subheader);
        registerLayout(TaskItem.class, R.layout.item_task, clickHandler);

        registerLayout(TaskCarePlanVerifiedDiagnosisItem.class, R.layout.item_task_care_plan,
                itemTasksClickHandler);

        registerLayout(TaskCarePlanInfoItem.class, R.layout.item_task_care_plan_info,
                itemTasksClickHandler);

        registerLayout(TaskCarePlanTaskItem.class, R.layout.item_task_care_plan_task,
                itemTasksClickHandler);

        registerLayout(StandardItem.class, R.layout.item_standard);
        registerLayout(LoadingItem.class, R.layout.item_loading);
        registerLayout(ErrorItem.class, R.layout.item_error);

        // Only task and subheader items have diff callbacks; other items count as the same only
        // when they are the identical instance, unless a superclass of theirs is registered.
        diffUtilItemCallback = new DynamicItemCallback.Builder<BaseItem>()
                .with(TaskItem.class, TaskItem.DiffUtil.CALLBACK)
                .with(SubHeaderItem.class, SubHeaderItem.DiffUtil.CALLBACK)
                .build();
    }

    @SuppressWarnings("java:S1199") // Nested Code Blocks
    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        BaseItemViewHolder holder = super.onCreateViewHolder(parent, viewType);

        if (holder.binding instanceof ItemTaskBinding) {
            ((ItemTaskBinding) holder.binding).imageButtonItemTaskSecondIconRight.setOnClickListener(v -> {
                // The position is read at click time, not at creation, because the holder is
                // recycled across rows.
                int position = holder.getAdapterPosition();
                toggleExpandState(position);
            });
        }

        return holder;
    }

    private void toggleExpandState(int position) {
        // add returns false when the position is already expanded, so a second click collapses it.
        if (!_expandedPositions.add(position)) {
            _expandedPositions.remove(position);
        }
        // This reports a range change, which Observer does not override, so the set just updated
        // is left intact while the row rebinds.
        notifyItemChanged(position);
    }

    @SuppressWarnings("UnstableApiUsage")
    public int getPositionByCarePlanTaskIdPlannedTimeId(
            @NonNull UUID carePlanTaskId,
            @NonNull UUID plannedTimeId) {

        // Stays empty when there are no items, which makes the method return -1.
        Optional<TaskItem> task = Optional.empty();

        List<? extends BaseItem> items = getItems();
        if (items != null) {
            task = items.stream()
                    .filter(i -> i instanceof TaskItem)
                    .map(i -> (TaskItem) i)
                    .filter(t -> carePlanTaskId.equals(t.getUUID())
                            && plannedTimeId.equals(t.plannedTimeId))
                    .findFirst();
        }

        // Yields the index of the first task whose UUID and planned time id both match, or -1 when
        // none does.
        return task.isPresent() ? getItems().indexOf(task.get()) : -1;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {

        // The flag is set on every bind, so a recycled holder never keeps the expansion of its
        // previous row.
        if (holder.binding instanceof ItemTaskBinding) {
            ((ItemTaskBinding) holder.binding).setExpanded(_expandedPositions.contains(position));
        }

        super.onBindViewHolder(holder, position);
    }

    private final static class Observer extends RecyclerView.AdapterDataObserver {

        private final TaskItemAdapter _adapter;

        public Observer(TaskItemAdapter adapter) {
            _adapter = adapter;
        }

        @Override
        public void onChanged() {
            // A full data change gives no position mapping, so all rows collapse.
            _adapter._expandedPositions.clear();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Adjust all positions (element indices) after the inserted elements.
            Set<Integer> shifted = new HashSet<>();
            // The loop walks a copy so removals are allowed, and shifted values are gathered apart
            // so they cannot collide with entries not yet visited; e.g. {4,7} with 3 items
            // inserted at 4 becomes {7,10} rather than losing 7.
            for (Integer position : new HashSet<>(_adapter._expandedPositions)) {
                if (position >= positionStart) {
                    _adapter._expandedPositions.remove(position);
                    shifted.add(position + itemCount);
                }
            }
            _adapter._expandedPositions.addAll(shifted);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // Adjust all positions (element indices) after the removed elements.
            int end = positionStart + itemCount;
            Set<Integer> shifted = new HashSet<>();
            for (Integer position : new HashSet<>(_adapter._expandedPositions)) {
                // Expanded {1,4,9} with 2 items removed at 3 (end 5): 1 stays, 4 was removed with
                // its row and is dropped, and 9 becomes 7.
                if (position >= positionStart) {
                    _adapter._expandedPositions.remove(position);
                    if (position >= end) {
                        shifted.add(position - itemCount);
                    }
                }
            }
            _adapter._expandedPositions.addAll(shifted);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves are not remapped; every row collapses instead.
            _adapter._expandedPositions.clear();
        }
    }
}
