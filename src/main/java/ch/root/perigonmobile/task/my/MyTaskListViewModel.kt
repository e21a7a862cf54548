/*
 * Turns the current user's assigned tasks, streamed from the repository, into rows for a task
 * list: open tasks first, then one group of tasks completed in the last 12 hours. Loading and
 * error states each become a single placeholder group row. Task actions are passed straight to the
 * repository as suspend calls. Group expansion is kept in a map, and each change is signalled
 * through a separate LiveData.
 */
package ch.root.perigonmobile.task.my

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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

class MyTaskListViewModel @Inject constructor(
    private val _repository: TaskRepository
) : ViewModel() {

    /**
     * Expansion flag per group id; an id missing from the map counts as collapsed.
     */
    val expanded = HashMap<UUID, Boolean>()
    val expansionChanged = MutableLiveData<Boolean>()

    /**
     * The flow is collected only while the LiveData has active observers. The loading and error
     * rows get a fresh random id on every emission, so they never share an id with an earlier row.
     */
    val tasks: LiveData<List<BaseListItem>> = _repository.getAssignedTasks(RoomTaskRepository.CURRENT_USER.id).asLiveData().map {
        when (it.status) {
            Status.SUCCESS -> createItems(it.data)
            Status.LOADING -> {
                val groupId = UUID.randomUUID()
                return@map listOf(GroupItem(groupId, "loading..."))
            }
            Status.ERROR -> {
                val groupId = UUID.randomUUID()
                return@map listOf(GroupItem(groupId, "ERROR"))
            }
        }
    }

    /**
     * Open tasks keep repository order. A null list gives an empty result, and tasks completed 12
     * or more hours ago are left out entirely.
     */
    private fun createItems(tasks: List<Task>?): List<BaseListItem> {
        val result = mutableListOf<BaseListItem>()

        if (tasks != null) {
            result.addAll(tasks
                .filter { t -> t.completedOn == null }
                .map { t -> TaskItem(t, RoomTaskRepository.CURRENT_USER, true, canAssign = false, hideAssignee = true, isSelected = false)})

            val completedBefore = DateTime.now().minusHours(12)

            // isBefore is strict: a task completed at 08:00 is kept at 19:59 (cutoff 07:59) but
            // dropped from 20:00 on (cutoff 08:00).
            val doneTasks = tasks.filter { t -> t.completedOn != null && completedBefore.isBefore(t.completedOn) }
            val completed = doneTasks.map { t ->
                TaskItem(t, RoomTaskRepository.CURRENT_USER, true, canAssign = false, hideAssignee = true, isSelected = false)
            }

            if (completed.any()) {
                // Stable group id for the completed group
                val id = UUID.nameUUIDFromBytes("Erledigt".toByteArray())
                result.add(GroupItem(id, "Erledigt", completed))
            }
        }

        return result
    }

    suspend fun takeTask(taskId: UUID) {
        _repository.takeTask(taskId)
    }

    suspend fun returnTask(taskId: UUID) {
        _repository.returnTask(taskId)
    }

    suspend fun completeTask(taskId: UUID) {
        _repository.completeTask(taskId, DateTime.now())
    }

    suspend fun undoCompleteTask(taskId: UUID) {
        _repository.undoCompleteTask(taskId)
    }

    fun toggleExpanded(id: UUID) {
        // The first toggle of an unseen id sets it to true. postValue may be called from any
        // thread, and the value only signals that something changed.
        expanded[id] = !(expanded[id] ?: false)
        expansionChanged.postValue(true)
    }
}
