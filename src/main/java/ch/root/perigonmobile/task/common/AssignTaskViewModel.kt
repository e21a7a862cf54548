/*
 * Holds the task ids and chosen assignee for the assign dialog, then assigns that person to every
 * stored task through the repository.
 */
package ch.root.perigonmobile.task.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ch.root.perigonmobile.domain.task.Person
import ch.root.perigonmobile.domain.task.TaskRepository
import java.util.HashSet
import java.util.UUID
import javax.inject.Inject

class AssignTaskViewModel @Inject constructor(
    private val _repository: TaskRepository
) : ViewModel() {

    /**
     * Being a set, duplicate ids passed to init are assigned only once.
     */
    private val _taskIds = HashSet<UUID>()
    val assigneeSelection = _repository.getAssignees()

    val assignee = MutableLiveData<Person?>()

    fun init(taskIds: List<UUID>) {
        _taskIds.addAll(taskIds)
    }

    suspend fun assignSelectedAssigneeToAllTasks() {
        // Without a selected assignee, nothing is assigned.
        val assignee = assignee.value ?: return

        _taskIds.forEach { _repository.assignTask(it, assignee) }
    }
}
