/*
 * Hosts a Compose real-time tracking widget inside the fragment's view and wires its callbacks to
 * a view model and an injected event bus. On a fresh start, meaning there is no saved state, it
 * seeds the view model with a default customer and an empty product, then starts sensor listening.
 * Saveable flags stop that setup from repeating on recomposition or restore. Travel-time and
 * assignment requests stop sensor listening before posting a switch event. A customer selection
 * dialog passes the chosen customer into tracking, and tapping the customer may post a
 * care-task-list event.
 */
package ch.root.perigonmobile.timetracking.realtime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import ch.root.perigonmobile.common.RealTimeTrackingEventCommand
import ch.root.perigonmobile.common.ShowCustomerCareTaskListEvent
import ch.root.perigonmobile.common.SwitchRealTimeTrackingEvent
import ch.root.perigonmobile.domain.common.ClientId
import ch.root.perigonmobile.domain.common.CustomerId
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.domain.timetracking.vos.Product
import ch.root.perigonmobile.timetracking.databinding.FragmentRealTimeTrackerBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/** Fragment for real-time tracker */
@AndroidEntryPoint
class RealTimeTrackerFragment: Hilt_RealTimeTrackerFragment() {

    /**
     * Injected by Hilt before onCreateView runs; both the widget callbacks and
     * navigateToCustomerList post through it.
     */
    @Inject lateinit var eventBus: EventBus

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRealTimeTrackerBinding.inflate(inflater, container, false)

        binding.composeView.apply {
            // Ties the composition's disposal to destruction of the fragment's view lifecycle
            // rather than to window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                var showCustomerSelectionDialog by rememberSaveable { mutableStateOf(false) }

                // Starts true only when savedInstanceState is null; once cleared, rememberSaveable
                // keeps it false across recompositions and restores, so the setup below runs at
                // most once per fresh fragment.
                var firstCall by rememberSaveable { mutableStateOf(savedInstanceState == null) }

                val model: RealTimeTrackerViewModel = viewModel()
                if (firstCall) {
                    // The initial upcoming entry uses customer id 0 and Product.EMPTY; sensor
                    // listening starts only after this is set.
                    model.setUpNext(Customer(CustomerId(0), "Eigene Organisation"), Product.EMPTY)
                    model.startListeningToSensors()
                    firstCall = false
                }

                // Both callbacks that switch tracking mode stop sensor listening before posting,
                // so sensors are not left running after the switch.
                RealTimeTrackingWidget(uiState = model.uiState,
                                       onStartTracking = { model.startTracking() },
                                       onStopTracking = { model.stopTracking() },
                                       onTrackTravelTime = {
                                           model.stopListeningToSensors()
                                           eventBus.post(SwitchRealTimeTrackingEvent(RealTimeTrackingEventCommand.SHOW_RTT_AND_START_TRAVEL_TIME))
                                       },
                                       onTrackAssignment = {
                                           model.stopListeningToSensors()
                                           eventBus.post(SwitchRealTimeTrackingEvent(RealTimeTrackingEventCommand.SHOW_RTT_AND_START_ASSIGNMENT))
                                       },
                                       onTrackCustomer = { showCustomerSelectionDialog = true },
                                       onDismissError = { model.clearError() },
                                       onExpandedToggled = { model.toggleExpanded() },
                                       onCustomerClicked = { navigateToCustomerList(model.uiState.customer) })

                if (showCustomerSelectionDialog) {
                    // A null customer means the dialog closed without a choice; the dialog flag is
                    // cleared in both cases.
                    CustomerSelectionDialog { customer ->
                        if (customer != null) {
                            model.switchToTracking(customer)
                        }
                        showCustomerSelectionDialog = false
                    }
                }
            }
        }
        return binding.root
    }

    fun navigateToCustomerList(customer: Customer) {
        // Internal customers and customers whose clientId equals ClientId.EMPTY are skipped, so no
        // event is posted for them.
        if (!customer.isInternalCustomer && customer.clientId != ClientId.EMPTY) {
            eventBus.post(ShowCustomerCareTaskListEvent(customer.clientId))
        }
    }

}
