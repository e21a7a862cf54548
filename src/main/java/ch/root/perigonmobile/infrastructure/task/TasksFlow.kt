/*
 * Adapts a flow of database task lists into a flow of filtered, success-wrapped domain task lists.
 * Each collect call builds a new TasksCollector around the caller's collector and shares the
 * repository and the now fixed at construction.
 */
package ch.root.perigonmobile.infrastructure.task

import ch.root.perigonmobile.domain.common.Resource
import ch.root.perigonmobile.domain.task.Task
import ch.root.perigonmobile.infrastructure.task.db.Task as DbTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime

class TasksFlow(
    private val flow: Flow<List<DbTask>>,
    private val repository: RoomTaskRepository,
    private val now: DateTime
) :
    Flow<Resource<List<Task>>> {

    override suspend fun collect(collector: FlowCollector<Resource<List<Task>>>) {
        flow.collect(TasksCollector(collector, repository, now))
    }
}
