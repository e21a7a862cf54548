/*
 * Bridges the domain WorkReportItemRepository to the singleton WorkReportData store, and to the
 * application's schedule data for planned times. Reads look classic items up by id or through a
 * group row, then convert them with mapToWorkReportItem. Writes copy domain fields back into
 * classic items and report the outcome as a Boolean: a missing record or a thrown exception gives
 * false. Before editing, update suspends until any blocking action of WorkReportData has finished,
 * using a one-shot listener and a channel. An assignment id equal to AssignmentId.EMPTY stands for
 * "no planned time" in both directions.
 */
package ch.root.perigonmobile.shouldbeininfrastructuremodule

import ch.root.perigonmobile.PerigonMobileApplication
import ch.root.perigonmobile.data.entity.PlannedTime
import ch.root.perigonmobile.data.entity.WorkReportGroup
import ch.root.perigonmobile.data.entity.WorkReportItem as ClassicWorkReportItem
import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.CustomerId
import ch.root.perigonmobile.domain.common.ProductId
import ch.root.perigonmobile.domain.common.WorkReportGroupId
import ch.root.perigonmobile.domain.common.WorkReportItemId
import ch.root.perigonmobile.domain.timetracking.entities.WorkReportItem
import ch.root.perigonmobile.infrastructure.timetracking.WorkReportItemRepository
import ch.root.perigonmobile.workreportdata.WorkReportData
import ch.root.perigonmobile.workreportdata.WorkReportListener
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import org.joda.time.DateTime

class ClassicWorkReportItemRepository @Inject constructor() : WorkReportItemRepository {

    override suspend fun find(id: WorkReportItemId) =
        WorkReportData.getInstance().getWorkReportItemById(id.value)
            ?.let { mapToWorkReportItem(it) }

    /**
     * The hash set collapses equal group ids, and groups without a row are skipped. For ids A, A,
     * B where B is unknown, only A's items come back, and only once.
     */
    override suspend fun findAll(vararg workReportGroupIds: WorkReportGroupId): List<WorkReportItem> {
        val workReportItems = workReportGroupIds
            .toHashSet()
            .mapNotNull { groupId ->
                WorkReportData.getInstance().getWorkReportGroupRow(groupId.value)?.workReportItems
            }
            .flatten()

        return workReportItems.map { mapToWorkReportItem(it) }
    }

    /**
     * Item ids whose item is not found or has no group id are dropped. distinct works on the raw
     * values, so two items in the same group yield a single WorkReportGroupId.
     */
    override suspend fun findAllWorkReportGroups(
        workReportItemIds: Collection<WorkReportItemId>
    ): List<WorkReportGroupId> =
        workReportItemIds
            .mapNotNull { itemId ->
                val workReportGroupId =
                    WorkReportData.getInstance().getWorkReportItemById(itemId.value)?.workReportGroupId
                workReportGroupId
            }
            .distinct()
            .map { WorkReportGroupId(it) }

    /**
     * Edits the stored classic item in place and then hands it to updateWorkReportItem. Returns
     * false when the item is unknown or the update throws.
     */
    override suspend fun update(workReportItem: WorkReportItem): Boolean {
        // Runs before the lookup, so the item is read and edited only after any running blocking
        // action has finished.
        waitForBlockingActionFinished()

        val workReportItemToEdit =
            WorkReportData.getInstance().getWorkReportItemById(workReportItem.workReportItemId.value)
                ?: return false

        workReportItemToEdit.workReportGroupId = workReportItem.workReportGroupId.value
        workReportItemToEdit.projectId = workReportItem.customerId.value
        workReportItemToEdit.productId = workReportItem.productId.value
        workReportItemToEdit.startDateTime = workReportItem.startDateTime.toDate()
        // The unscaled quantity and the scale factor are stored separately, matching the read path
        // that takes unscaledQuantity and scaleFactor.
        workReportItemToEdit.quantity = workReportItem.baseQuantity
        workReportItemToEdit.scaleFactor = workReportItem.quantityScaleFactor
        workReportItemToEdit.quantityType = workReportItem.mapClassicQuantityType()
        // An empty assignment id becomes a null planned time id.
        workReportItemToEdit.plannedTimeId = workReportItem.assignmentId.value.toPlannedTimeId()

        return try {
            WorkReportData.getInstance().updateWorkReportItem(workReportItemToEdit)
            true
        } catch (e: Exception) {
            false
        }
    }

    // Suspends until a running blocking action of the classic work report data has finished
    private suspend fun waitForBlockingActionFinished() {
        val workReportData = WorkReportData.getInstance()
        // With no blocking action in progress, the method returns at once without registering a
        // listener.
        if (workReportData.isBlockingActionInProgress) {
            // The channel is unbuffered, so receive suspends until the listener's send arrives.
            val channel = Channel<Unit>()

            workReportData.addWorkReportListener(object : WorkReportListener {
                override fun onCustomerNameInputRequest(workReportGroup: WorkReportGroup) {}
                override fun onDataChanged() {}
                override fun onDataLoadSuccess() {}
                override fun onDataLoading(start: Date?, end: Date?) {}
                override fun onDataLoadError(e: Exception) {}
                override fun onDataLoadEnd() {}
                override fun onInformation(message: CharSequence) {}
                override fun onWorkReportRelevantScheduleDataInvalidated() {}
                override fun onBlockingActionStarted() {}

                // The listener removes itself so it fires only once. It then sends from a
                // MainScope coroutine, because this callback cannot suspend and send suspends
                // until the value is received.
                override fun onBlockingActionFinished() {
                    workReportData.removeWorkReportListener(this)
                    MainScope().launch {
                        channel.send(Unit)
                    }
                }
            })

            // Suspends the caller until onBlockingActionFinished has sent its value.
            channel.receive()
        }
    }

