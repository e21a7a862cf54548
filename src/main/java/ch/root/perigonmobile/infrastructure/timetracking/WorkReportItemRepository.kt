package ch.root.perigonmobile.infrastructure.timetracking

import ch.root.perigonmobile.domain.common.WorkReportGroupId
import ch.root.perigonmobile.domain.common.WorkReportItemId
import ch.root.perigonmobile.domain.timetracking.entities.WorkReportItem

/**
 * Stores [WorkReportItem]s.
 */
interface WorkReportItemRepository {
    /**
     * Returns all [WorkReportItem]s associated with a [WorkReportGroup].
     *
     * @param workReportGroupIds - primary keys of work report groups to return the items of.
     * [WorkReportGroup.workReportGroupId]
     * @return [WorkReportItem]s
     */
    suspend fun findAll(vararg workReportGroupIds: WorkReportGroupId): List<WorkReportItem>

    /**
     * Returns all work report groups some work report items belong to.
     *
     * @param workReportItemIds - primary keys of work report items to resolve the containing
     * groups of.
     * @return groups of the work report items
     */
    suspend fun findAllWorkReportGroups(workReportItemIds: Collection<WorkReportItemId>): List<WorkReportGroupId>

    /**
     * Adds a newly created [WorkReportItem] to the store.
     *
     * @param workReportItem [WorkReportItem]
     * @return true if the [workReportItem] could be added to the store, false otherwise
     */
    suspend fun add(workReportItem: WorkReportItem): Boolean

    /**
     * Updates an existing [WorkReportItem] in the store.
     *
     * @param workReportItem [WorkReportItem]
     * @return true if the [workReportItem] could be updated in the store, false otherwise
     */
    suspend fun update(workReportItem: WorkReportItem): Boolean

    /**
     * Removes an existing [WorkReportItem] from the store.
     *
     * @param workReportItemId [WorkReportItem.workReportItemId]
     * @return true if the [WorkReportItem] could be removed from the store, false otherwise
     */
    suspend fun remove(workReportItemId: WorkReportItemId): Boolean

    /**
     * @param id - primary key of the work report item to return
     * @return [WorkReportItem] searched for
     */
    suspend fun find(id: WorkReportItemId): WorkReportItem?
}
