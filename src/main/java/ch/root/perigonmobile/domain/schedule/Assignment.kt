/*
 * Describes one assignment with its time range, service and people, and exposes the range start
 * directly.
 */
package ch.root.perigonmobile.domain.schedule

import ch.root.perigonmobile.domain.common.AssignmentId

import org.joda.time.DateTime
import org.joda.time.LocalDate

data class Assignment(
    val assignmentId: AssignmentId,
    val time: TimeRange,
    val serviceName: String,
    val names: List<Name>,
    val readOnly: Boolean,
    val checked: Boolean = false
) {

    val startTime: DateTime
        get() = time.startTime
    /**
     * Uses the DateTime's own zone, so a 23:30 start stays on that calendar day.
     */
    val startDate: LocalDate
        get() = time.startTime.toLocalDate()

}
