/*
 * Holds one assignment's id, title and time span, with a shared EMPTY placeholder instance.
 */
package ch.root.perigonmobile.domain.timetracking.vos

import ch.root.perigonmobile.domain.common.AssignmentId
import org.joda.time.DateTime
import java.util.UUID

data class Assignment(
    val id: AssignmentId,
    val start: DateTime,
    val end: DateTime,
    val title: String,
) {
    companion object {
        /**
         * DateTime.now() runs once, when the companion is first initialized, so EMPTY's start and
         * end stay fixed after that.
         */
        val EMPTY = Assignment(
            id = AssignmentId(UUID.fromString("84618D99-E2D9-455A-9F06-0216CB6FDD11")),
            start = DateTime.now(),
            end = DateTime.now(),
            title = "",
        )
    }
}
