package ch.root.perigonmobile.task.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.task.databinding.ListItemTimeBinding
import java.util.UUID
import org.joda.time.LocalTime

/**
 * Holds timeItems and submits it once at construction; the edit methods change that list and
 * return positions in it.
 */
class TimeListAdapter(
    private val timeItems: MutableList<BaseListItem>,
    private val clickListener: TimeItemClickListener,
) :
    ListAdapter<BaseListItem, RecyclerView.ViewHolder>(BaseListItemDiffCallback()) {

    init {
        submitList(timeItems)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val binding = ListItemTimeBinding.inflate(layoutInflater, parent, false)

        return TimeViewHolder(binding)
    }

    /**
     * Every item must be a TimeItem, or the cast here throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        (holder as TimeViewHolder).bind(item as TimeItem, clickListener)
    }

    /**
     * Modify Timeitem
     * @param uuid the id on which the timeItem has to be modified
     * @param time the new Time
     * @return Position of modified Item in Adapterlist, -1 if not in timeItemlist
     */
    fun modifyItem(uuid: UUID, time: LocalTime): Int {
        // get position in list
        val position = getPosition(uuid)
        // A negative position means no item has that id and is returned unchanged as -1.
        if (position >= 0) {
            // get timeItem
            val timeItem = getItem(position)

            // The time is changed on the existing object, so no item moves and no index is
            // renumbered.
            if (timeItem is TimeItem) {
                // update time
                timeItem.time = time
            } else {
                // if item is not a TimeItem
                return -1
            }
        }
        return position
    }

    /**
     * Delete TimeItem
     * @param uuid the id of the TimeItem to be deleted
     * @return Position of deleted Item in Adapterlist, -1 if not in timeItemlist
     */
    fun deleteItem(uuid: UUID): Int {
        val position = getPosition(uuid)

        if (position >= 0) {
            // remove item from list
            timeItems.removeAt(position)

            // Removal shifts later items up one place, so their indices are renumbered.
            reevaluateListItems()
        }

        return position
    }

    /**
     * Add TimeItems to TimeItem list
     * @param items TimeItems to add to the list
     * @param index Position of first added TimeItem in adapterList
     */
    fun addItems(items: Collection<TimeItem>, index: Int) {
        // insert items at the given position
        timeItems.addAll(index, items)

        // Index must lie in 0..size or addAll throws; renumbering makes inserted and later items
        // consecutive again.
        reevaluateListItems()
    }

    /**
     * Reevalutate List to show index number and if time icon should be shown
     */
    private fun reevaluateListItems() {
        // reevaluate items: index and if icon should be shown
        var index = 1

        val count = timeItems.count()
        while (index <= count) {
            // Example: three items get index 1, 2, 3 and only the first shows the icon; a
            // non-TimeItem keeps its slot unnumbered.
            val showIcon = index == 1
            val timeItem = timeItems[index - 1]

            if (timeItem is TimeItem) {
                timeItem.showTimeIcon = showIcon
                timeItem.index = index
            }

            index++
        }
    }

    /**
     * Get Position in TimeItem list
     * @param itemId Id of item to find postion for
     * @return Position if found, -1 if no item with Id found
     */
    fun getPosition(itemId: UUID): Int {
        // First match wins; -1 when no item has the id.
        return timeItems.indexOfFirst { x -> x.id == itemId }
    }

    /**
     * Get Time of TimeItem in list
     * @param itemId the id of the TimeItem to get the time from
     * @return the time of the TimeItem, null if no TimeItem with Id found
     */
    fun getTime(itemId: UUID): LocalTime? {
        val position = getPosition(itemId)

        if (position >= 0) {
            val item = getItem(position)
            // An item with this id that is not a TimeItem also yields null.
            if (item is TimeItem) {
                return item.time
            }
        }

        return null
    }
}
