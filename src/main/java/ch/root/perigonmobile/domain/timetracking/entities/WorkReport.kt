/*
 * Holds one customer's work report from a start time as three maps of items, keyed by intervention
 * or by product, plus a set of ids of items dropped from it. The constructor merges items that
 * share a key into one, summing their durations or quantities, and records the ids of the
 * merged-away items as removed. After that, the add methods replace the item for a key while
 * keeping its id. The remove methods move the item's id into the removed set, and duration totals
 * service and intervention minutes.
 */
package ch.root.perigonmobile.domain.timetracking.entities

import ch.root.perigonmobile.domain.common.CustomerId
import ch.root.perigonmobile.domain.common.InterventionId
import ch.root.perigonmobile.domain.common.ProductId
import ch.root.perigonmobile.domain.common.WorkReportItemId
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.Minutes
import ch.root.perigonmobile.domain.timetracking.vos.Product
import org.joda.time.DateTime
import java.util.UUID

class WorkReport(
    val customer: CustomerId,
    var startsAt: DateTime,
    interventions: List<InterventionItem> = emptyList(),
    services: List<ServiceItem> = emptyList(),
    commodities: List<QuantityItem> = emptyList()
) {
    private val _interventions = mutableMapOf<InterventionId, InterventionItem>()
    private val _services: MutableMap<ProductId, ServiceItem>
    private val _commodities: MutableMap<ProductId, QuantityItem>
    /**
     * Ids of items no longer in the report. The constructor's merging seeds it and each remove
     * call grows it; outside code sees only a snapshot through removedWorkReportItems.
     */
    private val _removedWorkReportItems: MutableSet<WorkReportItemId?>

    val interventions get() = _interventions.values.toList()
    val services get() = _services.values.toList()
    val commodities get() = _commodities.values.toList()
    val removedWorkReportItems get() = _removedWorkReportItems.toSet()

    /**
     * Commodities carry quantities, not minutes, so only service and intervention items count:
     * services of 30 and 15 plus one intervention of 20 give Minutes(65).
     */
    val duration: Minutes
        get() {
            val servicesDuration = _services.values.sumOf { it.duration.value }
            val serviceTimesDuration = _interventions.values.sumOf { it.duration.value }
            return Minutes(servicesDuration + serviceTimesDuration)
        }

    init {
        // Ensure maximum one service item per service. Use the last entry in case multiple exist
        _services = services
            .groupBy { it.product }
            .mapValues { entry ->
                entry.value.last().also {
                    // This writes the sum onto the kept input object itself: two items for one
                    // product with 10 and 20 minutes leave the second item, now holding 30.
                    it.duration = Minutes(entry.value.sumOf { it.duration.value })
                }
            }
            .toMutableMap()

        // Ensure maximum one commodity item per commodity. Use the last entry in case multiple exist
        _commodities = commodities
            .groupBy { it.product }
            .mapValues { entry ->
                entry.value.last().also {
                    it.quantity = entry.value.sumOf { it.quantity }
                }
            }
            .toMutableMap()

        // Ensure maximum one service time item per intervention. Going through the items in reversed order
        // keeps the last entry; the durations of the other entries are merged into it, or into the service
        // item of their product when the product differs
        interventions.reversed().forEach {
            val interventionId = InterventionId(it.intervention.templateId, it.intervention.assignmentId)
            // putIfAbsent returns null for the first item seen for an intervention, which is the
            // latest one, so that item is kept; items seen after it get the kept item back and are
            // merged.
            val existingItem = _interventions.putIfAbsent(interventionId, it)

            if (existingItem != null) {
                if (existingItem.product == it.product) {
                    // Intervention and product are the same -> just add the duration
                    existingItem.duration += Minutes(it.duration.value)
                } else {
                    // Intervention is the same but product is different -> add to the service of that product
                    _services.putIfAbsent(it.product, ServiceItem(it.workReportItemId, it.product, it.duration))
                        ?.run { duration += Minutes(it.duration.value) }
                }
            }
        }

        val servives = listOf(
            interventions.map { it.workReportItemId },
            services.map { it.workReportItemId },
            commodities.map { it.workReportItemId }
        ).flatten()
        val keep = listOf(
            _interventions.values.map { it.workReportItemId },
            _services.values.map { it.workReportItemId },
            _commodities.values.map { it.workReportItemId }
        ).flatten()

        // List minus drops every occurrence of a kept id, so only the ids of items absorbed by
        // merging remain.
        _removedWorkReportItems = (servives - keep).toMutableSet()
    }

    /**
     * Replaces any item for the same intervention outright, product and duration included, but
     * reuses its id so the item counts as updated rather than new.
     */
    fun addIntervention(intervention: Intervention, product: Product, duration: Minutes = Minutes.ZERO) {
        val interventionId = InterventionId(intervention.templateId, intervention.assignmentId)
        val item = InterventionItem(
            _interventions[interventionId]?.workReportItemId ?: newWorkReportItemId(),
            intervention,
            product.id,
            duration
        )

        _interventions[interventionId] = item
    }

    fun addService(product: Product, minutes: Minutes = Minutes.ZERO) {
        val item = ServiceItem(_services[product.id]?.workReportItemId ?: newWorkReportItemId(), product.id, minutes)

        _services[product.id] = item
    }

    fun addCommodity(product: Product, quantity: Double = 0.0) {
        val item = QuantityItem(_commodities[product.id]?.workReportItemId ?: newWorkReportItemId(), product.id, quantity)

        _commodities[product.id] = item
    }

    fun removeService(product: Product) {
        // An id is recorded only when an item for that product was present; removing an absent
        // product changes nothing.
        _services.remove(product.id)?.workReportItemId?.let { _removedWorkReportItems.add(it) }
    }

    fun removeIntervention(intervention: Intervention) {
        _interventions.remove(intervention.getInterventionId())?.workReportItemId?.let { _removedWorkReportItems.add(it) }
    }

    fun removeCommodity(product: Product) {
        _commodities.remove(product.id)?.workReportItemId?.let { _removedWorkReportItems.add(it) }
    }

    fun copy(): WorkReport {
        val w = WorkReport(
            customer,
            startsAt,
            _interventions.values.map { it.copy() },
            _services.values.map { it.copy() },
            _commodities.values.map { it.copy() }
        )
        // The new report's constructor finds nothing to drop among already merged items, so the
        // removed ids are carried over here.
        w._removedWorkReportItems.addAll(_removedWorkReportItems)

        return w
    }

    private fun newWorkReportItemId() = WorkReportItemId(UUID.randomUUID())

    /**
     * Builds the same key the constructor and addIntervention use, so removeIntervention finds
     * items stored by either.
     */
    fun Intervention.getInterventionId() = InterventionId(templateId, assignmentId)

    fun InterventionItem.getInterventionId() = intervention.getInterventionId()
}
