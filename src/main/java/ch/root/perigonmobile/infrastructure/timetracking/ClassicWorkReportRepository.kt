/*
 * Maps a WorkReport aggregate onto persisted work report items and groups, in both directions.
 * Loading fetches the items of the given groups, sorts them by time and feeds them to a
 * WorkReportBuilder. Each time item becomes an intervention when a linked intervention can be
 * found, and a service otherwise. Saving writes services, then commodities, then interventions,
 * each through one shared TimeTracker and one WorkReportGroupIdProvider. It then deletes items and
 * emptied groups that the report no longer holds, and finally posts a WorkReportChangedEvent.
 */
package ch.root.perigonmobile.infrastructure.timetracking

import ch.root.perigonmobile.common.SessionInfoProvider
import ch.root.perigonmobile.common.TimeTracker
import ch.root.perigonmobile.common.WorkReportChangedEvent
import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.CustomerId
import ch.root.perigonmobile.domain.common.InterventionId
import ch.root.perigonmobile.domain.common.WorkReportGroupId
import ch.root.perigonmobile.domain.common.WorkReportItemId
import ch.root.perigonmobile.domain.timetracking.WorkReportRepository
import ch.root.perigonmobile.domain.timetracking.entities.InterventionItem
import ch.root.perigonmobile.domain.timetracking.entities.QuantityItem
import ch.root.perigonmobile.domain.timetracking.entities.ServiceItem
import ch.root.perigonmobile.domain.timetracking.entities.WorkReport
import ch.root.perigonmobile.domain.timetracking.entities.WorkReportGroup
import ch.root.perigonmobile.domain.timetracking.entities.WorkReportItem
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.infrastructure.care.ProgressReportRepository

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

/**
 * Implements WorkReportRepository on top of separate repositories for groups, items, progress
 * reports and interventions. _session supplies the address id used to find intervention reports,
 * and _eventBus is notified after each update.
 */
