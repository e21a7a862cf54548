/*
 * Row data for a customer tied to a task, with its check state.
 */
package ch.root.perigonmobile.task.common

import java.util.UUID

data class CustomerItem(
    override val id: UUID,
    val name: String,
    val taskId: UUID,
    val isChecked: Boolean
) : BaseListItem
