/*
 * Links one signer's report on an intervention to a work report item, which starts as EMPTY and is
 * mutable so it can be set later.
 */
package ch.root.perigonmobile.infrastructure.care

import ch.root.perigonmobile.domain.common.AddressId
import ch.root.perigonmobile.domain.common.InterventionId
import ch.root.perigonmobile.domain.common.InterventionReportId
import ch.root.perigonmobile.domain.common.WorkReportItemId

data class InterventionReport(
    val id: InterventionReportId,
    val interventionId: InterventionId,
    val signer: AddressId,
    var workReportItemId: WorkReportItemId = WorkReportItemId.EMPTY,
)
