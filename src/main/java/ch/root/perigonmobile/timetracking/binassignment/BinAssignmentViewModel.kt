/*
 * Drives the bin assignment screen by loading the customer, assignment, intervention, candidate
 * work reports and products from the repository, then publishing them as one observable UI state.
 * `initialize` must run first: it fills the state, including preselected values from
 * `BinAssignmentPreSelector`, and assigns at once when both a work report and a product were
 * preselected. The selection methods replace one field of the state and clear a shown error only
 * once the state turns valid. `assign` sets or clears the error message, then finds the bin for
 * the chosen work report, assigns the intervention and product to it, saves it and hides the
 * assignment view.
 */
package ch.root.perigonmobile.timetracking.binassignment

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.root.perigonmobile.domain.timetracking.binassignment.BinAssignmentPreSelector
import ch.root.perigonmobile.domain.timetracking.binassignment.BinAssignmentRepository
import ch.root.perigonmobile.domain.timetracking.vos.Assignment
import ch.root.perigonmobile.domain.timetracking.vos.BinAssignmentWorkReportCandidate
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.Klv
import ch.root.perigonmobile.domain.timetracking.vos.Product
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

class BinAssignmentViewModel @Inject constructor(private val _repository: BinAssignmentRepository) : ViewModel() {
    var uiState by mutableStateOf(BinAssignmentUiState.EMPTY)
        private set

    fun initialize(clientId: UUID, interventionTemplateId: UUID, assignmentId: UUID, showBinSelection: Boolean) {
        viewModelScope.launch {
            val customer = _repository.findCustomer(clientId)
            // A missing assignment or intervention falls back to its EMPTY value, so the state
            // never holds null for them.
            val assignment = _repository.findAssignment(assignmentId) ?: Assignment.EMPTY
            val intervention = _repository.findIntervention(interventionTemplateId, assignmentId) ?: Intervention.EMPTY

            var candidatesForSelectedIntervention = emptyList<BinAssignmentWorkReportCandidate>()
            var productsForSelectedIntervention = emptyList<Product>()
            // Candidates and products are loaded only when both a customer and a real intervention
            // were found; otherwise both lists stay empty.
            if (customer != null && intervention != Intervention.EMPTY) {
                candidatesForSelectedIntervention = _repository.findWorkReportCandidates(customer.id)
                productsForSelectedIntervention = getProductCandidates(intervention.klvType)
            }
            val preSelectedValues = BinAssignmentPreSelector(productsForSelectedIntervention, candidatesForSelectedIntervention)
            uiState = BinAssignmentUiState(customer ?: Customer.EMPTY, assignment, intervention, candidatesForSelectedIntervention, productsForSelectedIntervention,
                preSelectedValues.preselectedWorkReport, preSelectedValues.preSelectedProduct, showBinSelection, showBinAssignment = true, errorMessage = "")
            // This must run after `uiState` is set, because it reads the preselected values from
            // it.
            tryAssignAutomatically()
        }
    }

    private suspend fun getProductCandidates(klvType: Klv?): List<Product> {
        var productCandidate = _repository.findDefaultProduct(klvType)
        // A default product for the KLV type becomes the only choice; the full product list is
        // loaded only when there is no default.
        return if (productCandidate == null) _repository.findProducts(klvType) else listOf(productCandidate)
    }

    private fun tryAssignAutomatically() {
        if (uiState.selectedWorkReport != null && uiState.selectedProduct != null) {
            assign()
        }
    }

    /**
     * Changing a selection never sets an error message; only `assign` does that.
     */
    fun selectProduct(product: Product) = changeUiStateAndUpdateErrorMessage {
        uiState = uiState.copy(selectedProduct = product)
    }

    fun selectedWorkReport(workReport: BinAssignmentWorkReportCandidate) = changeUiStateAndUpdateErrorMessage {
        uiState = uiState.copy(selectedWorkReport = workReport)
    }

    /**
     * Returns the launched Job, so callers can wait for the assignment to finish.
     */
    fun assign() = viewModelScope.launch {
        val showErrorMessage = !uiState.isValid()
        updateErrorMessage()
        val product = uiState.selectedProduct
        val workReport = uiState.selectedWorkReport

        if (!showErrorMessage && product != null && uiState.showBinSelection && workReport != null) {
            val bin = _repository.findBin(workReport.ids)
            // When no bin is found for the work report ids, nothing is saved and the assignment
            // view stays shown.
            if (bin != null) {
                bin.assign(uiState.intervention, product)
                _repository.updateBin(bin)
                uiState = uiState.copy(showBinAssignment = false)
            }
        }
    }

    private fun changeUiStateAndUpdateErrorMessage(stateUpdate: () -> Unit) {
        // Validity is taken before the update, so the error is cleared only on an invalid-to-valid
        // change.
        val wasInvalid = !uiState.isValid()
        stateUpdate()
        if (wasInvalid && uiState.isValid()) {
            uiState = uiState.copy(errorMessage = "")
        }
    }

    private fun updateErrorMessage() {
        val errorMessage = if (!uiState.isValid()) "W\u00e4hlen Sie einen Rapport und einen Artikel aus." else ""
        uiState = uiState.copy(errorMessage = errorMessage)
    }
}
