/*
 * Binds a SectionItem to the section row and applies it immediately, so the row updates before
 * drawing rather than on the next frame.
 */
package ch.root.perigonmobile.task.common

import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.task.databinding.ListItemSectionBinding

internal class SectionViewHolder(private val binding: ListItemSectionBinding) :
        RecyclerView.ViewHolder(binding.root) {

    fun bind(sectionItem: SectionItem) {
        binding.item = sectionItem
        binding.executePendingBindings()
    }
}
