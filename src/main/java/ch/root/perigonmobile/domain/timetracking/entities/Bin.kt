/*
 * Wraps a work report so interventions can be assigned to it and the placeholder service is
 * removed. It then exports a report whose service durations are spread over the total duration
 * recorded when the bin was built.
 */
package ch.root.perigonmobile.domain.timetracking.entities

import ch.root.perigonmobile.domain.common.ProductId
import ch.root.perigonmobile.domain.timetracking.allocation.ServiceDurationAllocator
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.Product

class Bin(workReport: WorkReport) {
    private val _workReport: WorkReport = workReport.copy()
    /**
     * Captured once at construction, so assign calls never change the total that toWorkReport
     * spreads.
     */
    private val _duration = _workReport.duration

    fun assign(intervention: Intervention, product: Product) {
        _workReport.addIntervention(intervention, product)
        _workReport.removeService(PLACE_HOLDER)
    }

    fun toWorkReport(): WorkReport {
        val workReport = _workReport.copy()

        ServiceDurationAllocator().allocate(workReport, _duration)

        return workReport
    }

    private companion object {
        /**
         * This is a getter, so each access builds a new Product.
         */
        private val PLACE_HOLDER get() = Product(ProductId("GefaessKunde"), "")
    }
}