class ClassicWorkReportRepository
@Inject constructor(
    private val _workReportGroups: WorkReportGroupRepository,
    private val _workReportItems: WorkReportItemRepository,
    private val _progressReports: ProgressReportRepository,
    private val _interventions: InterventionRepository,
    private val _session: SessionInfoProvider,
    private val _eventBus: EventBus) : WorkReportRepository {

    // Returns null when none of the given groups holds an item. Otherwise the earliest item, after
    // sorting, fixes the report's customer and start time.
    override suspend fun find(workReportGroupIds: List<WorkReportGroupId>): WorkReport? {
        val workReportItems = inChronologicalOrder(_workReportItems
            .findAll(*workReportGroupIds.toTypedArray()))

        if (workReportItems.isEmpty()) {
            return null
        }

        val firstItem = workReportItems.first()
        val builder = WorkReportBuilder(firstItem.customerId, DateTime(firstItem.startDateTime))

        addWorkReportItems(builder, workReportItems)

        return builder.getWorkReport()
    }

    // Sorts by start time and breaks ties by end time. For example, items starting together at
    // 09:00 and ending at 09:30 and 09:15 come out as the 09:15 one first.
    private fun inChronologicalOrder(workReportItems: List<WorkReportItem>) : List<WorkReportItem> {
        return workReportItems
            .sortedWith(compareBy({ it.startDateTime }, { it.endDateTime }))
    }

    private suspend fun addWorkReportItems(builder: WorkReportBuilder,
                                           workReportItems: List<WorkReportItem>) {
        for (workReportItem in workReportItems) {
            // Items of any other report type are skipped and never reach the builder.
            when (workReportItem.reportType) {
                WorkReportItem.ReportType.TIME -> addServiceWorkReportItem(builder,
                    workReportItem)
                WorkReportItem.ReportType.QUANTITY -> builder.addCommodity(workReportItem)
                else -> {
                }
            }
        }
    }

    // A TIME item is added as an intervention only when getIntervention resolves one, so a missing
    // progress report or intervention quietly turns it into a plain service.
    private suspend fun addServiceWorkReportItem(builder: WorkReportBuilder,
                                               workReportItem: WorkReportItem) {
        val intervention = getIntervention(workReportItem)
        if (intervention != null) {
            builder.addIntervention(workReportItem, intervention)
        } else {
            builder.addService(workReportItem)
        }
    }

    // Yields null when the item has no intervention report, when that report carries no
    // intervention id, or when _interventions.find returns null for the id.
    private suspend fun getIntervention(workReportItem: WorkReportItem): Intervention? {
        val interventionReport = _progressReports
            .findInterventionReport(workReportItem.workReportItemId) ?: return null

        return interventionReport.interventionId?.let { interventionId ->
            return _interventions.find(interventionId)
        }
    }

    override suspend fun update(workReport: WorkReport) {
        // A new provider is built for each update, so its assignment-to-group cache covers just
        // this one report.
        val workReportGroupIds = WorkReportGroupIdProvider(_workReportGroups)

        // Starts at the report's start and advances by the duration of each time item that was
        // saved. Because of this, services and interventions are laid back to back in the order
        // they are written here.
        val timeTracker = TimeTracker(workReport.startsAt)
        workReport.services.forEach { persistService(it, workReport.customer, workReportGroupIds, timeTracker) }
        workReport.commodities.forEach { persistQuantityItem(it, workReport.customer, workReportGroupIds, timeTracker) }
        // Grouping and then flattening keeps interventions of the same assignment adjacent,
        // ordered by each assignment's first appearance. For example, A, B, A is written as A, A,
        // B, so each assignment's items sit in one run of time.
        workReport.interventions
            .groupBy { it.intervention.assignmentId }
            .flatMap { it.value }
            .forEach { persistIntervention(it, workReport.customer, workReportGroupIds, timeTracker) }
        // Runs after all writes. Items just added carry ids taken from the report, so they count
        // as present and are kept.
        deleteObsoleteWorkReportItems(workReport)

        // Posted only after persisting and deleting have finished.
        _eventBus.post(WorkReportChangedEvent())
    }

    // Collects the ids of every item still in the report plus those listed as removed.
    // filterNotNull drops any null ids.
    private fun getAllWorkReportItemIds(workReport: WorkReport) : List<WorkReportItemId> {
        return listOf(
                workReport.services.map { it.workReportItemId },
                workReport.interventions.map { it.workReportItemId },
                workReport.commodities.map { it.workReportItemId },
                workReport.removedWorkReportItems
        ).flatten().filterNotNull()
    }

    // Every group touched by any of those ids is loaded in full. A persisted item in such a group
    // is deleted when the report no longer lists it or lists it as removed.
    private suspend fun deleteObsoleteWorkReportItems(workReport: WorkReport) {
        val allWorkReportItemIds = getAllWorkReportItemIds(workReport)
        val workReportGroupIds = _workReportItems.findAllWorkReportGroups(allWorkReportItemIds)

        val persistedWorkReportItems = _workReportItems.findAll(*workReportGroupIds.toTypedArray())
        // Maps each group to the set of its remaining item ids, so the code can tell when a group
        // has lost its last item.
        val getGroupToItemMap = persistedWorkReportItems
            .groupBy ({ it.workReportGroupId }, { it.workReportItemId })
            .mapValues { line -> line.value.toMutableSet() }

        persistedWorkReportItems
            .filter { !allWorkReportItemIds.contains(it.workReportItemId) ||
                workReport.removedWorkReportItems.contains(it.workReportItemId) }
            .forEach {
                // Bookkeeping only follows a successful remove. An item whose removal returns
                // false stays in its group's set and keeps that group alive.
                if (_workReportItems.remove(it.workReportItemId)) {
                    // The map was built from the same persisted item list, so every group id
                    // looked up here is present.
                    getGroupToItemMap[it.workReportGroupId]!!.remove(it.workReportItemId)

                    if (getGroupToItemMap[it.workReportGroupId]!!.isEmpty()) {
                        // The group itself is removed only after its final item has been deleted.
                        _workReportGroups.remove(it.workReportGroupId)
                    }
                }
            }
    }

    private suspend fun persistService(service: ServiceItem, customer: CustomerId,
                                       provideWorkReportGroupId: WorkReportGroupIdProvider,
                                       timeTracker: TimeTracker) {

        // This item's start is wherever the tracker stands now, which depends on the durations of
        // all time items written before it.
        val beginOfNewWorkReport = timeTracker.time
        val workReportItem: Boolean

        val workReportItemFound = _workReportItems.find(service.workReportItemId)
        if (workReportItemFound != null) {
            // Services pass AssignmentId.EMPTY, so they share one cached group with quantity
            // items. An existing item keeps its stored group unless that group was already handed
            // to a different assignment.
            val workReportGroupId = provideWorkReportGroupId.get(
                AssignmentId.EMPTY,
                workReportItemFound.workReportGroupId)
            applyChanges(workReportItemFound,
                service,
                workReportGroupId,
                beginOfNewWorkReport)
            workReportItem = _workReportItems.update(workReportItemFound)
        } else {
            val workReportGroupId = provideWorkReportGroupId.get(AssignmentId.EMPTY)
            val newWorkReportItem = createWorkReportItem(service, workReportGroupId,
                customer, beginOfNewWorkReport)
            workReportItem = _workReportItems.add(newWorkReportItem)
        }

        // The tracker only advances when update or add reports success, so a failed write does not
        // shift later items.
        if (workReportItem) {
            timeTracker.add(service.duration)
        }
    }

    private suspend fun persistIntervention(intervention: InterventionItem,
                                            customer: CustomerId,
                                            provideWorkReportGroupId: WorkReportGroupIdProvider,
                                            timeTracker: TimeTracker) {

        val beginOfNewWorkReport = timeTracker.time
        val workReportItem: Boolean
        val workReportItemFound = _workReportItems.find(intervention.workReportItemId)

        // The intervention's assignment keys the group, so interventions from different
        // assignments end up in different groups.
        val assignmentId = intervention.intervention.assignmentId
        if (workReportItemFound != null) {

            val workReportGroupId = provideWorkReportGroupId.get(assignmentId,
                workReportItemFound.workReportGroupId)
            applyChanges(workReportItemFound,
                intervention,
                workReportGroupId,
                beginOfNewWorkReport)
            workReportItem = _workReportItems.update(workReportItemFound)
        } else {
            val workReportGroupId = provideWorkReportGroupId.get(assignmentId)
            val newWorkReportItem = createWorkReportItem(intervention, workReportGroupId,
                customer, beginOfNewWorkReport)
            workReportItem = _workReportItems.add(newWorkReportItem)
        }

        // On a failed write, neither the tracker nor the intervention report is touched.
        if (!workReportItem) {
            return
        }

        timeTracker.add(intervention.duration)
        updateInterventionReport(intervention)
    }

    // Quantity items do not advance the time tracker
    private suspend fun persistQuantityItem(quantityItem: QuantityItem,
                                            customer: CustomerId,
                                            provideWorkReportGroupId: WorkReportGroupIdProvider,
                                            timeTracker: TimeTracker) {

        // The result of update or add is ignored here, since nothing further depends on it.
        val workReportItemFound = _workReportItems.find(quantityItem.workReportItemId)
        if (workReportItemFound != null) {
            val workReportGroupId = provideWorkReportGroupId.get(AssignmentId.EMPTY,
                workReportItemFound.workReportGroupId)
            applyChanges(workReportItemFound,
                quantityItem,
                workReportGroupId,
                timeTracker.time)
            _workReportItems.update(workReportItemFound)
            return
        }

        val workReportGroupId = provideWorkReportGroupId.get(AssignmentId.EMPTY)
        val newWorkReportItem = createWorkReportItem(quantityItem, workReportGroupId,
            customer, timeTracker.time)
        _workReportItems.add(newWorkReportItem)
    }

    // Hands out one group id per assignment during a single update, reusing stored groups where
    // possible.
    private class WorkReportGroupIdProvider(private val _workReportGroups: WorkReportGroupRepository) {

        private val _cache: MutableMap<AssignmentId, WorkReportGroupId> = mutableMapOf()

        suspend fun get(assignmentId: AssignmentId,
                        preference: WorkReportGroupId = WorkReportGroupId.EMPTY)
                        : WorkReportGroupId {
            // If the current intervention was reported from a different assignment as its predecessor,
            // a new work report group id must be generated. Otherwise, preserving the work report group id
            // is a good choice.

            if (_cache.containsKey(assignmentId)) {
                return _cache[assignmentId]!!
            }

            // A stored group is reused only if no other assignment has claimed it yet. For
            // example, if A and B both prefer group G, A gets G and B gets a newly created group.
            if (preference != WorkReportGroupId.EMPTY && !_cache.values.contains(preference)) {
                _cache[assignmentId] = preference

                return preference
            }

            // Creates a new group and persists it right away, so the items added next have an
            // existing group to refer to.
            val workReportGroup = WorkReportGroup
                .new()
                .also { _workReportGroups.add(it) }

            _cache[assignmentId] = workReportGroup.workReportGroupId

            return workReportGroup.workReportGroupId
        }
    }

    // Moves the intervention report link to this item. The report for the intervention's template
    // and assignment, filtered by the session's address, is pointed at the item, and any other
    // report still pointing at the item is unlinked.
    private suspend fun updateInterventionReport(intervention: InterventionItem) {
        val interventionReport = _progressReports
            .findInterventionReport(intervention.workReportItemId)

        val interventionId = getInterventionId(intervention)
        val newInterventionReport = _progressReports.findInterventionReport(interventionId,
            _session.addressId)

        // If both lookups return the same report, or both return null, nothing is written here.
        interventionReport
            .takeIf { it != newInterventionReport }
            ?.also {
                // Clearing the link to EMPTY detaches the old report from this item.
                it.workReportItemId = WorkReportItemId.EMPTY
                _progressReports.update(it)
            }

        // Writes only when the link actually changes, which avoids redundant updates.
        newInterventionReport
            ?.takeIf { it.workReportItemId != intervention.workReportItemId }
            ?.also {
                it.workReportItemId = intervention.workReportItemId
                _progressReports.update(it)
            }
    }

    // If the id does not match or the stored item is not a TIME item, the target is left
    // unchanged. The caller still saves it and advances the tracker.
    private fun applyChanges(target: WorkReportItem, serviceItem: ServiceItem,
                             workReportGroupId: WorkReportGroupId, startDateTime: DateTime) {
        if (target.workReportItemId != serviceItem.workReportItemId
            || target.reportType != WorkReportItem.ReportType.TIME) {
            return
        }

        target.workReportGroupId = workReportGroupId
        target.startDateTime = startDateTime
        target.productId = serviceItem.product
        // The duration's value is stored as the item's quantity, converted to Double.
        target.quantity = serviceItem.duration.value.toDouble()
        target.quantityType = DEFAULT_TIME_REPORT_QUANTITY_TYPE
        // Services carry no assignment, so any assignment the stored item had is cleared.
        target.assignmentId = AssignmentId.EMPTY
    }

    private fun applyChanges(target: WorkReportItem, quantityItem: QuantityItem,
                             workReportGroupId: WorkReportGroupId,
                             startDateTime: DateTime) {
        // Only a QUANTITY item with the same id is changed. Otherwise the target is returned
        // untouched.
        if (target.workReportItemId != quantityItem.workReportItemId
            || target.reportType != WorkReportItem.ReportType.QUANTITY) {
            return
        }

        target.workReportGroupId = workReportGroupId
        target.startDateTime = startDateTime
        target.productId = quantityItem.product
        target.quantity = quantityItem.quantity
        target.quantityType = DEFAULT_QUANTITY_REPORT_QUANTITY_TYPE
        // Quantity items never carry an assignment.
        target.assignmentId = AssignmentId.EMPTY
    }

    private fun applyChanges(target: WorkReportItem, intervention: InterventionItem,
                             workReportGroupId: WorkReportGroupId, startDateTime: DateTime) {
        if (target.workReportItemId != intervention.workReportItemId
            || target.reportType != WorkReportItem.ReportType.TIME) {
            return
        }

        target.workReportGroupId = workReportGroupId
        target.startDateTime = startDateTime
        target.productId = intervention.product
        target.quantity = intervention.duration.value.toDouble()
        target.quantityType = DEFAULT_TIME_REPORT_QUANTITY_TYPE
        // Unlike services, the assignment is copied from the intervention, which keeps the item
        // tied to the assignment that reported it.
        target.assignmentId = intervention.intervention.assignmentId
    }

    // Builds a new TIME item that starts at the tracker's current time. No assignment argument is
    // passed for services.
    private fun createWorkReportItem(serviceItem: ServiceItem, workReportGroupId: WorkReportGroupId,
                                     customer: CustomerId, startDateTime: DateTime): WorkReportItem {

        return WorkReportItem(
            serviceItem.workReportItemId, workReportGroupId, customer,
            serviceItem.product, startDateTime, serviceItem.duration.value.toDouble(),
            WorkReportItem.ReportType.TIME,
            DEFAULT_TIME_REPORT_QUANTITY_TYPE
        )
    }

    private fun createWorkReportItem(interventionItem: InterventionItem,
                                     workReportGroupId: WorkReportGroupId,
                                     customer: CustomerId, startDateTime: DateTime): WorkReportItem {

        // Identical to the service form apart from the trailing assignment argument, which records
        // where the intervention was reported.
        return WorkReportItem(
            interventionItem.workReportItemId, workReportGroupId, customer,
            interventionItem.product, startDateTime, interventionItem.duration.value.toDouble(),
            WorkReportItem.ReportType.TIME,
            DEFAULT_TIME_REPORT_QUANTITY_TYPE,
            interventionItem.intervention.assignmentId
        )
    }

    private fun createWorkReportItem(quantityItem: QuantityItem,
                                     workReportGroupId: WorkReportGroupId, customer: CustomerId,
                                     startDateTime: DateTime): WorkReportItem {

        // The quantity is stored as given, and the report type is QUANTITY rather than TIME.
        return WorkReportItem(
            quantityItem.workReportItemId, workReportGroupId, customer,
            quantityItem.product, startDateTime, quantityItem.quantity,
            WorkReportItem.ReportType.QUANTITY,
            DEFAULT_QUANTITY_REPORT_QUANTITY_TYPE
        )
    }

    // Combines the template id and the assignment id into the key used to look up the
    // intervention's progress report.
    private fun getInterventionId(intervention: InterventionItem): InterventionId {
        return InterventionId(intervention.intervention.templateId,
            intervention.intervention.assignmentId)
    }

    // Both defaults are INDIVIDUAL, so time items and quantity items are stored with the same
    // quantity type.
    companion object {
        @Deprecated("Legacy")
        private val DEFAULT_TIME_REPORT_QUANTITY_TYPE = WorkReportItem.QuantityType.INDIVIDUAL

        @Deprecated("Legacy")
        private val DEFAULT_QUANTITY_REPORT_QUANTITY_TYPE = WorkReportItem.QuantityType.INDIVIDUAL
    }
}
