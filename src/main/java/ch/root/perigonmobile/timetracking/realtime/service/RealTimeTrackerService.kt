/*
 * Keeps one real-time tracker in step with an elapsed-time refresher, a repository for the tracked
 * work, a work-report repository and a customer sensor, and passes every change on to registered
 * listeners. On construction it hooks up the refresher and item-change callbacks. If the tracker
 * is already running, it attaches the sensor straight away. Otherwise it restores the saved
 * tracked work in a coroutine and attaches the sensor only after that. Sensor passes and manual
 * switches both go through stopAndStart. Stopped work becomes a WorkReport whose duration is
 * allocated and saved asynchronously, and the current tracked work is saved again after start,
 * stop and each item change.
 */
package ch.root.perigonmobile.timetracking.realtime.service

import ch.root.perigonmobile.common.TmpLogger
import ch.root.perigonmobile.domain.common.CustomerId
import ch.root.perigonmobile.domain.timetracking.WorkReportRepository
import ch.root.perigonmobile.domain.timetracking.allocation.ServiceDurationAllocator
import ch.root.perigonmobile.domain.timetracking.entities.WorkReport
import ch.root.perigonmobile.domain.timetracking.realtime.RealTimeTracker
import ch.root.perigonmobile.domain.timetracking.realtime.TimeTrackingRepository
import ch.root.perigonmobile.domain.timetracking.realtime.TrackedWork
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.NextWork
import ch.root.perigonmobile.domain.timetracking.vos.Product
import ch.root.perigonmobile.domain.timetracking.vos.StoppedWork
import ch.root.perigonmobile.domain.timetracking.vos.TrackingState
import ch.root.perigonmobile.timetracking.realtime.ElapsedTimeRefresher
import ch.root.perigonmobile.timetracking.realtime.SensorListener

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.joda.time.DateTime

