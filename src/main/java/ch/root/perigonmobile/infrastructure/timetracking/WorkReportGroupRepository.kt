package ch.root.perigonmobile.infrastructure.timetracking

import ch.root.perigonmobile.domain.common.WorkReportGroupId
import ch.root.perigonmobile.domain.timetracking.entities.WorkReportGroup

/**
 * Stores [WorkReportGroup]s.
 */
interface WorkReportGroupRepository {
    /**
     * Adds a newly created [workReportGroup] to the store.
     *
     * @param workReportGroup [WorkReportGroup]
     * @return true if the [workReportGroup] could be added to the store, false otherwise
     */
    suspend fun add(workReportGroup: WorkReportGroup): Boolean

    /**
     * Removes an existing [WorkReportGroup] from the store.
     *
     * @param workReportGroupId [WorkReportGroup.workReportGroupId]
     * @return true if the [WorkReportGroup] could be removed from the store, false otherwise
     */
    suspend fun remove(workReportGroupId: WorkReportGroupId): Boolean
}
