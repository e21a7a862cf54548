/*
 * Keeps the id of one task and exposes that task as LiveData that follows the repository's stream
 * for that id. init must set the id first: until then the take, complete and return actions return
 * null without calling the repository, and each returns the id it acted on once the suspend call
 * finishes.
 */
package ch.root.perigonmobile.task.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import ch.root.perigonmobile.domain.task.Task
import ch.root.perigonmobile.domain.task.TaskRepository

import java.util.UUID

import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.LocalTime

/**
 * Acts as the ViewModel for rendering and changing the state of a single Task.
 */
class TaskDetailViewModel
@Inject
constructor(
    private val _repository: TaskRepository
) : ViewModel() {
    private val _taskId = MutableLiveData<UUID>()
    // switchMap drops the stream of the previous id whenever init sets a new one, so observers
    // only ever see the task for the latest id, and nothing is emitted before init.
    val task: LiveData<Task> = _taskId.switchMap { taskId -> _repository.getTask(taskId).asLiveData() as LiveData<Task> }

    fun init(taskId: UUID) {
        _taskId.value = taskId
    }

    // Numbers follow the set's iteration order starting at 1, and only the first item gets true;
    // for example {08:00, 12:00} gives (1, 08:00, true) and (2, 12:00, false), each with a fresh
    // random id on every call.
    fun mapToTimeItems(times: Set<LocalTime>): List<BaseListItem> {
        return times.mapIndexed { index, time ->
            TimeItem(UUID.randomUUID(), index + 1, time, index == 0)
        }
    }

    suspend fun takeTask(): UUID? {
        val taskId = _taskId.value ?: return null
        _repository.takeTask(taskId)
        return taskId
    }

    suspend fun completeTask(): UUID? {
        val taskId = _taskId.value ?: return null
        // The completion time comes from the device clock at the moment of the call, not from the
        // task.
        val now = DateTime.now()
        _repository.completeTask(taskId, now)
        return taskId
    }

    suspend fun returnTask(): UUID? {
        val taskId = _taskId.value ?: return null
        _repository.returnTask(taskId)
        return taskId
    }
}
