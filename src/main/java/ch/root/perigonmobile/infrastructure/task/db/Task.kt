/*
 * Room row of the tasks table, keyed by id. Timing is a start dateTime plus a duration, and
 * TaskDao counts rows with a null completedOn as not completed.
 */
package ch.root.perigonmobile.infrastructure.task.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID
import org.joda.time.DateTime
import org.joda.time.Period

@Entity(tableName = "tasks")
data class Task(
    @PrimaryKey
    var id: UUID,
    var title: String,
    val text: String,
    var recipientId: UUID,
    var customerId: UUID,
    var serviceId: UUID,
    var dateTime: DateTime,
    var duration: Period,
    var assigneeId: UUID? = null,
    var recurrence: String? = null,
    var endsBy: DateTime? = null,
    var completedOn: DateTime? = null
)
