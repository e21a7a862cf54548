/*
 * Holds one service line of a work report with a fixed product and a mutable duration; equality
 * follows the current duration.
 */
package ch.root.perigonmobile.domain.timetracking.entities

import ch.root.perigonmobile.domain.common.ProductId
import ch.root.perigonmobile.domain.common.WorkReportItemId
import ch.root.perigonmobile.domain.timetracking.vos.Minutes

data class ServiceItem(
     val workReportItemId: WorkReportItemId,
     val product: ProductId,
     var duration : Minutes
)
