/*
 * Reports the device's current wall-clock time to the domain Clock in three forms: a Joda
 * DateTime, milliseconds since the epoch, or the second within the current minute.
 */
package ch.root.perigonmobile

import ch.root.perigonmobile.domain.common.Clock
import java.util.Date
import org.joda.time.DateTime

class AndroidClock : Clock {
    companion object {
        private const val MINUTE_IN_MILLISECONDS = 1000L * 60L
        private const val SECOND_IN_MILLISECONDS = 1000L
    }

    override fun getTime(): DateTime = DateTime()

    override fun getMillisecondsSince1970(): Long = Date().time

    /**
     * Takes epoch milliseconds modulo one minute, then divides by 1000, giving 0 to 59; for
     * example, 125400 ms leaves 5400 ms, which is second 5.
     */
    override fun getSecondsOfCurrentMinute(): Int =
            (Date().time.rem(MINUTE_IN_MILLISECONDS).div(SECOND_IN_MILLISECONDS))
                .toInt()
}
