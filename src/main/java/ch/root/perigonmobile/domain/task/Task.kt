package ch.root.perigonmobile.domain.task

import ch.root.perigonmobile.domain.task.exceptions.InvalidDayManagerRequiredToAssignTaskException
import ch.root.perigonmobile.domain.task.exceptions.TaskAlreadyCompletedException
import ch.root.perigonmobile.domain.task.recurrence.Recurrence

import java.util.UUID

import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.Period

/**
 * Represents a physical task that has to be
 * performed by one employee at a customer.
 *
 * @param id The id of this task.
 * @param title The title of this task.
 * @param text The text describing this task.
 * @param dateTime The date and time when this task shall be performed at the customer.
 * @param duration The time a task reserves from a employees timetable.
 * @param executeFor The customer for whom this task has to be performed.
 * @param _assignee The person assigned from dispatching or taking from the task-management.
 * @param service The service that is rendered by this task.
 * @param recipient The recipient of the rendered task.
 * @param recurrence The recurrence of this task (weekly, monthly, yearly, etc.)
 * @param endsBy The date until which the recurrence goes. If endsBy is `null` the recurrence have no end.
 * @param _completedOn The date on which this task was completed. If it is null the task is not completed.
 */
data class Task(
    val id: UUID,
    val title: String,
    val text: String,
    var dateTime: DateTime,
    var duration: Period,
    val executeFor: Customer,
    private var _assignee: Person,
    val service: Service,
    val recipient: Recipient,
    val recurrence: Recurrence,
    val endsBy: DateTime?,
    private var _completedOn: DateTime?,
) {
    companion object {
        val EMPTY = Task(
            id = UUID.randomUUID(),
            title = "",
            text = "",
            dateTime = DateTime(0L),
            duration = Period.ZERO,
            executeFor = Customer.EMPTY,
            _assignee = Person.EMPTY,
            service = Service.EMPTY,
            recipient = Recipient.EMPTY,
            recurrence = Recurrence.ONE_TIME_ONLY,
            endsBy = null,
            _completedOn = null,
        )
    }

    enum class Status {
        OPEN, TAKEN, DONE
    }

    /**
     * Starts at dateTime and spans duration: 10:00 with PT1H30M gives 10:00–11:30. A negative
     * duration makes Joda throw.
     */
    val takesPlaceDuring: Interval
        get() = Interval(dateTime, duration)
    val assignee: Person
        get() = _assignee
    val completedOn: DateTime?
        get() = _completedOn

    /**
     * True for an unassigned task too; completion is not checked.
     */
    fun canBeTakenBy(person: Person): Boolean = assignee != person
    /**
     * Only the current holder may return it, and only before completion.
     */
    fun canBeReturned(person: Person): Boolean = isTakenBy(person) && !isCompleted()
    /**
     * Value comparison, so an assignee equal to Person.EMPTY counts as untaken.
     */
    fun isTaken(): Boolean = assignee != Person.EMPTY
    fun isTakenBy(person: Person): Boolean = assignee == person
    fun hasText(): Boolean = text.isNotEmpty()

    /**
     * Only the assigner is checked; assigning Person.EMPTY clears the assignment.
     */
    fun assign(assignee: Person, assigner: DayManager) {
        if (assigner.person == Person.EMPTY) {
            throw InvalidDayManagerRequiredToAssignTaskException()
        }
        this._assignee = assignee
    }

    /**
     * Overwrites any current assignee, with no canBeTakenBy or completion check.
     */
    fun take(person: Person) {
        this._assignee = person
    }

    fun returnTask() {
        this._assignee = Person.EMPTY
    }

    fun completeTask(completedOn: DateTime) {
        // A second completion throws with the first date, which is kept.
        this._completedOn?.let { throw TaskAlreadyCompletedException(it) }
        this._completedOn = completedOn
    }

    /**
     * Clears completion only; the assignee stays as it was.
     */
    fun undoCompleteTask() {
        this._completedOn = null
    }

    fun isCompleted(): Boolean = this._completedOn != null
}
