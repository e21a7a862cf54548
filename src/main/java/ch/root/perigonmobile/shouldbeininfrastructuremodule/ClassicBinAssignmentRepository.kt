/*
 * Adapts local storage and app-wide singletons to the timetracking domain value objects that the
 * bin assignment repository returns. Product queries and the default product for each Klv go
 * through the injected DAO, and the default product is created and inserted the first time it is
 * missing. Bins are read and written through the work report repository. Work report candidates,
 * customers and interventions come from in-memory data held by application and care plan
 * singletons, so they can only be found once that data is loaded.
 */
package ch.root.perigonmobile.shouldbeininfrastructuremodule

import ch.root.perigonmobile.PerigonMobileApplication
import ch.root.perigonmobile.care.careplan.CarePlanData
import ch.root.perigonmobile.data.entity.CarePlanTask
import ch.root.perigonmobile.data.enumeration.BfsRelevance
import ch.root.perigonmobile.data.enumeration.ProductType
import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.CustomerId
import ch.root.perigonmobile.domain.common.InterventionTemplateId
import ch.root.perigonmobile.domain.common.ProductId
import ch.root.perigonmobile.domain.common.WorkReportGroupId
import ch.root.perigonmobile.domain.timetracking.WorkReportRepository
import ch.root.perigonmobile.domain.timetracking.binassignment.BinAssignmentRepository
import ch.root.perigonmobile.domain.timetracking.entities.Bin
import ch.root.perigonmobile.domain.timetracking.vos.Assignment
import ch.root.perigonmobile.domain.timetracking.vos.BinAssignmentWorkReportCandidate
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.Klv
import ch.root.perigonmobile.domain.timetracking.vos.Minutes
import ch.root.perigonmobile.domain.timetracking.vos.Product
import ch.root.perigonmobile.timetracking.binassignment.WorkReportToBinAssignmentConverter
import ch.root.perigonmobile.timetracking.binassignment.dto.WorkReportToBinAssignmentDto
import ch.root.perigonmobile.util.AddressUtil

import java.util.UUID

import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.Interval

