package ch.root.perigonmobile.task.common

import java.util.UUID

/**
 * A plain title row that separates parts of a task list.
 */
data class SectionItem(
    override val id: UUID,
    val text: String
) : BaseListItem
