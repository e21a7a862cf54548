/*
 * Shows a mix of group header rows and task rows in a RecyclerView, with expandable groups drawn
 * inline. Callers pass the top-level items plus a map from group id to expanded flag. submitList
 * flattens these by inserting each expanded group's children right after it, then hands the result
 * to ListAdapter for diffing. getItemViewType, onCreateViewHolder and onBindViewHolder share a
 * two-value view type scheme. Items that are not TaskItem are typed as groups.
 */
package ch.root.perigonmobile.task.my

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.task.all.TaskListAdapter
import ch.root.perigonmobile.task.common.BaseListItem
import ch.root.perigonmobile.task.common.BaseListItemDiffCallback
import ch.root.perigonmobile.task.common.GroupItem
import ch.root.perigonmobile.task.common.HeaderViewHolder
import ch.root.perigonmobile.task.common.TaskItem
import ch.root.perigonmobile.task.common.TaskViewHolder
import ch.root.perigonmobile.task.databinding.ListItemGroupBinding
import ch.root.perigonmobile.task.databinding.ListItemTaskBinding
import java.util.UUID

class MyTaskListAdapter(private val _clickListener: TaskListAdapter.InteractionListener) :
    ListAdapter<BaseListItem, RecyclerView.ViewHolder>(BaseListItemDiffCallback()) {


    /**
     * These Int values are what RecyclerView receives as view types, and onCreateViewHolder
     * matches on them to choose a binding and holder.
     */
    private enum class ViewType(val value: Int) {
        GROUP(0),
        TASK(1)
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is GroupItem -> ViewType.GROUP.value
            is TaskItem -> ViewType.TASK.value
            else -> ViewType.GROUP.value
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            ViewType.TASK.value -> {
                val binding = ListItemTaskBinding.inflate(inflater, parent, false)
                TaskViewHolder(binding)
            }
            ViewType.GROUP.value -> {
                val binding = ListItemGroupBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            else -> {
                val binding = ListItemGroupBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The branch is picked by the same item class test as getItemViewType, so each cast
        // matches the holder created for that position's view type.
        when (val item = getItem(position)) {
            is GroupItem -> (holder as HeaderViewHolder).bind(item, _clickListener)
            is TaskItem -> (holder as TaskViewHolder).bind(item, _clickListener)
            else -> (holder as HeaderViewHolder).bind(item as GroupItem, _clickListener)
        }
    }

    // Expanded groups are followed by their child items in the flattened list.
    fun submitList(list: List<BaseListItem>?, expansionState: Map<UUID, Boolean>) {
        // A null list stays null and is passed on as null. Only one level is expanded: items
        // inside a child group are not added. For example, [G1 expanded with T1, T2; G2 collapsed]
        // becomes [G1, T1, T2, G2].
        val newList = list?.let {
            val nestedList = mutableListOf<BaseListItem>()

            for (item in it) {
                nestedList.add(item)

                // A group id missing from the map counts as collapsed, because a null lookup is
                // not equal to true.
                if (item is GroupItem && item.isExpandable && expansionState[item.id] == true) {
                    nestedList.addAll(item.items)
                }
            }

            return@let nestedList
        }

        // This calls ListAdapter's one-argument submitList, which diffs the flattened list against
        // the one currently shown.
        super.submitList(newList)
    }
}
