/*
 * Declares the data contract for tasks. It offers plain lookup lists for services, assignees,
 * customers and recipients, and task queries exposed as Flows, most of them wrapped in Resource.
 * Suspend operations create a task or change its assignment or completion state by task id.
 */
package ch.root.perigonmobile.domain.task

import ch.root.perigonmobile.domain.common.Resource
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import java.util.UUID

interface TaskRepository {
    fun getServices(): List<Service>
    fun getAssignees(): List<Person>
    fun getCustomers(): List<Customer>
    fun getRecipients(): List<Recipient>
    /**
     * Unlike getRecipients, this lookup suspends.
     */
    suspend fun getDepartmentRecipients(): List<Recipient>
    fun getTasks(recipientIds: List<UUID>): Flow<Resource<List<Task>>>
    fun getTasksOfCustomer(): Flow<Resource<List<Task>>>
    fun getAssignedTasks(personId: UUID): Flow<Resource<List<Task>>>
    fun getNumTasksTakenThatAreDueSoon(): Flow<Int>
    fun getTask(taskId: UUID): Flow<Task?>
    suspend fun createTask(task: Task)
    suspend fun assignTask(taskId: UUID, assignee: Person)
    suspend fun takeTask(taskId: UUID)
    suspend fun completeTask(taskId: UUID, completedOn: DateTime)
    suspend fun undoCompleteTask(taskId: UUID)
    suspend fun returnTask(taskId: UUID)
}
