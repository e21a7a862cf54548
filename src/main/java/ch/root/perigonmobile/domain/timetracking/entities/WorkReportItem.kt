/*
 * Holds one work report entry whose effective quantity is its base quantity times a scale factor.
 * For time reports, that quantity in whole minutes is the duration, which is added to the start
 * time to give the end time.
 */
package ch.root.perigonmobile.domain.timetracking.entities

import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.CustomerId
import ch.root.perigonmobile.domain.common.ProductId
import ch.root.perigonmobile.domain.common.WorkReportGroupId
import ch.root.perigonmobile.domain.common.WorkReportItemId
import ch.root.perigonmobile.domain.timetracking.vos.Minutes
import kotlin.math.max
import org.joda.time.DateTime

data class WorkReportItem(
    val workReportItemId: WorkReportItemId,
    var workReportGroupId: WorkReportGroupId,
    val customerId: CustomerId,
    var productId: ProductId,
    var startDateTime: DateTime,
    var baseQuantity: Double,
    val reportType: ReportType,
    var quantityType: QuantityType,
    var assignmentId: AssignmentId = AssignmentId.EMPTY,
    var quantityScaleFactor: Double = DEFAULT_SCALE_FACTOR
) {

    enum class ReportType {
        TIME,
        QUANTITY
    }

    enum class QuantityType {
        INDIVIDUAL,
        GENERATED
    }

    var quantity: Double
        get() = baseQuantity * quantityScaleFactor
        set(value) {
            // Assigning a quantity discards any earlier scaling, so reading it back returns
            // exactly the assigned value.
            baseQuantity = value
            quantityScaleFactor = DEFAULT_SCALE_FACTOR
        }

    val duration: Minutes
        get() = when (reportType) {
            // toInt truncates toward zero, so a quantity of 90.7 gives 90 minutes, and a negative
            // quantity such as -5.0 is clamped to 0.
            ReportType.TIME -> Minutes(max(0, quantity.toInt()))
            ReportType.QUANTITY -> Minutes.ZERO
        }

    /**
     * Quantity reports have zero duration, so their end time equals their start time.
     */
    val endDateTime: DateTime get() = startDateTime.plusMinutes(duration.value)

    private companion object {
        const val DEFAULT_SCALE_FACTOR = 1.0
    }
}
