/*
 * Renders a self-planning screen in Compose from a ScheduleUiState. It switches between a loading
 * indicator, an info or error panel with an optional retry button, and a list of assignments
 * grouped by start date. SelfPlanningView is the entry point: it always draws the app bar, then
 * picks a body from the status. Every user action leaves through a callback (dismiss, take over,
 * retry, toggle one assignment, toggle a whole day). The composables keep no state of their own,
 * so a checkbox change only shows once the caller passes in a new ScheduleUiState.
 */
package ch.root.perigonmobile.schedule.selfplanning

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ch.root.perigonmobile.common.theme.Colors
import ch.root.perigonmobile.common.theme.PerigonMobileTheme
import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.Status
import ch.root.perigonmobile.domain.schedule.Assignment
import ch.root.perigonmobile.domain.schedule.Birthdate
import ch.root.perigonmobile.domain.schedule.Name
import ch.root.perigonmobile.domain.schedule.PersonType
import ch.root.perigonmobile.schedule.R
import org.joda.time.LocalDate

/**
 * Stateless root of the screen: everything it draws is read from scheduleUiState, and every action
 * is forwarded to the caller's lambdas.
 */
@Composable
fun SelfPlanningView(
    scheduleUiState: ScheduleUiState,
    onRetryLoad: () -> Unit,
    onDismiss: () -> Unit,
    onTakeOver: () -> Unit,
    onSelectItemGroup: (date: LocalDate, checked: Boolean) -> Unit,
    onSelectItem: (assignmentId: AssignmentId, checked: Boolean) -> Unit,
) {
    PerigonMobileTheme {

        Column {

            // apply lets name, birthdate, status, assignments and errorMessage be read without
            // qualifying them through the state.
            scheduleUiState.apply {

                // The take-over action is offered only while status is SUCCESS; during loading or
                // an error, only the close button is available.
                AppBarSelfPlanning(
                    name = name,
                    birthdate = birthdate,
                    success = status == Status.SUCCESS,
                    onDismiss = onDismiss,
                    onTakeOver = onTakeOver
                )

                // Any status other than LOADING or SUCCESS falls to the error branch, which shows
                // errorMessage together with a retry button.
                when (status) {
                    Status.LOADING -> ShowProgressIndicator()
                    Status.SUCCESS -> {
                        // An empty list shows the no-services text with its retry button hidden,
                        // so the no-op onRetryLoad is never invoked. The list and divider below
                        // are still composed but hold no rows.
                        if (assignments.isEmpty()) {
                            ShowInfo(
                                text = stringResource(R.string.self_planning_no_services),
                                onRetryLoad = {},
                                showRetryButton = false
                            )
                        }
                        ShowAssignmentList(
                            scheduleUiState = scheduleUiState,
                            onSelectItemGroup = onSelectItemGroup,
                            onSelectItem = onSelectItem
                        )
                        Divider()
                    }

                    else -> ShowInfo(
                        text = errorMessage,
                        onRetryLoad = onRetryLoad,
                        showRetryButton = true
                    )
                }
            }
        }
    }
}

/**
 * Centred message panel that fills the available space. onRetryLoad is only wired to a button when
 * showRetryButton is true.
 */
@Composable
private fun ShowInfo(
    text: String,
    onRetryLoad: () -> Unit,
    showRetryButton: Boolean
) {
    Column(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = text, textAlign = TextAlign.Center)
        if (showRetryButton) {
            // A Spacer padded by 4dp on every side takes 8dp of height, which is the gap between
            // the text and the button.
            Spacer(Modifier.padding(4.dp))
            Button(
                onClick = onRetryLoad,
                content = { Text(text = stringResource(R.string.self_planning_retry)) }
            )
        }
    }
}

/**
 * Full-size centred spinner with a loading caption, shown while status is LOADING.
 */
@Composable
private fun ShowProgressIndicator() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.padding(16.dp),
            strokeWidth = 4.dp
        )
        Text(
            text = stringResource(R.string.self_planning_loading_data),
            color = Colors.blackSecondary
        )
    }
}

/**
 * Draws the top bar, then a primarySurface strip with the person's name on the left and birthdate
 * on the right.
 */
