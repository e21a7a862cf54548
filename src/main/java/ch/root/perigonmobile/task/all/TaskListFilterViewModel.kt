/*
 * Builds the rows of a task list filter screen: a recipient section from the repository's
 * department recipients, then a status section with one option per Task.Status. Calling init posts
 * an initial recipient selection, which makes items reload the recipients and rebuild the whole
 * list. select and deSelect then flip the checked flag on the shown option objects. showCompleted,
 * showTaken, showUntaken and getSelection read the current choices back from items.value, so they
 * give false or empty until items has a value.
 */
package ch.root.perigonmobile.task.all

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import ch.root.perigonmobile.domain.task.Recipient
import ch.root.perigonmobile.domain.task.Task
import ch.root.perigonmobile.domain.task.TaskRepository
import ch.root.perigonmobile.task.common.BaseListItem

import java.util.UUID

import javax.inject.Inject

class TaskListFilterViewModel @Inject constructor(
    private val _repository: TaskRepository
) : ViewModel() {
    /**
     * Each posted value starts a new recipient load and a full rebuild in items.
     */
    private val _initialSelection = MutableLiveData<List<UUID>?>()

    /**
     * These defaults are read only when the list is built, so init sets them before the posted
     * selection is delivered.
     */
    private var _initialShowCompleted = true
    private var _initialShowTaken = true
    private var _initialShowUntaken = true

    // Reloads the department recipients whenever a new initial selection is set
    val items: LiveData<List<BaseListItem>> = _initialSelection.switchMap { selectedRecipientIds ->
        liveData { emit(_repository.getDepartmentRecipients()) }.map { recipients ->
            createBaseListItems(recipients, selectedRecipientIds)
        }
    }

    /**
     * The order is fixed: header, recipient options or a placeholder, header, then the status
     * options last. getSelection depends on this order. Example: with recipients r1 and r2 and a
     * selection of [r1], r1 is checked and r2 is not. getSelection drops the trailing status
     * options, filters out the headers and returns {r1}.
     */
    private fun createBaseListItems(
        recipients: List<Recipient>?,
        selectedRecipientIds: List<UUID>?
    ): List<BaseListItem> {
        val baseListItems = mutableListOf<BaseListItem>()
        // Header ids are random, so they change on every rebuild.
        val recipientFilterInfoId = UUID.randomUUID()
        baseListItems.add(TaskListFilterInformation(recipientFilterInfoId, "Empfängerfilter"))
        if (!recipients.isNullOrEmpty()) {
            // A null selection leaves every recipient unchecked.
            recipients.forEach { recipient ->
                baseListItems.add(
                    TaskListFilterOption(
                        recipient.id,
                        recipient.name,
                        selectedRecipientIds?.contains(recipient.id) ?: false
                    )
                )
            }
        } else {
            // The placeholder has a fixed id and is not an option, so getSelection skips it.
            baseListItems.add(
                TaskListFilterInformation(
                    UUID.fromString("71410a1a-4905-472a-acfc-31ac67faceed"),
                    "Keine Filteroptionen vorhanden"
                )
            )
        }

        val taskFilterInfoId = UUID.randomUUID()
        baseListItems.add(TaskListFilterInformation(taskFilterInfoId, "Aufgabenfilter"))
        Task.Status.values().forEach { taskStatus ->
            val statusDisplayText: String
            // A status with none of the three handled values gets the fallback text and stays
            // checked.
            var selected = true
            when (taskStatus) {
                Task.Status.OPEN -> {
                    statusDisplayText = "zu übernehmen"
                    selected = _initialShowUntaken
                }
                Task.Status.TAKEN -> {
                    statusDisplayText = "Übernommen"
                    selected = _initialShowTaken
                }
                Task.Status.DONE -> {
                    statusDisplayText = "Erledigt"
                    selected = _initialShowCompleted
                }
                else -> statusDisplayText = "status not found"
            }

            // Status ids are random for each rebuild, so the show methods match these options by
            // display text instead.
            baseListItems.add(
                TaskListFilterOption(
                    UUID.randomUUID(),
                    statusDisplayText,
                    selected
                )
            )
        }
        return baseListItems
    }

    /**
     * This matches the exact text set in createBaseListItems, so both places must change together.
     */
    fun showCompleted(): Boolean = items.value?.any {
        it is TaskListFilterOption && it.checked && it.displayText == "Erledigt"
    } ?: false

    fun showTaken(): Boolean = items.value?.any {
        it is TaskListFilterOption && it.checked && it.displayText == "Übernommen"
    } ?: false

    fun showUntaken(): Boolean = items.value?.any {
        it is TaskListFilterOption && it.checked && it.displayText == "zu übernehmen"
    } ?: false

    fun init(
        recipientIds: List<UUID>,
        showCompleted: Boolean,
        showTaken: Boolean,
        showUntaken: Boolean
    ) {
        // The selection is posted, so the rebuild happens later and sees the flags assigned below.
        _initialSelection.postValue(recipientIds)
        _initialShowCompleted = showCompleted
        _initialShowTaken = showTaken
        _initialShowUntaken = showUntaken
    }

    /**
     * This changes the option in place without emitting a new list, and it returns null for an
     * unknown id.
     */
    fun select(itemId: UUID): TaskListFilterOption? = getOptionItem(itemId)?.apply {
        checked = true
    }

    fun deSelect(itemId: UUID): TaskListFilterOption? = getOptionItem(itemId)?.apply {
        checked = false
    }

    /**
     * The id must belong to an option, because the cast fails for a header or the placeholder.
     */
    private fun getOptionItem(itemId: UUID): TaskListFilterOption? =
        items.value?.find { it.id == itemId } as TaskListFilterOption?

    fun getSelection(): Set<UUID> =
        items.value?.dropLast(Task.Status.values().size)
            ?.filterIsInstance(TaskListFilterOption::class.java)
            ?.filter { it.checked }?.map { it.id }?.toSet() ?: emptySet()
}
