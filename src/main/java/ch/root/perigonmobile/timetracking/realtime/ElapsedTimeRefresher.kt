/*
 * Invokes a settable callback on the main looper at each full minute while started. start posts a
 * task timed by the clock to the next minute boundary, and each run fires the callback and reposts
 * itself until stop removes it. The callback is read on every run, so replacing it takes effect at
 * the next minute.
 */
package ch.root.perigonmobile.timetracking.realtime

import android.os.Handler
import android.os.Looper
import ch.root.perigonmobile.domain.common.Clock

open class ElapsedTimeRefresher(private val _clock: Clock) {

    companion object {
        private const val SECOND_IN_MILLISECONDS = 1000L
        private const val MINUTE_IN_SECONDS = 60
    }

    private val _handler: Handler = Handler(Looper.getMainLooper())
    private var _callbackFun: (() -> Unit)? = null
    private val _updateTimeTask = object : Runnable {
        override fun run() {
            triggerCallback()
            _handler.postDelayed(this, getMillisecondsToNextFullMinute())
        }
    }

    private fun getMillisecondsToNextFullMinute(): Long {
        // At second 45 this gives (60 - 45) * 1000 = 15000 ms, and at second 0 a full 60000 ms.
        return (MINUTE_IN_SECONDS - _clock.getSecondsOfCurrentMinute()) * SECOND_IN_MILLISECONDS
    }

    fun start() {
        _handler.postDelayed(_updateTimeTask, getMillisecondsToNextFullMinute())
    }

    fun stop() {
        _handler.removeCallbacks(_updateTimeTask)
    }

    fun setCallback(callBackFun: (() -> Unit)?) {
        _callbackFun = callBackFun
    }

    protected open fun triggerCallback() {
        _callbackFun?.invoke()
    }
}
