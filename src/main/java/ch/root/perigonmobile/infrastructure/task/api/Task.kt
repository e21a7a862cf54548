/*
 * Task as received from the task service, with startsOn and endsOn giving its time span.
 */
package ch.root.perigonmobile.infrastructure.task.api

import androidx.annotation.Keep
import java.util.Date
import java.util.UUID

@Keep
data class Task(
    val id: UUID,
    val title: String,
    val recipientId: UUID,
    val customerId: UUID,
    val serviceId: UUID,
    val startsOn: Date,
    val endsOn: Date
)
