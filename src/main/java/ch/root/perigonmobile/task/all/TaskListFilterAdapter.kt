/*
 * Renders the filter dialog's list, where TaskListFilterOption rows are bound together with the
 * shared ItemListener and TaskListFilterInformation rows are display only. Each row's data binding
 * gets its item, and for options the listener too. executePendingBindings then applies the values
 * at once. getItemViewType and onCreateViewHolder must agree on the type codes, because
 * onBindViewHolder casts the holder by the item's class.
 */
package ch.root.perigonmobile.task.all

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.task.common.BaseListItem
import ch.root.perigonmobile.task.common.BaseListItemDiffCallback
import ch.root.perigonmobile.task.databinding.ListItemTaskListFilterInformationBinding
import ch.root.perigonmobile.task.databinding.ListItemTaskListFilterOptionBinding
import java.util.UUID

class TaskListFilterAdapter(
    private val listener: ItemListener
) : ListAdapter<BaseListItem, RecyclerView.ViewHolder>(BaseListItemDiffCallback()) {

    companion object {
        private const val VIEW_TYPE_OPTION = 1
        private const val VIEW_TYPE_INFORMATION = 2
    }

    /**
     * Other items fall back to the base adapter's type, which matches neither constant, so
     * onCreateViewHolder gives them an information holder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is TaskListFilterOption -> VIEW_TYPE_OPTION
            is TaskListFilterInformation -> VIEW_TYPE_INFORMATION
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Any type other than VIEW_TYPE_OPTION gets an information holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_OPTION -> createOptionVIewHolder(parent)
            else -> createInformationViewHolder(parent)
        }
    }

    private fun createOptionVIewHolder(
        parent: ViewGroup
    ): OptionViewHolder {
        val binding = ListItemTaskListFilterOptionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return OptionViewHolder(binding, listener)
    }

    private fun createInformationViewHolder(
        parent: ViewGroup
    ): InformationViewHolder {
        val binding = ListItemTaskListFilterInformationBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return InformationViewHolder(binding)
    }

    /**
     * Items of any other class are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is TaskListFilterOption -> (holder as OptionViewHolder).bind(item)
            is TaskListFilterInformation -> (holder as InformationViewHolder).bind(item)
        }
    }

    private class OptionViewHolder(
        private val binding: ListItemTaskListFilterOptionBinding,
        private val listener: ItemListener
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Applying the bindings now, not on the next frame, keeps a recycled row from briefly
         * showing the previous item's values.
         */
        fun bind(item: TaskListFilterOption) {
            binding.item = item
            binding.listener = listener
            binding.executePendingBindings()
        }
    }

    private class InformationViewHolder(
        private val binding: ListItemTaskListFilterInformationBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TaskListFilterInformation) {
            binding.item = item
            binding.executePendingBindings()
        }
    }

    /**
     * Called with the id of the option whose checkbox changed and its new state.
     */
    interface ItemListener {
        fun onCheckedChanged(itemId: UUID, checked: Boolean)
    }
}
