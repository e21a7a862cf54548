/*
 * Shows a recipient item in a floor row: bind hands it to the layout's item variable and applies
 * the binding at once.
 */
package ch.root.perigonmobile.task.common

import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.task.databinding.ListItemFloorBinding

internal class FloorViewHolder(private val binding: ListItemFloorBinding) :
        RecyclerView.ViewHolder(binding.root) {

    fun bind(recipientItem: RecipientItem) {
        binding.item = recipientItem
        binding.executePendingBindings()
    }
}
