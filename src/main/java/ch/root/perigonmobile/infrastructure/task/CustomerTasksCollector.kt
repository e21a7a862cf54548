/*
 * Maps each upstream list of database tasks to domain tasks, keeps only those that the
 * repository's shouldShowTask accepts, and emits them as a success Resource.
 */
package ch.root.perigonmobile.infrastructure.task

import ch.root.perigonmobile.domain.common.Resource
import ch.root.perigonmobile.domain.task.Task
import ch.root.perigonmobile.infrastructure.task.db.Task as DbTask
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime

class CustomerTasksCollector(
    private val collector: FlowCollector<Resource<List<Task>>>,
    private val repository: RoomTaskRepository,
    private val now: DateTime
) : FlowCollector<List<DbTask>> {

    /**
     * Every emission is filtered against the same now fixed at construction, not against the
     * current time.
     */
    override suspend fun emit(value: List<DbTask>) {
        collector.emit(
            Resource.success(value.map { repository.convertDbEntityToDomainEntity(it) }.filter { repository.shouldShowTask(it, now) })
        )
    }
}
