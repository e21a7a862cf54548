/*
 * Data for a group header row; it is expandable only when it has child items.
 */
package ch.root.perigonmobile.task.common

import java.util.UUID

data class GroupItem(
    override val id: UUID,
    val text: String,
    val items: List<BaseListItem> = listOf()
) : BaseListItem {
    val isExpandable get() =  items.any()
    val status: String get() = ""
}
