/*
 * Holds what the bin assignment screen shows: the customer, assignment and intervention context,
 * the work reports and products to choose from, the current selections and an error text. isValid
 * checks whether the selections are complete, and EMPTY is the starting state.
 */
package ch.root.perigonmobile.timetracking.binassignment

import ch.root.perigonmobile.domain.timetracking.vos.Assignment
import ch.root.perigonmobile.domain.timetracking.vos.BinAssignmentWorkReportCandidate
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.Product

data class BinAssignmentUiState(
    val customer: Customer,
    val assignment: Assignment,
    val intervention: Intervention,
    val workReports: List<BinAssignmentWorkReportCandidate>,
    val products: List<Product>,
    val selectedWorkReport: BinAssignmentWorkReportCandidate?,
    val selectedProduct: Product?,
    val showBinSelection: Boolean = true,
    var showBinAssignment: Boolean = true,
    val errorMessage: String
) {
    /**
     * A product is always required, but a work report is required only while bin selection is
     * shown. For example, with showBinSelection false, a product and no work report, the state is
     * valid.
     */
    fun isValid(): Boolean {
        return (selectedProduct != null && (!showBinSelection || selectedWorkReport != null))
    }

    companion object {
        /**
         * Nothing is selected here, so isValid stays false until a product is chosen.
         */
        val EMPTY = BinAssignmentUiState(
            Customer.EMPTY,
            Assignment.EMPTY,
            Intervention.EMPTY,
            emptyList(),
            emptyList(),
            null,
            null,
            true,
            true,
            ""
        )
    }
}
