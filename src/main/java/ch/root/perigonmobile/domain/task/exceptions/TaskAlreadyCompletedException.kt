/*
 * Exception that carries the completedOn time of an already completed task.
 */
package ch.root.perigonmobile.domain.task.exceptions

import org.joda.time.DateTime

data class TaskAlreadyCompletedException(val completedOn: DateTime) : Exception()
