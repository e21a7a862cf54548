/*
 * Holds what the realtime time-tracking UI displays: elapsed minutes, tracking state, tracked
 * products with their interventions, the next product, customer, overflow-menu flags, expansion,
 * error text and loading flag. It can be built from a TimeTrackerServiceState, and EMPTY supplies
 * a blank default.
 */
package ch.root.perigonmobile.timetracking.realtime

import ch.root.perigonmobile.domain.timetracking.ConfigurationProvider
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.Minutes
import ch.root.perigonmobile.domain.timetracking.vos.Product
import ch.root.perigonmobile.timetracking.realtime.service.TimeTrackerServiceState

data class TimeTrackingUiState(
    val elapsedTime: Minutes,
    val state: TimeTrackingState,
    val currentlyTracking: List<TrackedItemUiState>,
    val upNext: Product,
    val customer: Customer,
    val overflowMenuOptions: OverflowMenuOptions,
    val isExpanded: Boolean,
    val error: String,
    val isLoading: Boolean
) {
    /**
     * Takes minutes, tracked items, next product and customer from the service state, but the
     * caller must pass state, error, expansion and loading. Each tracked work item becomes one
     * TrackedItemUiState in the same order. The two menu flags copy the travel-time and
     * schedule-or-roster availability from configuration.
     */
    constructor(
        timeTrackerServiceState: TimeTrackerServiceState,
        state: TimeTrackingState,
        error: String,
        configuration: ConfigurationProvider,
        isExpanded: Boolean,
        isLoading: Boolean
    ) : this(
        elapsedTime = timeTrackerServiceState.trackedMinutes,
        state = state,
        currentlyTracking = timeTrackerServiceState.trackedWork.items.map { TrackedItemUiState(it.product, it.interventions) },
        upNext = timeTrackerServiceState.nextProduct,
        customer = timeTrackerServiceState.customer,
        overflowMenuOptions = OverflowMenuOptions(
            travelTime = configuration.isTravelTimeAvailable,
            assignment = configuration.isScheduleOrRosterAvailable
        ),
        isExpanded = isExpanded,
        error = error,
        isLoading = isLoading
    )

    data class TrackedItemUiState(val product: Product, val interventions: List<Intervention>)

    data class OverflowMenuOptions(val travelTime: Boolean, val assignment: Boolean)

    companion object {
        // Stopped at zero minutes with no tracked items, empty product and customer, both menu
        // options off and no error or loading.
        val EMPTY = TimeTrackingUiState(
            elapsedTime = Minutes(0),
            state = TimeTrackingState.STOPPED,
            currentlyTracking = emptyList(),
            upNext = Product.EMPTY,
            customer = Customer.EMPTY,
            overflowMenuOptions = OverflowMenuOptions(false, false),
            isExpanded = false,
            error = "",
            isLoading = false,
        )
    }
}
