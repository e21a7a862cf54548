/*
 * Maps each upstream nullable database task to a domain task and emits it, giving one downstream
 * value for each upstream value.
 */
package ch.root.perigonmobile.infrastructure.task

import ch.root.perigonmobile.domain.task.Task
import ch.root.perigonmobile.infrastructure.task.db.Task as DbTask
import kotlinx.coroutines.flow.FlowCollector

class TaskCollector(private val collector: FlowCollector<Task>, private val repository: RoomTaskRepository) :
    FlowCollector<DbTask?> {

    override suspend fun emit(value: DbTask?) {
        // A null row becomes Task.EMPTY rather than null.
        val task = if (value == null) {
            Task.EMPTY
        } else {
            repository.convertDbEntityToDomainEntity(value)
        }
        collector.emit(task)
    }
}
