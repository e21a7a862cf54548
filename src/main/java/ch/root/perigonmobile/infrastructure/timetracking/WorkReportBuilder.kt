package ch.root.perigonmobile.infrastructure.timetracking

import ch.root.perigonmobile.domain.common.CustomerId
import ch.root.perigonmobile.domain.timetracking.entities.InterventionItem
import ch.root.perigonmobile.domain.timetracking.entities.QuantityItem
import ch.root.perigonmobile.domain.timetracking.entities.ServiceItem
import ch.root.perigonmobile.domain.timetracking.entities.WorkReport
import ch.root.perigonmobile.domain.timetracking.entities.WorkReportItem
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import org.joda.time.DateTime

/**
 * Used for incremental creation of [WorkReport]s. All [WorkReportItem]s are added one by one to
 * assemble the [WorkReport].
 *
 **/
class WorkReportBuilder(val customer: CustomerId, val startsAt: DateTime) {
    /**
     * Each add appends in call order, and the same item added twice appears twice. List add always
     * returns true, so every add method returns true. Interventions keep the given intervention
     * beside the item's product and duration.
     */
    private val _interventions = mutableListOf<InterventionItem>()
    /**
     * Services keep the item id, product and duration, with no intervention.
     */
    private val _services = mutableListOf<ServiceItem>()
    /**
     * Commodities carry the item's quantity instead of a duration.
     */
    private val _commodities = mutableListOf<QuantityItem>()

    /**
     * Adds an intervention to the [WorkReport].
     *
     * @param workReportItem - work report item to persist as intervention
     * @param intervention - intervention to persist
     * @return true if [InterventionItem] could be created with the parameters. False otherwise.
     */
    fun addIntervention(workReportItem: WorkReportItem, intervention: Intervention) =
        _interventions.add(
            InterventionItem(
                workReportItem.workReportItemId,
                intervention,
                workReportItem.productId,
                workReportItem.duration
            )
        )

    /**
     * Adds a service to the [WorkReport].
     *
     * @param workReportItem - service to add
     * @return true if [ServiceItem] could be created with the parameters. False otherwise.
     */
    fun addService(workReportItem: WorkReportItem) =
        _services.add(
            ServiceItem(
                workReportItem.workReportItemId,
                workReportItem.productId,
                workReportItem.duration
            )
        )


    /**
     * Adds a commodity to the [WorkReport].
     *
     * @param workReportItem - commodity to add
     * @return true if [QuantityItem] could be created with the parameters. False otherwise.
     */
    fun addCommodity(workReportItem: WorkReportItem) =
        _commodities.add(
            QuantityItem(
                workReportItem.workReportItemId,
                workReportItem.productId,
                workReportItem.quantity
            )
        )

    /**
     * @return assembled work report
     */
    fun getWorkReport() = WorkReport(customer, startsAt, _interventions, _services, _commodities)
}
