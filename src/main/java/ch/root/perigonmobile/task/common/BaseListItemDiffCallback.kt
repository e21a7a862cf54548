package ch.root.perigonmobile.task.common

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same item when their ids match; their contents are the same when the items are
 * equal.
 */
class BaseListItemDiffCallback : DiffUtil.ItemCallback<BaseListItem>() {

    override fun areItemsTheSame(oldItem: BaseListItem, newItem: BaseListItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: BaseListItem, newItem: BaseListItem): Boolean {
        return oldItem == newItem
    }
}