@Composable
fun AppBarSelfPlanning(
    name: Name,
    birthdate: Birthdate,
    success: Boolean,
    onDismiss: () -> Unit,
    onTakeOver: () -> Unit
) {
    AppTopBarSelfPlanning(success, onDismiss, onTakeOver)
    Box(
        modifier = Modifier.background(
            MaterialTheme.colors.primarySurface,
        )
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The EMPTY values act as "no data" markers and hide their text. When both texts are
            // shown, the 0.75/0.25 weights split the row 3:1; when only one weighted text is
            // present, it takes the whole row.
            if (name != Name.EMPTY) {
                // One line with an ellipsis keeps a long name from wrapping and from squeezing the
                // birthdate out of its quarter.
                Text(
                    text = name.nameWithAddressNumber,
                    modifier = Modifier.weight(0.75f),
                    color = Color.White,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            if (birthdate != Birthdate.EMPTY) {
                // Right-aligned so the birthdate sits at the end edge of its quarter of the row.
                Text(
                    text = birthdate.toString(),
                    modifier = Modifier.weight(0.25f),
                    color = Color.White,
                    fontSize = 14.sp,
                    textAlign = TextAlign.End,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Bar with an empty title, a close icon that calls onDismiss, and a take-over action that appears
 * only when success is true.
 */
@Composable
private fun AppTopBarSelfPlanning(
    success: Boolean,
    onDismiss: () -> Unit,
    onTakeOver: () -> Unit
) {
    TopAppBar(
        title = { },
        navigationIcon = {
            IconButton(
                onClick = onDismiss,
                content = { Icon(Icons.Filled.Close, contentDescription = null) }
            )
        },
        actions = {
            if (success) {
                // White content colour keeps the button label readable on the bar.
                TextButton(
                    onClick = onTakeOver,
                    colors = ButtonDefaults.buttonColors(contentColor = Color.White),
                    content = { Text(text = stringResource(R.string.self_planning_take_over)) }
                )
            }
        }
    )
}

/**
 * Lazily lists the assignments in their given order. The footer decision for each date group is
 * made inline in the item loop.
 */
@Composable
private fun ShowAssignmentList(
    scheduleUiState: ScheduleUiState,
    onSelectItemGroup: (date: LocalDate, checked: Boolean) -> Unit,
    onSelectItem: (assignmentId: AssignmentId, checked: Boolean) -> Unit,
) {
    Column {
        // Inside apply, size, lastIndex and this@apply all refer to the assignments list, not to
        // the UI state.
        scheduleUiState.assignments.apply {
            LazyColumn(
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 16.dp,
                    end = 0.dp,
                    bottom = 8.dp
                )
            ) {
                // Items are addressed by index rather than by element so the loop can look ahead
                // to index + 1 when deciding on a footer.
                items(size) { index ->
                    val assignment = this@apply[index]

                    ServiceListItem(
                        assignment = assignment,
                        onSelectItem = onSelectItem
                    )

                    // A date footer follows the last item of each run of equal dates; for dates
                    // [A, A, B] footers follow indices 1 and 2. The lastIndex check short-circuits
                    // first, so index + 1 is only read when it is in range. Assignments of one
                    // date must sit next to each other, or that date gets several footers. The
                    // footer's checkbox shows the state of the date's selectable assignments, and
                    // only employees get it.
                    if ((index == lastIndex) ||
                        (assignment.startDate != this@apply[index + 1].startDate)
                    ) {
                        // The footer state is asked of the whole UI state for that date, so it
                        // reflects every assignment of the day, not only the one on this row.
                        val state = scheduleUiState.getParentCheckboxStateForDay(assignment.startDate)
                        // The click handler is built by ShowAssignmentListGroupCheck from the
                        // footer state, the group callback, the list and the current index.
                        DateGroupFooter(
                            date = assignment.startDate,
                            state = state,
                            selectable = scheduleUiState.personType == PersonType.Employee,
                            onClick = ShowAssignmentListGroupCheck(state, onSelectItemGroup, this@apply, index)
                        )
                    }
                }
            }
        }
        Divider()
    }
}

/**
 * One assignment row: three lines of text on the left and a fixed-width checkbox column on the
 * right.
 */
@Composable
internal fun ServiceListItem(
    assignment: Assignment,
    onSelectItem: (assignmentId: AssignmentId, checked: Boolean) -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Left column: three rows of text data
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp, top = 12.dp, end = 0.dp, bottom = 10.dp)
        ) {
            Text(text = assignment.time.timeRangeString)
            Text(text = assignment.serviceName, color = Colors.blackSecondary)
            // Falls back to the no-employees text when names is empty; otherwise it joins every
            // name's toString with ", ", so two names give "A, B".
            Text(
                text = if (assignment.names.isEmpty())
                    stringResource(R.string.self_planning_no_employees_assigned)
                else
                    assignment.names.joinToString(
                        separator = ", ",
                        transform = { it.toString() }
                    )
            )
            Spacer(Modifier.padding(top = 4.dp))
        }
        // Right column: checkbox for readOnly = false, otherwise blank
        Column(
            modifier = Modifier.width(56.dp).padding(end = 8.dp),
            verticalArrangement = Arrangement.Center
        ) {
            // Read-only assignments get no checkbox, but the 56dp column stays, so texts line up
            // across rows.
            if (!assignment.readOnly) {
                // The checkbox shows assignment.checked and only reports a toggle through
                // onSelectItem; its visible state changes once the caller supplies an updated
                // assignment.
                Checkbox(
                    checked = assignment.checked,
                    onCheckedChange = { onSelectItem(assignment.assignmentId, it) }
                )
            }
        }
    }
}

@Composable
@Preview
fun PreviewSelfPlanning() {
    // Preview renders the demo state from DemoDataProvider with no-op callbacks.
    SelfPlanningView(
        scheduleUiState = DemoDataProvider().demoUiState,
        onRetryLoad = {},
        onDismiss = {},
        onTakeOver = {},
        onSelectItemGroup = { _, _ -> },
        onSelectItem = { _, _ -> }
    )
}
