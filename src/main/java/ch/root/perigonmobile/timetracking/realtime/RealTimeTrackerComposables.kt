/*
 * Renders a real-time time-tracking widget on a black background from a TimeTrackingUiState and
 * forwards user actions to callbacks supplied by the caller, keeping no state of its own.
 * RealTimeTrackingWidget shows either a loading row or the header plus the tracked-item list, and
 * adds an error dialog whenever the state's error text is non-empty. Inside the header, whether
 * the state equals TRACKING decides the start/stop icon and action, the customer-and-minutes view
 * versus the up-next hint, and whether the expand chevron appears. The item list renders only
 * while tracking and expanded, so the chevron and the list follow the same condition.
 */
package ch.root.perigonmobile.timetracking.realtime

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ch.root.perigonmobile.common.theme.Colors
import ch.root.perigonmobile.common.theme.PerigonMobileTheme
import ch.root.perigonmobile.common.ui.composables.DialogFrame
import ch.root.perigonmobile.common.ui.composables.OverflowMenu
import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.CustomerId
import ch.root.perigonmobile.domain.common.InterventionTemplateId
import ch.root.perigonmobile.domain.common.ProductId
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.Klv
import ch.root.perigonmobile.domain.timetracking.vos.Minutes
import ch.root.perigonmobile.domain.timetracking.vos.Product
import ch.root.perigonmobile.timetracking.R

import java.util.UUID

/**
 * Top-level entry point that wraps everything in PerigonMobileTheme; each lambda parameter is
 * called only from a child composable in response to a click or a dismissal.
 */
@Composable
fun RealTimeTrackingWidget(
    uiState: TimeTrackingUiState,
    onStartTracking: () -> Unit,
    onStopTracking: () -> Unit,
    onTrackTravelTime: () -> Unit,
    onTrackAssignment: () -> Unit,
    onTrackCustomer: () -> Unit,
    onDismissError: () -> Unit,
    onExpandedToggled: () -> Unit,
    onCustomerClicked: () -> Unit,
) {
    PerigonMobileTheme {
        Column(
            modifier = Modifier
                .background(color = Color.Black)
                .padding(8.dp)
                .fillMaxWidth()
                .defaultMinSize(minHeight = 58.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // While loading, the progress row replaces both the header and the list, but the error
            // check below still runs, so an error dialog can appear over the loading row.
            if (uiState.isLoading) ProgressIndicator() else {
                TrackingHeader(
                    uiState,
                    onStartTracking = onStartTracking,
                    onStopTracking = onStopTracking,
                    onTrackTravelTime = onTrackTravelTime,
                    onTrackAssignment = onTrackAssignment,
                    onTrackCustomer = onTrackCustomer,
                    onExpandedToggled = onExpandedToggled,
                    onCustomerClicked = onCustomerClicked,
                )
                TrackedItemList(uiState)
            }

            // The dialog stays visible until the caller clears the error text in the state;
            // calling onDismissError by itself does not remove it here.
            if (uiState.error.isNotEmpty()) {
                DialogFrame(
                    onDismissRequest = remember(onDismissError) { { onDismissError() } }) {
                    RealTimeTrackingWidgetErrorContent(uiState) { onDismissError() }.Content()
                }
            }
        }
    }
}

@Composable
private fun ProgressIndicator() {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularProgressIndicator()
        Spacer(modifier = Modifier.padding(8.dp))
        Text(
            text = stringResource(R.string.tracking_time_loading),
            color = Colors.whiteSecondary,
            style = MaterialTheme.typography.h5,
        )

    }
}