@Singleton
class RealTimeTrackerService @Inject constructor(
    private val _realTimeTracker: RealTimeTracker,
    private val _elapsedTimeRefresher: ElapsedTimeRefresher,
    private val _repository: TimeTrackingRepository,
    private val _workReportRepository: WorkReportRepository,
    private val _sensorListener: SensorListener,
    private val _tmpLogger: TmpLogger,
) {
    /**
     * While true, a sensor pass is only logged and never switches customers. Manual switches
     * through switchToTracking are not affected.
     */
    private var _ignoreSensor = false
    /**
     * Listeners are notified in the order they were added. A listener added twice is notified
     * twice, and deregisterListener removes only one of those entries.
     */
    private val _timeTrackerListeners: MutableList<TimeTrackerListener> = mutableListOf()

    init {
        // Each refresher tick sends a full snapshot, so listeners see the tracked minutes grow.
        _elapsedTimeRefresher.setCallback { notifyStateChange(_realTimeTracker) }
        _realTimeTracker.registerOnItemsChanged { onTrackerItemsChanged() }

        notifyStateChange(_realTimeTracker)

        // Restoring is skipped when the tracker is already running. In that case only the sensor
        // callback is attached, so a running session is not stopped and reloaded.
        if (_realTimeTracker.isTracking) { // Only Re-attach sensor when _realTimeTracker is already running..
            attachSensorListener()
        } else {
            // The sensor is attached in onRestoredState, once the restore finishes, so a sensor
            // pass cannot switch customers halfway through a restore.
            restoreState()
        }
    }

    val isTracking get() = _realTimeTracker.isTracking

    val tracking: TrackedWork get() = _realTimeTracker.tracking

    private fun attachSensorListener() {
        // The case where the tracker is not running is handled in restoreState() as part of the overall workflow.
        _sensorListener.setCustomerSensorPassedCallback { customer ->
            handleSensorPassed(customer)
        }
        _tmpLogger.log("${DateTime()} RTTS#=${hashCode()}, customerSensorPassedCallback registered.")
    }

    private fun handleSensorPassed(customer: Customer) {
        val log = StringBuilder()
        addToLog(log, "Customer sensor passed callback received for ID ${customer.id}, ignoring=$_ignoreSensor")
        addToLog(
            log,
            "Currently tracking for ${_realTimeTracker.tracking.customer}, elapsed: ${_realTimeTracker.getTrackedMinutes()}."
        )

        // A pass by the customer already being tracked is ignored, so tracking is not stopped and
        // restarted for the same customer.
        val wantingToJustRestartTracking = _realTimeTracker.isTracking && _realTimeTracker.tracking.customer.id == customer.id

        if (!_ignoreSensor && !wantingToJustRestartTracking) {
            addToLog(
                log,
                "Stopping current work for customer ${_realTimeTracker.tracking.customer} and starting for customer ${customer.id}."
            )
            stopAndStart(customer)
        }
        // The buffered entries are written as one log call, whether or not a switch happened.
        _tmpLogger.log(log.toString())
    }

    private fun addToLog(log: StringBuilder, msg: String) {
        // Each entry carries a timestamp and this instance's hash code, which tells apart entries
        // from different service instances.
        log.append("${DateTime()} RTTS#=${hashCode()}, $msg").append('\n')
    }

    fun startTracking() {
        // Any failure is sent to listeners as an exception. The snapshot after the catch is still
        // sent, so listeners see whatever state the tracker ended up in.
        try {
            _realTimeTracker.start()
            _elapsedTimeRefresher.start()
            persistState()
        } catch (e: Exception) {
            notifyStateChange(e)
        }
        notifyStateChange(_realTimeTracker)
    }

    /**
     * Stops tracking.
     *
     * @param discardIfElapsedMinutesEqualsZero If true the tracking will be discarded if the amount of elapsed minutes equals zero.
     * @param stopAt The [DateTime] to stop the tracking or null if the tracking should - as usual - be stopped "now".
     */
    fun stopTracking(discardIfElapsedMinutesEqualsZero: Boolean = false, stopAt: DateTime? = null) {
        try {
            _elapsedTimeRefresher.stop()
            // Before stopping, next work is reset to a fixed customer with an empty product, which
            // replaces any next work set earlier.
            _realTimeTracker.next = NextWork(Customer(CustomerId(0), "Eigene Organisation"), Product.EMPTY)
            // The StoppedWork result is saved asynchronously. persistState then saves the
            // tracker's tracked work as it stands after the stop.
            saveWork(_realTimeTracker.stop(discardIfElapsedMinutesEqualsZero, stopAt))
            persistState()
        } catch (e: Exception) {
            notifyStateChange(e)
        }
        notifyStateChange(_realTimeTracker)
    }

    fun switchToTracking(customer: Customer) {
        // This is the same check the sensor path uses, but without the ignore flag, so a manual
        // switch still works while sensors are ignored.
        if (!(_realTimeTracker.isTracking && _realTimeTracker.tracking.customer.id == customer.id)) {
            stopAndStart(customer)
        }
    }

    /**
     * The work runs as a coroutine launched on a new MainScope, and the caller does not wait for
     * it. StoppedWork.NOTHING produces no report.
     */
    private fun saveWork(stoppedWork: StoppedWork) = MainScope().launch {
        _tmpLogger.log("${DateTime()} saveWork called, something to save? = ${stoppedWork != StoppedWork.NOTHING}.")
        if (stoppedWork != StoppedWork.NOTHING) {
            val report = createWorkReport(stoppedWork)
            _workReportRepository.update(report)
        }
    }

    private fun createWorkReport(stoppedWork: StoppedWork): WorkReport {
        val report = WorkReport(stoppedWork.customer.id, stoppedWork.startedAt)
        // Each item becomes either one service or one intervention per entry. For example, item A
        // with no interventions and item B with two gives one service and two interventions.
        stoppedWork.items.forEach { item ->
            if (item.interventions.isEmpty()) {
                report.addService(item.product)
            } else {
                item.interventions.forEach { intervention ->
                    report.addIntervention(intervention, item.product)
                }
            }
        }

        // The stopped work's total duration is split across the report's entries before it is
        // saved.
        ServiceDurationAllocator().allocate(report, stoppedWork.duration)
        return report
    }

    fun setNext(nextWork: NextWork) {
        _realTimeTracker.next = nextWork
        // Listeners get only the product here, not a full snapshot.
        notifyStateChange(nextWork.product)
    }

    private fun stopAndStart(customer: Customer) {
        // setNext also tells listeners about the empty product before the switch happens.
        setNext(NextWork(customer, Product.EMPTY))

        if (_realTimeTracker.isTracking) {
            try {
                saveWork(_realTimeTracker.stopAndContinueWithNext(true))
            } catch (e: Exception) {
                notifyStateChange(e)
            }
            // This snapshot is sent even when the stop failed, right after the exception.
            notifyStateChange(_realTimeTracker)
        } else {
            startTracking()
        }
    }

    /**
     * Runs asynchronously and reads the tracked work when the coroutine runs, not at the moment of
     * the call.
     */
    private fun persistState() = MainScope().launch {
        _repository.updateTrackedWork(_realTimeTracker.tracking)
    }

    private fun restoreState() = MainScope().launch {
        // Listeners get loading=true first and loading=false at the end of the restore.
        onRestoringState()
        if (_realTimeTracker.isTracking) {
            // A session that is still running is stopped and saved before the saved work replaces
            // it.
            stopTracking()
        }
        val work = _repository.findTrackedWork()
        _realTimeTracker.switchTracking(work)
        // Saved work that comes back suspended is stopped right away, which saves it as a report.
        if (_realTimeTracker.state == TrackingState.SUSPENDED) {
            stopTracking()
        }
        if (_realTimeTracker.isTracking) {
            // The refresher restarts only if the restored work is still being tracked.
            _elapsedTimeRefresher.start()
        }
        onRestoredState()
        notifyStateChange(_realTimeTracker)
    }

    private fun onRestoringState() {
        notifyStateChange(true)
    }

    private fun onRestoredState() {
        attachSensorListener()
        notifyStateChange(false)
    }

    /**
     * Called by the tracker after its items change. Both add and remove reach persistence and
     * listeners through this callback.
     */
    private fun onTrackerItemsChanged() {
        persistState()
        notifyStateChange(_realTimeTracker)
    }

    /**
     * A fresh snapshot is built for each listener. Its customer is the tracked work's customer.
     */
    private fun notifyStateChange(realTimeTracker: RealTimeTracker) {
        _timeTrackerListeners.forEach { listener ->
            listener.onStateChanged(
                TimeTrackerServiceState(
                    isTracking = realTimeTracker.isTracking,
                    trackedMinutes = realTimeTracker.getTrackedMinutes(),
                    trackedWork = realTimeTracker.tracking,
                    nextProduct = realTimeTracker.next.product,
                    customer = realTimeTracker.tracking.customer
                )
            )
        }
    }

    private fun notifyStateChange(exception: Exception) {
        _timeTrackerListeners.forEach { listener ->
            listener.onStateChanged(exception)
        }
    }

    private fun notifyStateChange(product: Product) {
        _timeTrackerListeners.forEach { listener ->
            listener.onStateChanged(product)
        }
    }

    private fun notifyStateChange(isLoading: Boolean) {
        _timeTrackerListeners.forEach { listener ->
            listener.onStateChanged(isLoading)
        }
    }

    /**
     * Saving and notifying happen through the items-changed callback registered in init, not here.
     */
    fun add(product: Product, intervention: Intervention) {
        _realTimeTracker.add(product, intervention)
    }

    fun remove(interventionTemplateId: UUID, assignmentId: UUID) {
        _realTimeTracker.remove(interventionTemplateId, assignmentId)
    }

    fun registerListener(timeTrackerListener: TimeTrackerListener) {
        _timeTrackerListeners.add(timeTrackerListener)
    }

    fun deregisterListener(timeTrackerListener: TimeTrackerListener) {
        _timeTrackerListeners.remove(timeTrackerListener)
    }

    // TODO do we still need this?
    fun refresh() {
        notifyStateChange(_realTimeTracker)
    }

    /**
     * Parameter: false (default) Sensor should be active (switching customers when close to a new one). This is default.
     *            true Sensor should not be active (ignore sensors). Only the tracking of the current customer should continue.
     */
    fun setIgnoreSensors(ignore: Boolean) {
        // The flag takes effect at the next sensor pass and does not stop the current tracking.
        _ignoreSensor = ignore
        _tmpLogger.log("${DateTime()} RTTS#=${hashCode()} set ignore sensors: $ignore")
    }
}
