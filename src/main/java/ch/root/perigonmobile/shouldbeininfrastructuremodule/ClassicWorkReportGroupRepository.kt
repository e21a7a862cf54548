/*
 * Maps the domain WorkReportGroupRepository onto the singleton WorkReportData. Adding a group
 * returns true once the group is created and false if creation throws.
 */
package ch.root.perigonmobile.shouldbeininfrastructuremodule

import ch.root.perigonmobile.domain.common.WorkReportGroupId
import ch.root.perigonmobile.domain.timetracking.entities.WorkReportGroup
import ch.root.perigonmobile.infrastructure.timetracking.WorkReportGroupRepository
import ch.root.perigonmobile.workreportdata.WorkReportData
import javax.inject.Inject

//TODO check if groups should be removed in classic deleteWorkReportItem()
class ClassicWorkReportGroupRepository @Inject constructor() : WorkReportGroupRepository {

    override suspend fun add(workReportGroup: WorkReportGroup) = try {
        WorkReportData.getInstance().createWorkReportGroup(workReportGroup.workReportGroupId.value)
        true
    } catch (e: Exception) {
        false
    }

    /**
     * Always returns false and never touches WorkReportData, so callers see every removal as
     * failed.
     */
    override suspend fun remove(workReportGroupId: WorkReportGroupId) = false
}