@Composable
private fun TrackingHeader(
    state: TimeTrackingUiState,
    onStartTracking: () -> Unit,
    onStopTracking: () -> Unit,
    onTrackTravelTime: () -> Unit,
    onTrackAssignment: () -> Unit,
    onTrackCustomer: () -> Unit,
    onExpandedToggled: () -> Unit,
    onCustomerClicked: () -> Unit,
) {
    // Computed once and reused for the button icon and action, the middle content and the chevron,
    // so all three switch together when the state changes.
    val isTracking = state.state == TimeTrackingState.TRACKING
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // isTracking is a remember key, so the click lambda is rebuilt when tracking flips;
        // without it the lambda would keep the value it captured first and call the wrong action.
        StartStopButton(
            isTracking,
            onClick = remember(isTracking, onStopTracking, onStartTracking) {
                { if (isTracking) onStopTracking() else onStartTracking() }
            },
        )

        // weight(1f) gives the middle text all remaining width, which pushes the options menu and
        // the chevron to the right edge.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // While tracking, shows the customer name with the elapsed minutes; otherwise shows
            // only the name of the up-next product.
            if (isTracking) CurrentlyTracking(
                state.customer.name,
                state.elapsedTime,
                onCustomerClicked = onCustomerClicked
            )
            else UpNext(state.upNext.name)
        }

        OptionsMenu(
            overflowOptions = state.overflowMenuOptions,
            onTrackTravelTime = onTrackTravelTime,
            onTrackAssignment = onTrackAssignment,
            onTrackCustomer = onTrackCustomer
        )

        // Shown only while tracking, matching TrackedItemList, which renders nothing when not
        // tracking.
        if (isTracking) Chevron(state, onExpandedToggled)
    }
}

@Composable
private fun Chevron(state: TimeTrackingUiState, onExpandedToggled: () -> Unit) {
    IconButton(onClick = remember(onExpandedToggled) { { onExpandedToggled() } }, modifier = Modifier.semantics(
        mergeDescendants = false,
        properties = { },
    )) {
        // Crossfade animates between the collapse and expand arrows each time isExpanded changes
        // value.
        Crossfade(targetState = state.isExpanded) {
            if (it) Icon(
                imageVector = Icons.Filled.ExpandLess,
                contentDescription = null,
                tint = Colors.whiteSecondary
            )
            else Icon(
                imageVector = Icons.Filled.ExpandMore,
                contentDescription = null,
                tint = Colors.whiteSecondary
            )
        }
    }

}


@Composable
private fun StartStopButton(isTracking: Boolean, onClick: () -> Unit) {
    FloatingActionButton(
        onClick = onClick,
        Modifier.padding(0.dp, 0.dp, 8.dp, 0.dp).semantics(
            mergeDescendants = false,
            properties = { },
        ),
        backgroundColor = MaterialTheme.colors.primary,
    ) {
        // Shows Stop while tracking and PlayArrow otherwise, fading between them when the flag
        // changes.
        Crossfade(targetState = isTracking) {
            if (it) Icon(Icons.Filled.Stop, contentDescription = null)
            else Icon(Icons.Filled.PlayArrow, contentDescription = null)
        }
    }
}

