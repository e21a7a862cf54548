/*
 * Flattens a Task into the state of one list row. The secondary constructor works out take and
 * return permissions against the current user and the completed flag from completedOn, while
 * completion, assignment, hiding and selection come from the caller. selected stays mutable so a
 * row can change selection without a new item.
 */
package ch.root.perigonmobile.task.common

import ch.root.perigonmobile.domain.task.Person
import ch.root.perigonmobile.domain.task.Task

import java.util.UUID

import org.joda.time.Interval

data class TaskItem(
    override val id: UUID,
    val customerName: String,
    val taskTitle: String,
    val takesPlaceDuring: Interval,
    val canBeTaken: Boolean,
    val canBeReturned: Boolean,
    val canBeCompleted: Boolean,
    val canAssign: Boolean,
    val assignee: Person,
    private val _hideAssignee: Boolean,
    val completed: Boolean,
    var selected: Boolean
) : BaseListItem {
    /**
     * Both conditions must hold: hideAssignee false with an assignee equal to Person.EMPTY still
     * gives false.
     */
    val showAssignee get() = !_hideAssignee && assignee != Person.EMPTY

    constructor(
        task: Task,
        currentUser: Person,
        canBeCompleted: Boolean,
        canAssign: Boolean,
        hideAssignee: Boolean,
        isSelected: Boolean
    ) : this(
        id = task.id,
        customerName = task.executeFor.person.name,
        taskTitle = task.title,
        takesPlaceDuring = task.takesPlaceDuring,
        canBeTaken = task.canBeTakenBy(currentUser),
        canBeReturned = task.canBeReturned(currentUser),
        canBeCompleted = canBeCompleted,
        canAssign = canAssign,
        assignee = task.assignee,
        _hideAssignee = hideAssignee,
        completed = task.completedOn != null,
        selected = isSelected,
    )
}
