/*
 * Holds one quantity line of a work report, where only the quantity can change after construction.
 */
package ch.root.perigonmobile.domain.timetracking.entities

import ch.root.perigonmobile.domain.common.ProductId
import ch.root.perigonmobile.domain.common.WorkReportItemId

data class QuantityItem(
     val workReportItemId: WorkReportItemId,
     val product: ProductId,
     var quantity : Double
)
