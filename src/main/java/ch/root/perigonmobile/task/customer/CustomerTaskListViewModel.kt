/*
 * Exposes one customer's tasks from the repository as a list of display rows, and passes task
 * actions on to the repository. The repository flow is turned into LiveData, and each emission is
 * mapped by its status. Loading and error each become a single placeholder group row, and success
 * becomes one task row per task. The suspend functions only delegate to the repository, so callers
 * must invoke them from a coroutine.
 */
package ch.root.perigonmobile.task.customer

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import ch.root.perigonmobile.domain.common.Status
import ch.root.perigonmobile.domain.task.Task
import ch.root.perigonmobile.domain.task.TaskRepository
import ch.root.perigonmobile.infrastructure.task.RoomTaskRepository
import ch.root.perigonmobile.task.common.BaseListItem
import ch.root.perigonmobile.task.common.GroupItem
import ch.root.perigonmobile.task.common.TaskItem
import org.joda.time.DateTime
import java.util.UUID
import javax.inject.Inject

class CustomerTaskListViewModel @Inject constructor(
    private val _repository: TaskRepository
) : ViewModel() {

    val tasks: LiveData<List<BaseListItem>> =
        _repository.getTasksOfCustomer().asLiveData().map { customerTasks ->
            when (customerTasks.status) {
                // A fresh random id is generated for the placeholder row on every emission.
                Status.LOADING -> listOf(GroupItem(UUID.randomUUID(), "loading..."))
                Status.ERROR -> listOf(GroupItem(UUID.randomUUID(), "ERROR"))
                Status.SUCCESS -> createItems(customerTasks.data)
            }
        }

    /**
     * Null data yields an empty list. Every task gets the same current-user constant and the same
     * fixed flags, so all rows are configured identically.
     */
    private fun createItems(tasks: List<Task>?): List<BaseListItem> =
        tasks?.map { TaskItem(it, RoomTaskRepository.CURRENT_USER, true, true, false, false) }
            ?: listOf()

    suspend fun takeTask(taskId: UUID) {
        _repository.takeTask(taskId)
    }

    suspend fun completeTask(taskId: UUID) {
        // The completion time is taken from the device clock at the moment of the call.
        _repository.completeTask(taskId, DateTime.now())
    }

    suspend fun returnTask(taskId: UUID) {
        _repository.returnTask(taskId)
    }

    suspend fun undoCompleteTask(taskId: UUID) {
        _repository.undoCompleteTask(taskId)
    }
}
