/*
 * Shows time entries without edit actions in a RecyclerView. List contents arrive only through
 * submitList, and the diff callback decides which rows are rebound.
 */
package ch.root.perigonmobile.task.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.task.databinding.ListItemTimeReadOnlyBinding

class TimeReadOnlyListAdapter :
    ListAdapter<BaseListItem, RecyclerView.ViewHolder>(BaseListItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val binding = ListItemTimeReadOnlyBinding.inflate(layoutInflater, parent, false)

        return TimeReadOnlyHolder(binding)
    }

    /**
     * Both casts are unchecked: every holder must be a TimeReadOnlyHolder and every item a
     * TimeItem, or a ClassCastException is thrown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        (holder as TimeReadOnlyHolder).bind(item as TimeItem)
    }
}
