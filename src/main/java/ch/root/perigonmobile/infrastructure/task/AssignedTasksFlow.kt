/*
 * Adapts a flow of database task lists into a flow of success-wrapped domain task lists by
 * collecting upstream through a new AssignedTasksCollector on each collect call.
 */
package ch.root.perigonmobile.infrastructure.task

import ch.root.perigonmobile.domain.common.Resource
import ch.root.perigonmobile.domain.task.Task
import ch.root.perigonmobile.infrastructure.task.db.Task as DbTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AssignedTasksFlow(private val flow: Flow<List<DbTask>>, private val repository: RoomTaskRepository) : Flow<Resource<List<Task>>> {

    override suspend fun collect(collector: FlowCollector<Resource<List<Task>>>) {
        flow.collect(AssignedTasksCollector(collector, repository))
    }
}
