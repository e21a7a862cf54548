/*
 * Keeps intervention reports in memory, at most one per pair of intervention and signer. Reports
 * enter through add and are replaced through update. Stored and returned reports are copies, so
 * changes a caller makes to a report never reach the map.
 */
package ch.root.perigonmobile.infrastructure.care

import ch.root.perigonmobile.domain.common.AddressId
import ch.root.perigonmobile.domain.common.InterventionId
import ch.root.perigonmobile.domain.common.WorkReportItemId

internal class InMemoryProgressReportRepository : ProgressReportRepository {

    override suspend fun update(interventionReport: InterventionReport) {
        val key = InterventionPerSignerId(interventionReport.interventionId, interventionReport.signer)
        // only replace an existing report with the same id
        if (_interventionReports[key]?.id == interventionReport.id) {
            _interventionReports[key] = interventionReport.copy()
        }
    }

    override suspend fun findInterventionReport(workReportItemId: WorkReportItemId): InterventionReport? {
        // If several reports share this id, the one inserted first wins.
        return _interventionReports.values
            .firstOrNull { it.workReportItemId == workReportItemId }
            ?.copy()
    }

    override suspend fun findInterventionReport(interventionId: InterventionId, signer: AddressId): InterventionReport? {
        return _interventionReports[InterventionPerSignerId(interventionId, signer)]
            ?.copy()
    }

    fun add(report: InterventionReport): Boolean {
        // Returns false if the pair already has a report, and that report is kept.
        return _interventionReports.putIfAbsent(
            InterventionPerSignerId(report.interventionId, report.signer),
            report.copy()
        ) == null
    }

    private val _interventionReports: MutableMap<InterventionPerSignerId, InterventionReport> = mutableMapOf()

    private data class InterventionPerSignerId(val interventionId: InterventionId, val signer: AddressId)
}
