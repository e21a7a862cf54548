/*
 * Adapts a flow of nullable database tasks into a flow of domain tasks by collecting upstream
 * through a new TaskCollector on each collect call.
 */
package ch.root.perigonmobile.infrastructure.task

import ch.root.perigonmobile.domain.task.Task
import ch.root.perigonmobile.infrastructure.task.db.Task as DbTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TaskFlow(private val flow: Flow<DbTask?>, private val repository: RoomTaskRepository) : Flow<Task> {

    override suspend fun collect(collector: FlowCollector<Task>) {
        flow.collect(TaskCollector(collector, repository))
    }
}
