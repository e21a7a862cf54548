/*
 * Reads and updates intervention reports held in the ProgressReportData instance. Both lookups
 * stream every progress report, filter them, and keep the one with the latest createDateTime. The
 * kept report goes through mapToInterventionReport, which yields null for a report lacking a care
 * plan task id or a planned time id. update writes back only the work report item link.
 * WorkReportItemId.EMPTY stands for a missing link in both directions.
 */
package ch.root.perigonmobile.shouldbeininfrastructuremodule

import ch.root.perigonmobile.care.progressreport.ProgressReportData
import ch.root.perigonmobile.data.entity.ProgressReport
import ch.root.perigonmobile.domain.common.AddressId
import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.InterventionId
import ch.root.perigonmobile.domain.common.InterventionReportId
import ch.root.perigonmobile.domain.common.InterventionTemplateId
import ch.root.perigonmobile.domain.common.WorkReportItemId
import ch.root.perigonmobile.infrastructure.care.InterventionReport
import ch.root.perigonmobile.infrastructure.care.ProgressReportRepository

import javax.inject.Inject

class ClassicProgressReportRepository @Inject constructor() : ProgressReportRepository {

    /**
     * A report qualifies only if it is linked to the given work report item and carries both
     * intervention ids. When several qualify, the newest wins; when none qualifies, the result is
     * null.
     */
    override suspend fun findInterventionReport(workReportItemId: WorkReportItemId): InterventionReport? =
        ProgressReportData.getInstance().progressReports.stream()
            .filter { progressReport -> progressReport.workReportItemId == workReportItemId.value }
            .filter { progressReport -> isInterventionReport(progressReport) }
            .max { r1, r2 -> r1.createDateTime.compareTo(r2.createDateTime) }
            .orElse(null)
            ?.let { progressReport -> mapToInterventionReport(progressReport) }

    /**
     * Uses the same newest-wins selection, but matches on both intervention ids and on the
     * report's author address instead of a work report item.
     */
    override suspend fun findInterventionReport(interventionId: InterventionId, signer: AddressId): InterventionReport? {
        return ProgressReportData.getInstance().progressReports.stream()
            .filter { progressReport ->  matches(progressReport, interventionId) }
            .filter { progressReport -> isSignedBy(progressReport, signer) }
            .max { r1, r2 -> r1.createDateTime.compareTo(r2.createDateTime) }
            .orElse(null)
            ?.let { progressReport -> mapToInterventionReport(progressReport) }
    }

    /**
     * Changes only the work report item link of the report with this id. An EMPTY id is passed as
     * null, so the link is cleared.
     */
    override suspend fun update(interventionReport: InterventionReport) {
        ProgressReportData.getInstance().updateWorkReportItem(
            interventionReport.id.value,
            if (interventionReport.workReportItemId == WorkReportItemId.EMPTY) null else interventionReport.workReportItemId.value
        )
    }

    private fun isSignedBy(report: ProgressReport, signer: AddressId): Boolean {
        return report.authorAddress.addressId == signer.value
    }

    private fun matches(
        report: ProgressReport,
        interventionId: InterventionId,
    ): Boolean {
        return report.carePlanTaskId == interventionId.templateId.value
                && report.plannedTimeId == interventionId.assignmentId.value
    }

    private fun isInterventionReport(report: ProgressReport): Boolean {
        return report.carePlanTaskId != null
                && report.plannedTimeId != null
    }

    /**
     * The null checks repeat isInterventionReport because the signer lookup does not apply that
     * filter. A report without either id maps to null before the !! calls below are reached.
     */
    private fun mapToInterventionReport(report: ProgressReport): InterventionReport? {
        if (report.carePlanTaskId == null
            || report.plannedTimeId == null) {
            return null
        }

        val interventionId = report.carePlanTaskId!!.let { carePlanTaskId ->
            report.plannedTimeId!!.let { plannedTimeId ->
                InterventionId(InterventionTemplateId(carePlanTaskId), AssignmentId(plannedTimeId))
            }
        }

        // A missing workReportItemId becomes WorkReportItemId.EMPTY, which update turns back into
        // null.
        return InterventionReport(
            InterventionReportId(report.progressReportId),
            interventionId,
            AddressId(report.authorAddress.addressId),
            report.workReportItemId?.let { workReportItemId -> WorkReportItemId(workReportItemId) } ?: WorkReportItemId.EMPTY
        )
    }
}