@Composable
private fun CurrentlyTracking(text: String, minutes: Minutes, onCustomerClicked: () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = text,
            modifier = Modifier.clickable(onClick = remember(onCustomerClicked) { { onCustomerClicked() } }),
            color = Colors.whiteSecondary,
            style = MaterialTheme.typography.h5,
        )

        // Appends a literal " min" to the raw minute count, so Minutes(10) is shown as "10 min".
        Text("${minutes.value} min", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun UpNext(text: String) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.tracking_time_start_tracking_hint),
            color = Colors.whiteSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(text, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun TrackedItemList(state: TimeTrackingUiState) {
    // Emits nothing unless the state is TRACKING and the list is expanded.
    if (state.state != TimeTrackingState.TRACKING || !state.isExpanded) return
    // Each cell is (text, showDivider); only the very last cell has no divider.
    val cells: MutableList<Pair<String, Boolean>> = ArrayList(
        state.currentlyTracking.fold(ArrayList<Pair<String, Boolean>>()) { acc, trackedItems ->
            val isTrackedItemLast = state.currentlyTracking.last() == trackedItems
            val interventions = trackedItems.interventions
            // A tracked item with interventions contributes one cell per intervention and its
            // product name is not shown; an item without interventions contributes a single cell
            // with its product name. Example: items [X with interventions A and B, Y with none]
            // give cells (A, true), (B, true), (Y's product, false).
            if (interventions.any()) {
                interventions.forEach { intervention ->
                    val isInterventionLast = interventions.last() == intervention
                    // The divider is dropped only when this is the last intervention of the last
                    // tracked item.
                    acc.add(Pair(intervention.name, !isTrackedItemLast || !isInterventionLast))
                }
            } else acc.add(Pair(trackedItems.product.name, !isTrackedItemLast))
            acc
        })
    // Height is capped at 200dp, so longer lists scroll inside that space, and the minimum of 0dp
    // lets an empty list take no height.
    LazyColumn(
        modifier = Modifier.heightIn(0.dp, 200.dp),
    ) {
        items(cells) { cell ->
            TrackedItem(cell.first, cell.second)
        }
    }
}


/**
 * Draws one text row with 8dp vertical padding and an optional divider in the primary color below
 * it; showDivider defaults to true, so callers must pass false to suppress the divider.
 */
@Composable
internal fun TrackedItem(text: String, showDivider: Boolean = true) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .padding(0.dp, 8.dp)
                    .weight(1f),
                text = text,
                color = Colors.whiteSecondary,
                style = MaterialTheme.typography.body1,
            )
        }
        if (showDivider) Divider(
            Modifier,
            MaterialTheme.colors.primary,
        )
    }
}

@Composable
private fun OptionsMenu(
    overflowOptions: TimeTrackingUiState.OverflowMenuOptions,
    onTrackTravelTime: () -> Unit,
    onTrackAssignment: () -> Unit,
    onTrackCustomer: () -> Unit,
) {

    // buildMap keeps insertion order, so labels appear as travel time, assignment, then customer;
    // the travel-time and assignment entries depend on their flags, while the customer entry is
    // always added.
    val menuOptions = buildMap {
        // Labels are the map keys, so if two resource strings resolved to the same text, the later
        // entry would replace the earlier one.
        if (overflowOptions.travelTime) this[stringResource(R.string.tracking_time_start_tracking_travel_time)] =
            onTrackTravelTime
        if (overflowOptions.assignment) this[stringResource(R.string.tracking_time_choose_assignment_to_track)] =
            onTrackAssignment
        this[stringResource(R.string.tracking_time_start_tracking_customer)] = onTrackCustomer
    }

    OverflowMenu(
        contentDescription = stringResource(R.string.tracking_time_overflow_menu_content_description),
        items = menuOptions
    )
}


/**
 * Builds a sample state in the TRACKING state with one tracked item carrying one intervention, an
 * up-next product, a customer and both overflow flags set, then renders the widget with no-op
 * lambdas for all eight callbacks.
 */
@Preview
@Composable
fun TimeTrackingComposablesPreview() {
    val productId = ProductId("1010")
    val product = Product(
        productId,
        "Some Service"
    )
    val interventions = listOf(
        Intervention(
            InterventionTemplateId(UUID.randomUUID()),
            "Some Intervention",
            Klv.A,
            Minutes(20),
            AssignmentId(UUID.randomUUID())
        )
    )
    val trackedItems = listOf(
        TimeTrackingUiState.TrackedItemUiState(
            product,
            interventions,
        )
    )
    val minutes = Minutes(10)
    val upNextProductId = ProductId("2020")
    val upNextProduct = Product(
        upNextProductId,
        "Internal Work"
    )
    val customerId = CustomerId(123)
    val customer = Customer(
        customerId,
        "John Doe",
    )
    val overflowMenuOptions = TimeTrackingUiState.OverflowMenuOptions(
        true,
        true
    )
    // Arguments are positional, so the meaning of each literal, including the two false flags and
    // the empty error text, follows the constructor's parameter order.
    val state = TimeTrackingUiState(
        minutes,
        TimeTrackingState.TRACKING,
        trackedItems,
        upNextProduct,
        customer,
        overflowMenuOptions,
        false,
        "",
        false
    )

    RealTimeTrackingWidget(
        uiState = state,
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
    )
}
