/*
 * Declares the data operations bin assignment needs: looking up an assignment, customer,
 * intervention, products, a default product and work report candidates, and reading a bin by its
 * work report group ids and saving it back. Only some members are suspend functions and must be
 * called from a coroutine.
 */
package ch.root.perigonmobile.domain.timetracking.binassignment

import ch.root.perigonmobile.domain.common.CustomerId
import ch.root.perigonmobile.domain.common.WorkReportGroupId
import ch.root.perigonmobile.domain.timetracking.entities.Bin
import ch.root.perigonmobile.domain.timetracking.vos.Assignment
import ch.root.perigonmobile.domain.timetracking.vos.BinAssignmentWorkReportCandidate
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.Klv
import ch.root.perigonmobile.domain.timetracking.vos.Product
import java.util.UUID

/**
 * Data access for bin assignment. A find returns null when there is no such record.
 */
interface BinAssignmentRepository {
    /**
     * Suspend, unlike the customer and intervention finds beside it.
     */
    suspend fun findAssignment(id: UUID): Assignment?
    fun findCustomer(id: UUID): Customer?
    fun findIntervention(interventionTemplateId: UUID, assignmentId: UUID): Intervention?
    suspend fun findProducts(klvType: Klv?) : List<Product>
    /**
     * Keyed by a typed CustomerId, not a raw UUID like the finds above.
     */
    fun findWorkReportCandidates(id: CustomerId) : List<BinAssignmentWorkReportCandidate>
    /**
     * Takes the same nullable Klv filter as findProducts; null means there is no default product.
     */
    suspend fun findDefaultProduct(klvType: Klv?) : Product?
    suspend fun findBin(workReportGroupIdsOfBin: List<WorkReportGroupId>): Bin?
    suspend fun updateBin(bin: Bin)
}
