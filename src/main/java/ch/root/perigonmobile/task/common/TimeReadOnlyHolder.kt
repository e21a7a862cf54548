/*
 * Shows a TimeItem in the read-only time row by setting it on the binding and applying the change
 * immediately.
 */
package ch.root.perigonmobile.task.common

import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.task.databinding.ListItemTimeReadOnlyBinding

class TimeReadOnlyHolder(private val binding: ListItemTimeReadOnlyBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(timeItem: TimeItem) {
        binding.item = timeItem
        binding.executePendingBindings()
    }
}
