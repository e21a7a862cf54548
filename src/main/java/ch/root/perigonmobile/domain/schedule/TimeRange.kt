/*
 * Holds a start and end time and formats them as 24-hour text, such as "08:00 - 09:30".
 */
package ch.root.perigonmobile.domain.schedule

import org.joda.time.DateTime

data class TimeRange(
    val startTime: DateTime,
    val endTime: DateTime
) {

    val timeRangeString: String
        get() = "${getTime(startTime)} - ${getTime(endTime)}"

    private fun getTime(time: DateTime): String = time.toString("HH:mm")
}
