/*
 * Connects the real-time tracking service to Compose UI state. On construction it registers a
 * listener and asks the service to refresh. Each service callback then replaces uiState, either by
 * rebuilding it or by copying it with one field changed. Every user action is passed on to the
 * service, except clearing the error and toggling the expanded panel, which change only local
 * state. The listener is removed in onCleared.
 */
package ch.root.perigonmobile.timetracking.realtime

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import ch.root.perigonmobile.domain.timetracking.ConfigurationProvider
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.domain.timetracking.vos.NextWork
import ch.root.perigonmobile.domain.timetracking.vos.Product
import ch.root.perigonmobile.timetracking.realtime.service.RealTimeTrackerService
import ch.root.perigonmobile.timetracking.realtime.service.TimeTrackerListener
import ch.root.perigonmobile.timetracking.realtime.service.TimeTrackerServiceState
import javax.inject.Inject

class RealTimeTrackerViewModel @Inject constructor(private val _realTimeTrackerService: RealTimeTrackerService,
                                                   private val _configuration: ConfigurationProvider) : ViewModel() {

    /**
     * Kotlin picks the onStateChanged overload by argument type, and each one forwards to the
     * refreshUiState overload with the same parameter type.
     */
    private val _timeTrackerListener = object : TimeTrackerListener {
        override fun onStateChanged(timeTrackerServiceState: TimeTrackerServiceState) =
            refreshUiState(timeTrackerServiceState)

        override fun onStateChanged(exception: Exception) =
            refreshUiState(exception)

        override fun onStateChanged(product: Product) =
            refreshUiState(product)

        override fun onStateChanged(isLoading: Boolean) =
            refreshUiState(isLoading)
    }
    /**
     * Compose recomposes on each reassignment, and the private setter means only this class
     * replaces the state, always as a whole new object.
     */
    var uiState by mutableStateOf(TimeTrackingUiState.EMPTY)
        private set

    init {
        // Registering before refresh lets any state the service delivers in answer to the refresh
        // reach this listener.
        _realTimeTrackerService.registerListener(_timeTrackerListener)
        _realTimeTrackerService.refresh()
    }

    fun startTracking() {
        _realTimeTrackerService.startTracking()
        // toggleExpanded flips the flag, so the check keeps an already open panel from collapsing
        // when tracking starts.
        if (!uiState.isExpanded)
            toggleExpanded()
    }

    fun stopTracking(discardIfElapsedMinutesEqualsZero: Boolean = false) =
        _realTimeTrackerService.stopTracking(discardIfElapsedMinutesEqualsZero)

    fun switchToTracking(customer: Customer) =
        _realTimeTrackerService.switchToTracking(customer)

    fun startListeningToSensors() =
        _realTimeTrackerService.setIgnoreSensors(false)

    fun stopListeningToSensors() =
        _realTimeTrackerService.setIgnoreSensors(true)

    fun clearError() {
        uiState = uiState.copy(error = "")
    }

    fun toggleExpanded() {
        uiState = uiState.copy(isExpanded = !uiState.isExpanded)
    }

    fun setUpNext(customer: Customer, product: Product) {
        _realTimeTrackerService.setNext(NextWork(customer, product))
    }

    private fun refreshUiState(timeTrackerServiceState: TimeTrackerServiceState) {
        val newState =
            if (timeTrackerServiceState.isTracking)
                TimeTrackingState.TRACKING
            else
                TimeTrackingState.STOPPED

        // The state is rebuilt from the service snapshot, while error, isExpanded and isLoading
        // are carried over from the current UI state.
        uiState = TimeTrackingUiState(timeTrackerServiceState, newState, uiState.error, _configuration, uiState.isExpanded, uiState.isLoading)
    }

    private fun refreshUiState(exception: Exception) {
        // A null message becomes fixed text, so an exception without a message still shows an
        // error.
        uiState = uiState.copy(error = exception.message ?: "Error without message.")
    }

    private fun refreshUiState(product: Product) {
        uiState = uiState.copy(upNext = product)
    }

    private fun refreshUiState(isLoading: Boolean) {
        uiState = uiState.copy(isLoading = isLoading)
    }

    override fun onCleared() {
        // After this call, later service events no longer reach this cleared view model.
        _realTimeTrackerService.deregisterListener(_timeTrackerListener)
        super.onCleared()
    }

}
