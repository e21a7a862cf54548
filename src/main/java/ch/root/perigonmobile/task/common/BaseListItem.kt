/*
 * Describes list items by a UUID id, redeclaring equals and hashCode.
 */
package ch.root.perigonmobile.task.common

import java.util.UUID

interface BaseListItem {
    val id: UUID

    override fun equals(other: Any?): Boolean

    override fun hashCode(): Int
}
