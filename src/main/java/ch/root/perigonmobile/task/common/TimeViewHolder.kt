/*
 * Binds one editable time row's data-binding layout to its item and click listener.
 */
package ch.root.perigonmobile.task.common

import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.task.databinding.ListItemTimeBinding

class TimeViewHolder(private val binding: ListItemTimeBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(timeItem: TimeItem, clickListener: TimeItemClickListener) {
        binding.apply {
            item = timeItem
            listener = clickListener
            // Applies the new bindings right away, so the row shows the new item before it is
            // drawn rather than on a later frame.
            executePendingBindings()
        }
    }
}
