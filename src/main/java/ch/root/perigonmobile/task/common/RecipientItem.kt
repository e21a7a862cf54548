/*
 * Immutable list item holding a recipient's id, name and duration.
 */
package ch.root.perigonmobile.task.common

import java.util.UUID

data class RecipientItem(
    override val id: UUID,
    val name: String,
    val duration: Int
) : BaseListItem {
    val status: String
        get() = ""
}
