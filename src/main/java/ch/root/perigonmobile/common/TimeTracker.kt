/*
 * Implements Clock with time that is set by hand: it starts at the given DateTime and changes only
 * when add shifts it by a number of minutes, so every getter reads that one stored instant.
 */
package ch.root.perigonmobile.common

import ch.root.perigonmobile.domain.common.Clock
import ch.root.perigonmobile.domain.timetracking.vos.Minutes
import org.joda.time.DateTime

class TimeTracker(startsAt: DateTime): Clock {
    private var _time: DateTime = startsAt

    override fun getTime(): DateTime = _time

    override fun getMillisecondsSince1970(): Long = _time.millis

    override fun getSecondsOfCurrentMinute(): Int = _time.secondOfMinute

    fun add(minutes: Minutes) {
        _time = _time.plusMinutes(minutes.value)
    }
}