    /**
     * Returns false when the id is unknown or deleteWorkReportItem throws; otherwise returns true.
     */
    override suspend fun remove(workReportItemId: WorkReportItemId): Boolean {
        val workReportData = WorkReportData.getInstance()
        val itemToDelete = workReportData.getWorkReportItemById(workReportItemId.value)
            ?: return false

        return try {
            workReportData.deleteWorkReportItem(itemToDelete)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The group must already exist in WorkReportData; otherwise nothing is created and false is
     * returned.
     */
    override suspend fun add(workReportItem: WorkReportItem): Boolean {
        val workReportGroup = WorkReportData.getInstance()
            .getWorkReportGroupById(workReportItem.workReportGroupId.value)
            ?: return false

        // A non-empty assignment id is resolved through scheduleData, falling back to
        // PlannedTime.unknown for that id when it is not found. An empty assignment id gives null.
        val plannedTime = workReportItem.assignmentId.value.toPlannedTimeId()?.let { plannedTimeId ->
            PerigonMobileApplication.getInstance().scheduleData
                .getPlannedTime(plannedTimeId) ?: PlannedTime.unknown(plannedTimeId)
        }

        return try {
            // Passes the domain quantity, not baseQuantity, with an empty string and an empty list
            // for the remaining arguments.
            WorkReportData.getInstance().createWorkReportItem(
                workReportItem.workReportItemId.value,
                workReportGroup,
                workReportItem.customerId.value,
                workReportItem.productId.value,
                "",
                workReportItem.startDateTime.toDate(),
                workReportItem.quantity,
                plannedTime,
                workReportItem.mapClassicQuantityType(),
                arrayListOf()
            )
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A null plannedTimeId becomes AssignmentId.EMPTY, and the single classic quantityType
     * supplies both reportType and quantityType.
     */
    private fun mapToWorkReportItem(workReportItem: ClassicWorkReportItem) = WorkReportItem(
        workReportItemId = WorkReportItemId(workReportItem.workReportItemId),
        workReportGroupId = WorkReportGroupId(workReportItem.workReportGroupId),
        customerId = CustomerId(workReportItem.projectId),
        productId = ProductId(workReportItem.productId),
        startDateTime = DateTime(workReportItem.startDateTime),
        baseQuantity = workReportItem.unscaledQuantity,
        reportType = workReportItem.quantityType.mapToReportType(),
        quantityType = workReportItem.quantityType.mapToQuantityType(),
        assignmentId = workReportItem.plannedTimeId.mapToAssignmentId(),
        quantityScaleFactor = workReportItem.scaleFactor
    )

    private fun UUID?.mapToAssignmentId() = this?.let { AssignmentId(it) } ?: AssignmentId.EMPTY

    /**
     * The UUID equal to AssignmentId.EMPTY's value becomes null; any other UUID passes through
     * unchanged.
     */
    private fun UUID.toPlannedTimeId() = if (AssignmentId(this) == AssignmentId.EMPTY) null else this

    /**
     * Both duration kinds map to TIME; only Quantity maps to QUANTITY.
     */
    private fun ClassicWorkReportItem.WorkReportItemQuantityType.mapToReportType() = when (this) {
        ClassicWorkReportItem.WorkReportItemQuantityType.Quantity -> WorkReportItem.ReportType.QUANTITY
        ClassicWorkReportItem.WorkReportItemQuantityType.FixedDuration -> WorkReportItem.ReportType.TIME
        ClassicWorkReportItem.WorkReportItemQuantityType.VariableDuration -> WorkReportItem.ReportType.TIME
    }

    /**
     * Only VariableDuration counts as GENERATED; both Quantity and FixedDuration are INDIVIDUAL.
     */
    private fun ClassicWorkReportItem.WorkReportItemQuantityType.mapToQuantityType() = when (this) {
        ClassicWorkReportItem.WorkReportItemQuantityType.Quantity -> WorkReportItem.QuantityType.INDIVIDUAL
        ClassicWorkReportItem.WorkReportItemQuantityType.FixedDuration -> WorkReportItem.QuantityType.INDIVIDUAL
        ClassicWorkReportItem.WorkReportItemQuantityType.VariableDuration -> WorkReportItem.QuantityType.GENERATED
    }

    /**
     * Reverses the two mappings above. QUANTITY gives Quantity whatever the quantityType, TIME
     * with INDIVIDUAL gives FixedDuration, and TIME with GENERATED gives VariableDuration. For
     * example, Quantity reads as (QUANTITY, INDIVIDUAL) and writes back as Quantity.
     */
    private fun WorkReportItem.mapClassicQuantityType() = when (reportType) {
        WorkReportItem.ReportType.QUANTITY -> ClassicWorkReportItem.WorkReportItemQuantityType.Quantity
        WorkReportItem.ReportType.TIME -> when (quantityType) {
            WorkReportItem.QuantityType.INDIVIDUAL -> ClassicWorkReportItem.WorkReportItemQuantityType.FixedDuration
            WorkReportItem.QuantityType.GENERATED -> ClassicWorkReportItem.WorkReportItemQuantityType.VariableDuration
        }
    }
}
