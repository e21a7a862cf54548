/*
 * Suspending storage interface for intervention reports, looked up either by work report item or
 * by intervention and signer, with nullable results allowing for no match.
 */
package ch.root.perigonmobile.infrastructure.care

import ch.root.perigonmobile.domain.common.AddressId
import ch.root.perigonmobile.domain.common.InterventionId
import ch.root.perigonmobile.domain.common.WorkReportItemId

interface ProgressReportRepository {

    suspend fun update(interventionReport: InterventionReport)

    suspend fun findInterventionReport(workReportItemId: WorkReportItemId): InterventionReport?

    suspend fun findInterventionReport(interventionId: InterventionId, signer: AddressId): InterventionReport?
}
