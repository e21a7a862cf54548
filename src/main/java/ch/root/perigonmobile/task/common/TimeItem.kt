/*
 * Represents one time entry in a list, with mutable fields that adapters rewrite in place.
 */
package ch.root.perigonmobile.task.common

import ch.root.perigonmobile.common.extensions.toShortTimeText
import java.util.UUID
import org.joda.time.LocalTime

data class TimeItem(
    override val id: UUID,
    var index: Int,
    var time: LocalTime,
    var showTimeIcon: Boolean
) : BaseListItem {
    val elementName: String
        get() {
            return "Uhrzeit: $index"
        }

    /**
     * Combines the position label with the short time text into one string.
     */
    val information: String
        get() {
            return "$elementName, ${time.toShortTimeText()}"
        }
}
