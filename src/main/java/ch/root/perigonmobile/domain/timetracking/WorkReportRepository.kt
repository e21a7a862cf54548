/*
 * Suspending lookup of one work report by a list of group ids, which may yield null, and its
 * update.
 */
package ch.root.perigonmobile.domain.timetracking

import ch.root.perigonmobile.domain.common.WorkReportGroupId
import ch.root.perigonmobile.domain.timetracking.entities.WorkReport

interface WorkReportRepository {

    suspend fun find(workReportGroupIds: List<WorkReportGroupId>): WorkReport?

    suspend fun update(workReport: WorkReport)
}
