/*
 * Room DAO for the tasks table. It offers single-task lookups, assignment and completion updates,
 * Flow-based list queries, inserts that ignore conflicts, and a count of tasks due soon.
 */
package ch.root.perigonmobile.infrastructure.task.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

@Dao
abstract class TaskDao {
    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM tasks WHERE id = :taskId")
    abstract suspend fun findTask(taskId: UUID): Task?

    @Query("SELECT * FROM tasks WHERE id = :taskId")
    abstract fun findTaskAsFlow(taskId: UUID): Flow<Task>

    @Query("UPDATE tasks SET assigneeId = :assigneeId WHERE id = :taskId")
    abstract suspend fun setAssignee(assigneeId: UUID?, taskId: UUID)

    @Query("UPDATE tasks SET completedOn = :completedOn WHERE id = :taskId")
    abstract suspend fun setCompletedOn(taskId: UUID, completedOn: DateTime?)

    /**
     * The returned Flow emits again whenever the tasks table changes.
     */
    @Query("SELECT * FROM tasks WHERE assigneeId = :personId")
    abstract fun findAssignedTasks(personId: UUID): Flow<MutableList<Task>>

    @Query("SELECT * FROM tasks WHERE recipientId = :customerId")
    abstract fun findCustomerTasks(customerId: UUID): Flow<MutableList<Task>>

    /**
     * Matches recipientId against each listed id, with the earliest dateTime first.
     */
    @Query("SELECT * FROM tasks WHERE recipientId IN (:recipientIds) ORDER BY dateTime ASC")
    abstract fun findTasks(recipientIds: List<UUID>): Flow<MutableList<Task>>

    /**
     * A task whose id already exists is skipped, and the stored row stays unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertAllSuspend(task: List<Task>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAll(task: List<Task>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(task: Task)

    // Find tasks already taken that will be due in the next specified amount of minutes (including overdue tasks)
    @Query("SELECT count(*) FROM tasks " +
            "WHERE assigneeId = :assigneeId AND completedOn IS NULL AND dateTime <= (strftime('%s', 'now') + :dueInMinutes * 60) * 1000")
    /**
     * The bound is in milliseconds: with now at 1000 s and dueInMinutes at 30, it is (1000 + 1800)
     * * 1000 = 2800000. There is no lower bound.
     */
    abstract suspend fun findNumTasksTakenThatAreDueSoon(
        dueInMinutes: Int,
        assigneeId: UUID
    ): Int
}
