/*
 * Renders a Compose dialog that lets the user take one or more selected assignments through self
 * planning, driven by the view model's ui state. The public entry point obtains the view model,
 * wires the take and reset actions to it and passes its state to a private renderer. That renderer
 * picks one screen: a missing-selection notice, a start prompt, a progress indicator or a result.
 * Each screen closes through onDismiss with a reload flag, and result screens also call reset on
 * the view model.
 */
package ch.root.perigonmobile.schedule.selfplanning.take

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import ch.root.perigonmobile.common.theme.PerigonMobileTheme
import ch.root.perigonmobile.common.ui.composables.DialogButtonBar
import ch.root.perigonmobile.common.ui.composables.DialogDescription
import ch.root.perigonmobile.common.ui.composables.DialogFrame
import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.ResourceId
import ch.root.perigonmobile.domain.schedule.PersonType
import ch.root.perigonmobile.domain.schedule.TakeState
import ch.root.perigonmobile.schedule.R
import ch.root.perigonmobile.common.R as CommonR

/**
 * Dialog showing a screen for self planning a take assignment.
 */
@Composable
fun SelfPlanningTakeDialog(
    resourceId: ResourceId,
    personType: PersonType,
    assignmentIds: List<AssignmentId>,
    onDismiss: (Boolean) -> Unit
) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the take
    // state survives recomposition of this dialog.
    val viewModel: SelfPlanningTakeViewModel = viewModel()

    // Only the count of ids reaches the screens, where it chooses singular or plural text; the ids
    // themselves go only to take.
    ShowSelfPlanningTakeDialog(
        viewModel.uiState,
        assignmentIds.count(),
        onTake = {
            viewModel.take(resourceId, personType, assignmentIds)
        },
        onDismiss = onDismiss,
        onReset = {
            viewModel.reset()
        }
    )
}

@Composable
private fun ShowSelfPlanningTakeDialog(
    uiState: TakeUiState,
    assignmentCount: Int,
    onTake: () -> Unit,
    onDismiss: (shouldReload: Boolean) -> Unit,
    onReset: () -> Unit
) {
    PerigonMobileTheme {
        // The dismiss request handler is empty, so every screen below leaves the dialog only
        // through its own button callbacks.
        DialogFrame(
            onDismissRequest = {},
            hasDynamicHeight = true
        ) {
            // The column width is 80 percent of the screen width in dp; for example, a 400 dp wide
            // screen gives a 320 dp column.
            val maxDialogWidth = (LocalConfiguration.current.screenWidthDp * 0.8).dp
            Column(modifier = Modifier.width(maxDialogWidth)) {
                Spacer(Modifier.padding(10.dp))

                // The empty-selection check comes first, so zero ids always show the notice
                // whatever the take state is.
                when {
                    assignmentCount == 0 -> ShowMissingAssignmentSelection(onDismiss)

                    uiState.takeState == TakeState.START -> ShowStart(assignmentCount, onTake, onDismiss)

                    // Any state other than START or LOADING, including ones not listed, falls
                    // through to ShowResult.
                    uiState.takeState == TakeState.LOADING -> ShowProgressIndication()

                    else -> ShowResult(uiState, assignmentCount, onDismiss, onReset)
                }
            }
        }
    }
}

@Composable
internal fun ShowMissingAssignmentSelection(onDismiss: (Boolean) -> Unit) {
    DialogDescription(stringResource(R.string.self_planning_no_assignment_selected))

    DialogButtonBar(
        positiveButtonText = stringResource(CommonR.string.common_okay),
        onPositiveButtonClick = { onDismiss(false) },
    )
}

@Composable
internal fun ShowProgressIndication() {
    DialogDescription(stringResource(R.string.self_planning_take_progress))

    CircularProgressIndicator(
        modifier = Modifier.padding(16.dp),
        strokeWidth = 4.dp
    )
}

@Composable
internal fun ShowStart(assignmentCount: Int, onTake: () -> Unit, onDismiss: (Boolean) -> Unit) {
    // A count of exactly one uses the singular text; any other count, including zero, fills the
    // plural text with the count as a string.
    val description = if (assignmentCount == 1) {
        stringResource(R.string.self_planning_take_assignment_description_singular)
    } else {
        stringResource(R.string.self_planning_take_assignment_description_plural, assignmentCount.toString())
    }
    DialogDescription(description)

    DialogButtonBar(
        positiveButtonText = stringResource(R.string.self_planning_take),
        onPositiveButtonClick = onTake,
        negativeButtonText = stringResource(CommonR.string.common_cancel),
        onNegativeButtonClick = { onDismiss(false) },
    )
}

@Composable
internal fun ShowResult(
    uiState: TakeUiState,
    assignmentCount: Int,
    onDismiss: (shouldReload: Boolean) -> Unit,
    onReset: () -> Unit,
) {
    // SUCCESS and PARTIAL_SUCCESS pass shouldReload true, ERROR shows the view model's own message
    // without reload, and any remaining state gets a generic error text without reload.
    when (uiState.takeState) {
        TakeState.SUCCESS -> {
            val description = if (assignmentCount == 1) {
                stringResource(R.string.self_planning_take_success_singular)
            } else {
                stringResource(R.string.self_planning_take_success_plural)
            }
            ResultContent(description, shouldReload = true, onDismiss, onReset)
        }

        TakeState.PARTIAL_SUCCESS -> {
            val description = if (assignmentCount == 1) {
                stringResource(R.string.self_planning_take_partial_success_singular)
            } else {
                stringResource(R.string.self_planning_take_partial_success_plural)
            }
            ResultContent(description, shouldReload = true, onDismiss, onReset)
        }

        TakeState.ERROR -> {
            ResultContent(uiState.errorMessage, shouldReload = false, onDismiss, onReset)
        }

        else -> {
            ResultContent(stringResource(R.string.self_planning_unknown_error), shouldReload = false, onDismiss, onReset)
        }
    }
}

@Composable
private fun ResultContent(description: String, shouldReload: Boolean, onDismiss: (shouldReload: Boolean) -> Unit, onReset: () -> Unit) {
    DialogDescription(description)

    // OK reports the reload flag through onDismiss first and then calls onReset, so the caller
    // receives the outcome before the view model's reset runs.
    DialogButtonBar(
        positiveButtonText = stringResource(CommonR.string.common_okay),
        onPositiveButtonClick = {
            onDismiss(shouldReload)
            onReset()
        }
    )
}

/**
 * The preview shows the success state with ten assignments, so it renders the plural success text.
 */
@Preview
@Composable
fun PreviewSelfPlanningTakeDialog() {
    ShowSelfPlanningTakeDialog(
        TakeUiState(takeState = TakeState.SUCCESS),
        assignmentCount = 10,
        onTake = {},
        onDismiss = {},
        onReset = {}
    )
}
