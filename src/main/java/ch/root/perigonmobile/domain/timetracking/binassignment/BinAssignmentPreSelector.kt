/*
 * Offers a default product and work report for bin assignment only when exactly one candidate
 * exists. Otherwise it offers none and the caller must choose.
 */
package ch.root.perigonmobile.domain.timetracking.binassignment

import ch.root.perigonmobile.domain.timetracking.vos.BinAssignmentWorkReportCandidate
import ch.root.perigonmobile.domain.timetracking.vos.Product

class BinAssignmentPreSelector(
    private val _products: List<Product>,
    private val _workReports: List<BinAssignmentWorkReportCandidate>
) {
    /**
     * An empty or multi-item list gives null; the getter rereads the list on each access.
     */
    val preSelectedProduct get() = if (_products.size == 1) _products.first() else null
    val preselectedWorkReport get() = if (_workReports.size == 1) _workReports.first() else null
}
