/*
 * Stores work report items by id, selects them by group, and maps item ids back to their groups;
 * find, findAll and update hand out or store copies.
 */
package ch.root.perigonmobile.infrastructure.timetracking

import ch.root.perigonmobile.domain.common.WorkReportGroupId
import ch.root.perigonmobile.domain.common.WorkReportItemId
import ch.root.perigonmobile.domain.timetracking.entities.WorkReportItem

/**
 * Mock implementation of [WorkReportItemRepository].
 */
class InMemoryWorkReportItemRepository : WorkReportItemRepository {
    private val _workReportItems: MutableMap<WorkReportItemId, WorkReportItem> = mutableMapOf()

    override suspend fun findAll(vararg workReportGroupIds: WorkReportGroupId): List<WorkReportItem> {
        // The hash set gives constant-time membership tests; called with no group ids, the result
        // is empty.
        val idFilter = workReportGroupIds.toHashSet()
        return _workReportItems.values
            .filter { idFilter.contains(it.workReportGroupId) }
            .map { it.copy() }
    }


    /**
     * Unknown item ids are skipped and distinct merges repeats, e.g. three ids where two belong to
     * group G and one is unknown yield [G].
     */
    override suspend fun findAllWorkReportGroups(workReportItemIds: Collection<WorkReportItemId>) =
        workReportItemIds
            .mapNotNull { _workReportItems[it] }
            .map { it.workReportGroupId }
            .distinct()

    override suspend fun add(workReportItem: WorkReportItem) =
        _workReportItems.putIfAbsent(workReportItem.workReportItemId, workReportItem) == null

    /**
     * A call findAll() with no arguments resolves to this overload rather than the vararg one, so
     * it returns every item.
     */
    fun findAll(): List<WorkReportItem> {
        return _workReportItems.values.map { it.copy() }
    }

    override suspend fun update(workReportItem: WorkReportItem) =
        _workReportItems.computeIfPresent(workReportItem.workReportItemId) { _, _ -> workReportItem.copy() } !=
                null

    override suspend fun remove(workReportItemId: WorkReportItemId) =
        _workReportItems.remove(workReportItemId) != null

    override suspend fun find(id: WorkReportItemId) = _workReportItems[id]?.copy()
}