class ClassicBinAssignmentRepository @Inject constructor(private val _binAssignmentDao: BinAssignmentDao,
                                     private val _workReports: WorkReportRepository) :
    BinAssignmentRepository {

    /**
     * Results are limited to time and working-time products with the BFS relevance derived from
     * klvType, so a null or None Klv lists products marked as not relevant. Each DAO row becomes a
     * Product keyed by its article id.
     */
    override suspend fun findProducts(klvType: Klv?): List<Product> =
        _binAssignmentDao.findProducts(translateToBfsType(klvType), arrayOf(ProductType.Time, ProductType.WorkingTime), true).map { Product(ProductId(it.artId), it.name) }

    /**
     * The local DAO is tried first and fetchProduct only on a miss, so after one successful fetch
     * later calls are answered from the database. A null Klv has no default id and returns null
     * without touching the DAO.
     */
    override suspend fun findDefaultProduct(klvType: Klv?): Product? {
        val productId = getDefaultProductId(klvType) ?: return null
        val product = _binAssignmentDao.findProduct(ProductId(productId)) ?: fetchProduct(productId)
        return product?.let { Product(ProductId(it.artId), it.name) }
    }

    // Creates and stores the default product locally when it is not yet in the database
    private suspend fun fetchProduct(prodId: String): ch.root.perigonmobile.db.entity.Product? {
        // Only the four article ids that getDefaultProductId can return are known here; any other
        // id returns null and nothing is inserted.
        val product = when (prodId) {
            "22005" -> ch.root.perigonmobile.data.entity.Product().apply {
                artId = "22005"
                productId = UUID.fromString("DC2FA4BF-9166-4109-A750-077950FB85EE")
                name = "KLV A Bedarfsabklärung Pflege 1. - 3. Stock"
                bfsRelevance = BfsRelevance.YesKlvA
            }
            "22006" -> ch.root.perigonmobile.data.entity.Product().apply {
                artId = "22006"
                productId = UUID.fromString("AF094ADB-F92C-4ABD-B60D-A41A52AEC17A")
                name = "KLV B Untersuchung und Behandlung Pflege 1. - 3. Stock"
                bfsRelevance = BfsRelevance.YesKlvB
            }
            "22007" -> ch.root.perigonmobile.data.entity.Product().apply {
                artId = "22007"
                productId = UUID.fromString("B3124226-F1A4-4C97-8C79-E26E48E52A9D")
                name = "KLV C Grundpflege Pflege 1. - 3. Stock"
                bfsRelevance = BfsRelevance.YesKlvC
            }
            "22008" -> ch.root.perigonmobile.data.entity.Product().apply {
                artId = "22008"
                productId = UUID.fromString("42A6CC7F-30FF-4816-89C0-F7C76865E4F7")
                name = "nicht KLV Leistungen Pflege 1. - 3. Stock"
                bfsRelevance = BfsRelevance.No
            }
            else -> null
        } ?: return null

        // If conversion to the database entity yields null, the method returns before the insert,
        // so nothing is written.
        val dbProduct = ch.root.perigonmobile.db.entity.Product.fromProduct(product) ?: return null

        _binAssignmentDao.insertProduct(dbProduct)

        return dbProduct
    }

    /**
     * Each Klv value, None included, has its own default article id; only a null Klv has none.
     */
    private fun getDefaultProductId(klvType: Klv?): String? = when (klvType) {
        Klv.A -> "22005"
        Klv.B -> "22006"
        Klv.C -> "22007"
        Klv.None -> "22008"
        else -> null
    }

    /**
     * Unlike getDefaultProductId, null and None give the same relevance here, so findProducts
     * treats them alike.
     */
    private fun translateToBfsType(klv: Klv?): BfsRelevance = when (klv) {
        Klv.A -> BfsRelevance.YesKlvA
        Klv.B -> BfsRelevance.YesKlvB
        Klv.C -> BfsRelevance.YesKlvC
        else -> BfsRelevance.No
    }

    /**
     * Any care plan type other than A, B or C becomes Klv.None and is not rejected.
     */
    private fun mapToKlv(klv: CarePlanTask.RaiKlv7Type): Klv = when (klv) {
        CarePlanTask.RaiKlv7Type.A -> Klv.A
        CarePlanTask.RaiKlv7Type.B -> Klv.B
        CarePlanTask.RaiKlv7Type.C -> Klv.C
        else -> Klv.None
    }

    /**
     * The bin wraps the work report that the repository finds for the given group ids; no match
     * gives null.
     */
    override suspend fun findBin(workReportGroupIdsOfBin: List<WorkReportGroupId>): Bin? {
        val workReport = _workReports.find(workReportGroupIdsOfBin) ?: return null
        return Bin(workReport)
    }

    override suspend fun updateBin(bin: Bin) {
        _workReports.update(bin.toWorkReport())
    }

    /**
     * Groups are read from application-wide work report data, not from the DAO. A group qualifies
     * only when its project id equals the customer id and it has at least one item, so the start
     * and end items used below exist. Each interval runs from the start item's start time to the
     * end time of the group's most actual item; Joda Interval throws if that end lies before the
     * start.
     */
    override fun findWorkReportCandidates(id: CustomerId): List<BinAssignmentWorkReportCandidate> {
            val workReportGroups = PerigonMobileApplication.getInstance().workReportData.workReportGroupRows

            val workReportDtos = workReportGroups
                .filter { it.projectId == id.value && it.workReportItems.any() }
                .map {
                    WorkReportToBinAssignmentDto(
                        WorkReportGroupId(it.workReportGroup.workReportGroupId),
                        Interval(
                            DateTime(it.startWorkReportItem.startDateTime),
                            DateTime(it.mostActualWorkReporItemOfGroup.endDateTime)
                        )
                    )
                }

            return WorkReportToBinAssignmentConverter.convert(workReportDtos)
        }

        /**
         * The care plan task is looked up by the template id, and the assignment id is only
         * carried into the result.
         */
        override fun findIntervention(interventionTemplateId: UUID, assignmentId: UUID): Intervention? {
            val carePlanTask = CarePlanData.getInstance().getCarePlanTask(interventionTemplateId) ?: return null
            return Intervention(
                    InterventionTemplateId(carePlanTask.carePlanTaskId),
                    carePlanTask.name,
                    mapToKlv(carePlanTask.raiKlv7),
                    Minutes(carePlanTask.plannedDuration),
                    AssignmentId(assignmentId)
            )
        }

    override suspend fun findAssignment(id: UUID): Assignment? {
        val dbAssignment = _binAssignmentDao.findAssignment(id) ?: return null
        return Assignment(AssignmentId(dbAssignment.assignmentId), dbAssignment.startDateTime, dbAssignment.endDateTime, "")
    }

    override fun findCustomer(id: UUID): Customer? {
        // The lookup uses the client id, but the Customer carries the project id, which is the key
        // findWorkReportCandidates filters on.
        val customer = PerigonMobileApplication.getInstance().customerData.getCustomerOnBaseOfClientId(id) ?: return null
        val address = PerigonMobileApplication.getInstance().addressData.getAddress(customer.addressId)
        // A missing address gives an empty formal name, so the customer is still returned.
        val formalName = address?.run { AddressUtil.getSimpleFormalName(firstName, lastName) } ?: ""
        return Customer(CustomerId(customer.prjId), formalName)
    }
}
