/*
 * Binds a GroupItem to a group header row and reports taps on the row to the listener with the
 * group's id.
 */
package ch.root.perigonmobile.task.common

import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.task.all.TaskListAdapter
import ch.root.perigonmobile.task.databinding.ListItemGroupBinding

internal class HeaderViewHolder(private val binding: ListItemGroupBinding) :
        RecyclerView.ViewHolder(binding.root) {

    fun bind(groupItem: GroupItem, clickListener: TaskListAdapter.InteractionListener) {
        binding.item = groupItem
        binding.root.setOnClickListener {
            clickListener.onHeaderClicked(groupItem.id)
        }

        // Applies the binding immediately instead of on the next frame.
        binding.executePendingBindings()
    }
}
