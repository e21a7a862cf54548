/*
 * Shows a flat RecyclerView list of group, section, customer, recipient and task rows, each with
 * its own view type and view holder. Callers pass items and an expansion map to submitList, which
 * inserts an expandable group's children right after it only while the map marks it expanded. The
 * flat list then goes to ListAdapter, which diffs it with BaseListItemDiffCallback.
 * getItemViewType picks a type code from the item's class, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder casts the holder by the same class checks, so the three
 * when blocks must stay in step. Group, customer and task holders share one InteractionListener
 * for clicks and task actions.
 */
package ch.root.perigonmobile.task.all

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.task.common.BaseListItem
import ch.root.perigonmobile.task.common.BaseListItemDiffCallback
import ch.root.perigonmobile.task.common.CustomerItem
import ch.root.perigonmobile.task.common.CustomerViewHolder
import ch.root.perigonmobile.task.common.FloorViewHolder
import ch.root.perigonmobile.task.common.GroupItem
import ch.root.perigonmobile.task.common.HeaderViewHolder
import ch.root.perigonmobile.task.common.RecipientItem
import ch.root.perigonmobile.task.common.SectionItem
import ch.root.perigonmobile.task.common.SectionViewHolder
import ch.root.perigonmobile.task.common.TaskItem
import ch.root.perigonmobile.task.common.TaskViewHolder
import ch.root.perigonmobile.task.databinding.ListItemCustomerBinding
import ch.root.perigonmobile.task.databinding.ListItemFloorBinding
import ch.root.perigonmobile.task.databinding.ListItemGroupBinding
import ch.root.perigonmobile.task.databinding.ListItemSectionBinding
import ch.root.perigonmobile.task.databinding.ListItemTaskBinding
import java.util.UUID

class TaskListAdapter(private val _clickListener: InteractionListener) :
    ListAdapter<BaseListItem, RecyclerView.ViewHolder>(BaseListItemDiffCallback()) {

    /**
     * RecipientItem rows use the FLOOR type and holder, and any unmatched item class falls back to
     * GROUP.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is GroupItem -> ViewType.GROUP.value
            is SectionItem -> ViewType.SECTION.value
            is CustomerItem -> ViewType.CUSTOMER.value
            is RecipientItem -> ViewType.FLOOR.value
            is TaskItem -> ViewType.TASK.value
            else -> ViewType.GROUP.value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when {
            viewType == ViewType.GROUP.value -> HeaderViewHolder(
                ListItemGroupBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            viewType == ViewType.SECTION.value -> SectionViewHolder(
                ListItemSectionBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            viewType == ViewType.CUSTOMER.value -> CustomerViewHolder(
                ListItemCustomerBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            viewType == ViewType.FLOOR.value -> FloorViewHolder(
                ListItemFloorBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            viewType == ViewType.TASK.value -> TaskViewHolder(
                ListItemTaskBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            else -> HeaderViewHolder(ListItemGroupBinding.inflate(layoutInflater, parent, false))
        }
    }

    /**
     * Each branch casts the holder to the class that onCreateViewHolder built for the same item
     * class; section and recipient rows get no listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is GroupItem -> (holder as HeaderViewHolder).bind(item, _clickListener)
            is SectionItem -> (holder as SectionViewHolder).bind(item)
            is CustomerItem -> (holder as CustomerViewHolder).bind(item, _clickListener)
            is RecipientItem -> (holder as FloorViewHolder).bind(item)
            is TaskItem -> (holder as TaskViewHolder).bind(item, _clickListener)
            else -> (holder as HeaderViewHolder).bind(item as GroupItem, _clickListener)
        }
    }

    /**
     * Example: with [G1 (expandable, children a, b), G2 (expandable)] and state {G1: true}, the
     * result is [G1, a, b, G2]; G2 has no key, and a missing key counts as collapsed because only
     * true passes. Added children are not checked again, so groups nested inside them stay
     * collapsed. A null list passes null on, which clears the adapter.
     */
    fun submitList(list: List<BaseListItem>?, expansionState: Map<UUID, Boolean>) {
        // The children of an expandable group follow it only while the group is expanded.
        val itemsList = list?.let { items ->
            mutableListOf<BaseListItem>().apply {
                items.forEach {
                    add(it)
                    if (it is GroupItem && it.isExpandable && expansionState[it.id] == true) {
                        addAll(it.items)
                    }
                }
            }
        }
        super.submitList(itemsList)
    }

    /**
     * The codes only need to be distinct, since they are just returned by getItemViewType and
     * matched again in onCreateViewHolder.
     */
    private enum class ViewType(val value: Int) {
        GROUP(0), SECTION(1), CUSTOMER(3), FLOOR(4), TASK(5)
    }

    /**
     * Each callback receives the UUID of the item acted on; onCheckedChanged also carries the new
     * checked state.
     */
    interface InteractionListener {
        fun onHeaderClicked(id: UUID)
        fun onTaskClicked(id: UUID)
        fun takeTask(id: UUID)
        fun returnTask(id: UUID)
        fun completeTask(id: UUID)
        fun undoCompleteTask(id: UUID)
        fun onLongPress(id: UUID)
        fun onCheckedChanged(taskId: UUID, checked: Boolean)
        fun assignTask(id: UUID)
    }
}
