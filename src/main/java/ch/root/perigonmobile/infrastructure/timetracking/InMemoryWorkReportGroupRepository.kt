/*
 * Keeps work report groups in a map keyed by workReportGroupId; add stores a copy and find returns
 * one, so callers do not share the stored instance.
 */
package ch.root.perigonmobile.infrastructure.timetracking

import ch.root.perigonmobile.domain.common.WorkReportGroupId
import ch.root.perigonmobile.domain.timetracking.entities.WorkReportGroup

/**
 * Mock implementation of [WorkReportGroupRepository]
 */
class InMemoryWorkReportGroupRepository : WorkReportGroupRepository {
    private val _workReportGroups: MutableMap<WorkReportGroupId, WorkReportGroup> = mutableMapOf()

    override suspend fun add(workReportGroup: WorkReportGroup): Boolean {
        // A duplicate id yields false and the group already stored is kept, not replaced.
        return _workReportGroups.putIfAbsent(workReportGroup.workReportGroupId, workReportGroup.copy()) == null
    }

    override suspend fun remove(workReportGroupId: WorkReportGroupId): Boolean {
        return _workReportGroups.remove(workReportGroupId) != null
    }

    /**
     * This lookup is not part of WorkReportGroupRepository, so only holders of this class can read
     * groups back.
     */
    fun find(workReportGroupId: WorkReportGroupId): WorkReportGroup? {
        val workReportGroup = _workReportGroups[workReportGroupId]
        return workReportGroup?.copy()
    }
}
