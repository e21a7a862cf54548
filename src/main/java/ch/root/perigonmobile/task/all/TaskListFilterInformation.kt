/*
 * Display-only text row in the filter list, shown by the information view holder.
 */
package ch.root.perigonmobile.task.all

import ch.root.perigonmobile.task.common.BaseListItem
import java.util.UUID

data class TaskListFilterInformation(
    override val id: UUID,
    val text: String
) : BaseListItem
