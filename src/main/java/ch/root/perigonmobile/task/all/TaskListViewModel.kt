/*
 * Builds the rows of the task list as LiveData by switch-mapping a recipient filter to the
 * repository's task stream and turning each loaded result into recipient header rows, each
 * followed by that recipient's tasks, filtered by status flags. Selection changes, the grouping
 * toggle and refreshes all re-post the current filter value, so switchMap subscribes to a fresh
 * repository source and rebuilds the rows with the current selection marks. Expansion state lives
 * in a map and is signalled separately through expansionChanged. Task actions are suspend calls
 * handed straight to the repository.
 */
package ch.root.perigonmobile.task.all

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import ch.root.perigonmobile.domain.common.Status
import ch.root.perigonmobile.domain.task.Task
import ch.root.perigonmobile.domain.task.TaskRepository
import ch.root.perigonmobile.infrastructure.task.RoomTaskRepository
import ch.root.perigonmobile.task.common.BaseListItem
import ch.root.perigonmobile.task.common.GroupItem
import ch.root.perigonmobile.task.common.RecipientItem
import ch.root.perigonmobile.task.common.TaskItem

import java.util.Collections
import java.util.HashMap
import java.util.UUID

import javax.inject.Inject

import org.joda.time.DateTime

class TaskListViewModel @Inject constructor(private val _repository: TaskRepository) : ViewModel() {

    private val _recipientFilter: MutableLiveData<List<UUID>> = MutableLiveData()
    private var _groupByService = true

    private val _selection = mutableListOf<UUID>()
    val selection get() = Collections.unmodifiableList(_selection)
    val isMultiSelectionActive get() = _selection.any()
    fun selectionCount() = _selection.size
    fun clearSelection() {
        _selection.clear()
        refreshTaskItems()
    }

    /**
     * Re-posting the unchanged filter is enough to rebuild the rows, because switchMap calls
     * getTasks again on every emission.
     */
    private fun refreshTaskItems() {
        _recipientFilter.postValue(_recipientFilter.value)
    }

    init {
        // Gives the filter an initial empty list, so tasks starts emitting without anyone calling
        // filter first.
        _recipientFilter.postValue(listOf())
    }

    val expanded = HashMap<UUID, Boolean>()
    val expansionChanged = MutableLiveData<Boolean>()
    fun toggleExpanded(id: UUID) {
        // A missing entry counts as collapsed, so the first toggle of an id stores true.
        expanded[id] = !(expanded[id] ?: false)
        expansionChanged.postValue(true)
    }

    fun toggleSelection(id: UUID) {

        if (_selection.contains(id))
            _selection.remove(id)
        else
            _selection.add(id)
        refreshTaskItems()
    }

    fun toggleGrouping() {
        _groupByService = !_groupByService
        _recipientFilter.postValue(_recipientFilter.value)
    }

    fun filter(recipientIds: List<UUID>) {
        _recipientFilter.postValue(recipientIds)
    }

    /**
     * Each new filter value drops the previous repository source; LOADING and ERROR become a
     * single placeholder group row with a random id.
     */
    val tasks: LiveData<List<BaseListItem>> = _recipientFilter.switchMap {
        _repository.getTasks(it).asLiveData().map { resource ->
            when (resource.status) {
                Status.LOADING -> listOf(GroupItem(UUID.randomUUID(), "loading..."))
                Status.ERROR -> listOf(GroupItem(UUID.randomUUID(), "ERROR"))
                Status.SUCCESS -> createItems(resource.data)
            }
        }
    }

    /**
     * These flags are read only inside createItems, so a change shows after the next refresh or
     * repository emission.
     */
    var showUntaken = true
    var showTaken = true
    var showCompleted = true

    private fun createItems(data: List<Task>?): List<BaseListItem> {
        val items = mutableListOf<BaseListItem>()

        // Null data yields an empty list rather than an error row.
        if (data != null) {

            // Sorting by name and then id keeps two recipients with the same name as separate,
            // stably ordered groups.
            val taskGroups = data.groupBy { it.recipient }.toSortedMap(compareBy({ it.name }, { it.id }))

            for (taskGroup in taskGroups) {
                // The header is added before filtering, so a recipient whose tasks are all hidden
                // still shows as an empty group.
                items.add(RecipientItem(taskGroup.key.id, taskGroup.key.name, 0))

                val sorted =
                    taskGroup.value.sortedWith(compareBy({ it.executeFor.person.name }, { it.title }))

                for (task in sorted) {
                    // A task is kept if it matches any enabled flag; for example, a task that is
                    // both taken and completed still shows when showTaken is false but
                    // showCompleted is true.
                    if (!((showUntaken && !task.isTaken() && !task.isCompleted()) ||
                                (showTaken && task.isTaken()) ||
                                (showCompleted && task.isCompleted()))
                    )
                        continue

                    // todo: don't use CURRENT_USER
                    // use the user currently logged in
                    items.add(
                        TaskItem(
                            task,
                            RoomTaskRepository.CURRENT_USER,
                            false,
                            true,
                            false,
                            _selection.contains(task.id)
                        )
                    )
                }
            }
        }
        return items
    }

    suspend fun takeTask(taskId: UUID) {
        _repository.takeTask(taskId)
    }

    suspend fun completeTask(taskId: UUID) {
        _repository.completeTask(taskId, DateTime.now())
    }

    suspend fun returnTask(taskId: UUID) {
        _repository.returnTask(taskId)
    }

    suspend fun undoCompleteTask(taskId: UUID) {
        _repository.undoCompleteTask(taskId)
    }
}
