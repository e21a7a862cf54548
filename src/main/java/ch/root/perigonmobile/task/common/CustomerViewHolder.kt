/*
 * Binds a CustomerItem to a customer row and reports row taps and checkbox changes to the
 * listener, identified by the item's taskId.
 */
package ch.root.perigonmobile.task.common

import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.task.all.TaskListAdapter
import ch.root.perigonmobile.task.databinding.ListItemCustomerBinding

internal class CustomerViewHolder(private val binding: ListItemCustomerBinding) :
        RecyclerView.ViewHolder(binding.root) {

    fun bind(customerItem: CustomerItem, interactionListener: TaskListAdapter.InteractionListener) {
        binding.item = customerItem
        binding.root.setOnClickListener {
            interactionListener.onTaskClicked(customerItem.taskId)
        }

        binding.executePendingBindings()

        // Set after the pending bindings run, so the listener attaches once the item's values are
        // applied.
        binding.execute.setOnCheckedChangeListener { _, isChecked ->
            interactionListener.onCheckedChanged(customerItem.taskId, isChecked)
        }
    }
}
