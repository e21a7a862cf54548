/*
 * Receives modify and delete requests for a time entry, identified by its id.
 */
package ch.root.perigonmobile.task.common

import java.util.UUID

interface TimeItemClickListener {
    fun onModify(uuid: UUID)
    fun onDelete(uuid: UUID)
}
