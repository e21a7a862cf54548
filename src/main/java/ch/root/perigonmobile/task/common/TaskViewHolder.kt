/*
 * Binds one TaskItem to a list row and wires the row's buttons, tap and long press to the
 * adapter's interaction listener, passing the task id each time. Listeners are set again on every
 * bind, so a recycled holder acts on the id of its current item. The assign button opens a popup
 * menu instead of calling the listener directly.
 */
package ch.root.perigonmobile.task.common

import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.task.R
import ch.root.perigonmobile.task.all.TaskListAdapter
import ch.root.perigonmobile.task.databinding.ListItemTaskBinding
import java.util.UUID

class TaskViewHolder(
    private val binding: ListItemTaskBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        taskItem: TaskItem,
        interactionListener: TaskListAdapter.InteractionListener
    ) {
        binding.apply {
            item = taskItem
            // Applies the new item to the views at once instead of on the next frame, so the row
            // is correct before it is shown or measured.
            executePendingBindings()

            returnTask.setOnClickListener {
                interactionListener.returnTask(taskItem.id)
            }

            // One button toggles completion: a completed item asks for undo and an open one asks
            // to complete.
            completeTask.setOnClickListener {
                if (taskItem.completed) {
                    interactionListener.undoCompleteTask(taskItem.id)
                } else {
                    interactionListener.completeTask(taskItem.id)
                }
            }

            takeTask.setOnClickListener {
                interactionListener.takeTask(taskItem.id)
            }

            assignTask.setOnClickListener {
                showOverflowMenu(taskItem.id, assignTask, interactionListener)
            }

            root.setOnClickListener { interactionListener.onTaskClicked(taskItem.id) }
            root.setOnLongClickListener { setLongClickListener(taskItem.id, interactionListener) }
        }
    }

    private fun setLongClickListener(
        uuid: UUID,
        interactionListener: TaskListAdapter.InteractionListener
    ): Boolean {
        interactionListener.onLongPress(uuid)
        // Returning true consumes the long press, so no normal click follows it.
        return true
    }

    private fun showOverflowMenu(
        taskId: UUID,
        anchor: View?,
        interactionListener: TaskListAdapter.InteractionListener
    ) {
        // With a null anchor no menu is shown.
        anchor?.let { view ->
            PopupMenu(view.context, view).apply {
                inflate(R.menu.task_item)
                setOnMenuItemClickListener { item ->
                    val isItemAssignTask = item?.itemId == R.id.action_assign_task
                    if (isItemAssignTask) {
                        interactionListener.assignTask(taskId)
                    }
                    // Reports the click as handled only for the assign entry, and any other menu
                    // item returns false.
                    isItemAssignTask
                }
            }.show()
        }
    }
}
