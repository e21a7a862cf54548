/*
 * Holds one intervention line of a work report. Item id and intervention are fixed, while product
 * and duration can change in place.
 */
package ch.root.perigonmobile.domain.timetracking.entities

import ch.root.perigonmobile.domain.common.ProductId
import ch.root.perigonmobile.domain.common.WorkReportItemId
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.Minutes

data class InterventionItem(
     val workReportItemId: WorkReportItemId,
     val intervention: Intervention,
     var product: ProductId,
     var duration : Minutes
)
