/*
 * Maps each upstream list of database tasks to domain tasks through the repository and emits the
 * result downstream as a success Resource, with no filtering.
 */
package ch.root.perigonmobile.infrastructure.task

import ch.root.perigonmobile.domain.common.Resource
import ch.root.perigonmobile.domain.task.Task
import ch.root.perigonmobile.infrastructure.task.db.Task as DbTask
import kotlinx.coroutines.flow.FlowCollector

class AssignedTasksCollector(
    private val collector: FlowCollector<Resource<List<Task>>>,
    private val repository: RoomTaskRepository
) : FlowCollector<List<DbTask>> {

    override suspend fun emit(value: List<DbTask>) {
        // Empty lists are still emitted.
        val tasks = value.map { repository.convertDbEntityToDomainEntity(it) }
        collector.emit(Resource.success(tasks))
    }
}
