/*
 * Shows a dialog where the user picks a work report and a product, then assigns them. Everything
 * shown comes from the view model's uiState, and each pick or button press is sent back to the
 * view model. BinAssignmentDialog holds a local visibility flag. BinAssignment clears that flag
 * through its callback when the state stops asking for the assignment view. Each selection list
 * turns a map of item to selected flag into radio buttons.
 */
package ch.root.perigonmobile.timetracking.binassignment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ch.root.perigonmobile.common.ui.composables.DialogButtonBar
import ch.root.perigonmobile.common.ui.composables.DialogFrame
import ch.root.perigonmobile.common.ui.composables.DialogTitle
import ch.root.perigonmobile.common.ui.composables.RadioButtonItem
import ch.root.perigonmobile.common.ui.composables.ErrorText
import ch.root.perigonmobile.domain.timetracking.vos.BinAssignmentWorkReportCandidate
import ch.root.perigonmobile.domain.timetracking.vos.Product

import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun BinAssignmentDialog(viewModel: BinAssignmentViewModel) {
    // The flag lives only in this composition. Once either the frame's dismiss or the child's
    // callback sets it false, the dialog stays hidden until this composable leaves and re-enters
    // composition.
    var showDialog by remember { mutableStateOf(true) }
    if (showDialog) {
        DialogFrame(onDismissRequest = { showDialog = false }) {
            BinAssignment(viewModel) { showDialog = false }
        }
    }
}

@Composable
fun BinAssignment(viewModel: BinAssignmentViewModel, onDismiss: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val uiState = viewModel.uiState
        // If the state no longer asks for the assignment view, onDismiss runs during composition,
        // which hides the enclosing dialog.
        if (uiState.showBinAssignment) {
            DialogTitle("Gefässzuweisung")
            if (uiState.showBinSelection) {
                Text("Einsatz geplant für ${uiState.assignment.start.toString("HH:mm")} - ${uiState.assignment.end.toString("HH:mm")}")
                Text("Rapporte für Kunde ${uiState.customer.name}:")
                // Each report is paired with whether it equals selectedWorkReport. Reports that
                // are equal collapse into one map key, so each appears once.
                WorkReportSelection(uiState.workReports.associateWith { uiState.selectedWorkReport == it }) {
                    viewModel.selectedWorkReport(it)
                }
            }
            Text("Artikel")
            ProductSelection(uiState.products.associateWith { uiState.selectedProduct == it }) {
                viewModel.selectProduct(it)
            }
            if (uiState.errorMessage.isNotEmpty()) {
                ErrorText(uiState.errorMessage)
            }
            // Zuweisen only forwards to the view model, and the dialog closes once the resulting
            // state hides the assignment view. Abbrechen closes it directly.
            DialogButtonBar("Zuweisen", { viewModel.assign() }, "Abbrechen", { onDismiss() })
        } else {
            onDismiss()
        }
    }
}

@Composable
fun ProductSelection(items: Map<Product, Boolean>, onClick: (Product) -> Unit) {
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        for (item in items) {
            // The label is the product id and the name, joined by a space.
            RadioButtonItem("${item.key.id} ${item.key.name}", item.value) { onClick(item.key) }
        }
    }
}

@Composable
fun WorkReportSelection(items: Map<BinAssignmentWorkReportCandidate, Boolean>, onClick: (BinAssignmentWorkReportCandidate) -> Unit) {
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both formatters use the device locale and are created again on every recomposition.
        val formatterDateTime = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val formatterTime = SimpleDateFormat("HH:mm", Locale.getDefault())
        for (candidate in items) {
            val start = candidate.key.start
            val end = candidate.key.end
            val startText = formatterDateTime.format(start.toDate())
            // The end shows only the time when it falls on the same day as the start
            val endText = if ((start.year() != end.year()) || (start.monthOfYear() != end.monthOfYear()) || (start.dayOfMonth() != end.dayOfMonth())) {
                formatterDateTime.format(end.toDate())
            } else {
                // A report from 08:00 to 10:00 on one day reads "… 08:00 - 10:00". One from 22:00
                // to 06:00 the next day shows the full date and time on both sides.
                formatterTime.format(end.toDate())
            }
            // The radio state comes only from the map value, so it changes only after the view
            // model updates the selection.
            RadioButtonItem("$startText - $endText", candidate.value) { onClick(candidate.key) }
        }
    }
}
