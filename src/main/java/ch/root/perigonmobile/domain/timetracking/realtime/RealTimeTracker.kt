package ch.root.perigonmobile.domain.timetracking.realtime

import ch.root.perigonmobile.domain.common.Clock
import ch.root.perigonmobile.domain.timetracking.ConfigurationProvider
import ch.root.perigonmobile.domain.timetracking.exceptions.TrackingAlreadyStartedException
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.Minutes
import ch.root.perigonmobile.domain.timetracking.vos.NextWork
import ch.root.perigonmobile.domain.timetracking.vos.Product
import ch.root.perigonmobile.domain.timetracking.vos.StoppedWork
import ch.root.perigonmobile.domain.timetracking.vos.TrackingState

import java.util.UUID

import kotlin.math.max

import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Provides the logic to track and stop arbitrary work and to continue with another work instantaneously.
 */
class RealTimeTracker(private val _clock: Clock, private val _configuration: ConfigurationProvider) {

    private val _observers = mutableListOf<() -> Unit>()
    val isTracking get() = tracksSomething()

    val state: TrackingState get() = when {
        !tracksSomething() -> TrackingState.STOPPED
        isTrackingSuspended() -> TrackingState.SUSPENDED
        else -> TrackingState.TRACKING
    }

    /**
     * If "true", this RealTimeTracker tracks something.
     */
    private fun tracksSomething(): Boolean {
        // TrackedWork does not override equals, so this checks for the EMPTY instance itself, not
        // for a work without items.
        return tracking != TrackedWork.EMPTY
    }

    private fun isTrackingSuspended(): Boolean {
        // Tracking stays active past 24 hours but is reported as suspended.
        return tracksSomething() && getElapsedMinutes(_clock.getTime()).exceeds(MAX_TRACKING_DURATION)
    }

    fun getTrackedMinutes(): Minutes = getTrackedMinutes(_clock.getTime())

    private fun getTrackedMinutes(trough: DateTime): Minutes {
        val elapsed = getElapsedMinutes(trough)
        val isSuspended = elapsed.exceeds(MAX_TRACKING_DURATION)
        // Capped at 24 hours, e.g. 1500 elapsed minutes are reported as 1440.
        return if (isSuspended) MAX_TRACKING_DURATION else elapsed
    }

    private fun getElapsedMinutes(through: DateTime): Minutes {
        // standardMinutes truncates, so 90 seconds count as 1 minute. A through time before
        // startedAt, such as an early stopAt, yields zero instead of a negative value.
        return if (tracksSomething()) Minutes(max(0, Duration(tracking.startedAt, through).standardMinutes.toInt())) else Minutes.ZERO
    }

    /**
     * Currently tracked work.
     */
    var tracking: TrackedWork = TrackedWork.EMPTY
        private set

    /**
     * The next work the worker is doing. This value is used when a tracking is [start]ed.
     */
    var next: NextWork = NextWork.EMPTY
        internal set

    fun add(product: Product, intervention: Intervention) {
        tracking.add(product, intervention)
        // Observers run after the change, so they see the new items.
        _observers.forEach { it() }
    }

    fun remove(interventionTemplateId: UUID, assignmentId: UUID) {
        tracking.remove(interventionTemplateId, assignmentId)
        _observers.forEach { it() }
    }

    /**
     * Starts the tracking.
     * @throws TrackingAlreadyStartedException if a work is already tracked.
     */
    @Throws(TrackingAlreadyStartedException::class)
    fun start() {
        // A running tracking must be stopped first, so a start cannot overwrite unsaved work.
        if (isTracking) {
            throw TrackingAlreadyStartedException()
        }

        val now = _clock.getTime()
        // Truncated to the full minute, e.g. 10:15:42.500 becomes 10:15:00.000, so elapsed minutes
        // count from the minute boundary.
        val startedAt = DateTime(now.year, now.monthOfYear, now.dayOfMonth, now.hourOfDay, now.minuteOfHour, 0)
        tracking = TrackedWork(
            next.customer,
            startedAt,
            listOf(Item(next.product, listOf())), // Always start with the next (work)
            getDefaultProduct(next.customer.isInternalCustomer)
        )
        // next is consumed, so a second start without setNext uses NextWork.EMPTY.
        next = NextWork.EMPTY
    }

    /**
     * Stops the current tracking like [stop] does and starts a new tracking with the [next] work.
     */
    @Throws(TrackingAlreadyStartedException::class)
    fun stopAndContinueWithNext(discardIfElapsedMinutesEqualsZero: Boolean = false): StoppedWork {
        // Must run before start, which throws while anything is tracked.
        val tracking = stop(discardIfElapsedMinutesEqualsZero)

        // Continue with another work instantaneously
        start()

        // Return the work tracked so far
        return tracking
    }

    /**
     * Stops this RealTimeTracker but does not start another tracking.
     */
    fun stop(discardIfElapsedMinutesEqualsZero: Boolean = false, stopAt: DateTime? = null): StoppedWork {
        val trackedMinutes = if (stopAt == null) getTrackedMinutes() else getTrackedMinutes(stopAt)

        // Not tracking always yields NOTHING. Zero minutes yield NOTHING only when discarding is
        // requested.
        val stoppedWork = if (isTracking && (!discardIfElapsedMinutesEqualsZero || trackedMinutes != Minutes.ZERO))
            StoppedWork(tracking, trackedMinutes)
            else StoppedWork.NOTHING

        // Reset even when the result is NOTHING, so the tracker is always stopped afterwards.
        tracking = TrackedWork.EMPTY

        return stoppedWork
    }

    /**
     * Sets the [nextWork].
     */
    fun setNext(nextWork: NextWork) {
        // A customer without a product gets the internal or external default product, which marks
        // the customer switch.
        if (nextWork.customer != Customer.EMPTY && nextWork.product == Product.EMPTY) {
            // Customer work follows. Set a default product to mark
            // this as a customer switch
            next = NextWork(nextWork.customer, getDefaultProduct(nextWork.customer.isInternalCustomer))
        }
        else {
            // Internal work follows or tracking stops
            next = nextWork
        }
    }

    /**
     * Provides the appropriate default (default product to mark this item as a customer switch) according to the [isInternalCustomer].
     */
    private fun getDefaultProduct(isInternalCustomer: Boolean): Product {
        return if (isInternalCustomer) _configuration.internalBinService else _configuration.externalBinService
    }

    /**
     * Registers a callback when the items of the tracking change.
     */
    fun registerOnItemsChanged(callback: () -> Unit) {
        _observers.add(callback)
    }

    /**
     * Deregisters a callback. See [registerOnItemsChanged].
     */
    fun deregisterOnItemsChanges(callback: () -> Unit) {
        _observers.remove(callback)
    }

    /**
     * Stops [tracking] and returns the state of [tracking] before it was stopped.
     * Continues with the [newTracking].
     *
     * @param newTracking The TrackedWork that should replace [tracking].
     * @return The stopped work as [StoppedWork].
     */
    fun switchTracking(newTracking: TrackedWork): StoppedWork {
        // stop resets tracking to EMPTY and caps the stopped minutes at 24 hours before the
        // replacement is set.
        val stoppedWork = if (isTracking) stop() else StoppedWork.NOTHING
        tracking = newTracking
        return stoppedWork
    }

    companion object {
        private val MAX_TRACKING_DURATION = Minutes(1440) // 24h
    }
}
