/*
 * Holds one checkable row of the task list filter, keyed by id and shown by its text.
 */
package ch.root.perigonmobile.task.all

import ch.root.perigonmobile.task.common.BaseListItem

import java.util.UUID

data class TaskListFilterOption(
    override val id: UUID,
    val displayText: String,
    var checked: Boolean
) : BaseListItem
