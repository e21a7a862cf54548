/*
 * Declares how assignments are loaded and taken; both calls return flows, so callers collect them
 * to receive results over time.
 */
package ch.root.perigonmobile.domain.schedule

import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.Resource
import ch.root.perigonmobile.domain.common.ResourceId

import kotlinx.coroutines.flow.Flow

interface SelfPlanningRepository {

    fun getAssignmentsForResourceId(
        resourceId: ResourceId,
        personType: PersonType,
        loggedInResourceId: ResourceId
    ): Flow<Resource<List<Assignment>>>

    /**
     * The flow can emit several Resource-wrapped TakeState values over time.
     */
    fun takeAssignments(
        resourceId: ResourceId,
        assignmentIds: List<AssignmentId>,
        customerCall: Boolean
    ): Flow<Resource<TakeState>>
}
