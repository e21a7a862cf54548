/*
 * Holds the state of a create-task form as LiveData fields that the view reads and writes, with
 * the customer, service and recipient choices fetched from the repository once at construction. On
 * creation the start is set to the next half hour and the end thirty minutes later. An observer on
 * the start then moves the end by the same amount each time the start changes, which keeps the
 * span. createTask reads the fields, builds a Task and passes it to the repository on the IO
 * dispatcher, and onCleared removes the start observer registered in init.
 */
package ch.root.perigonmobile.task.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import ch.root.perigonmobile.domain.task.Customer
import ch.root.perigonmobile.domain.task.Person
import ch.root.perigonmobile.domain.task.Recipient
import ch.root.perigonmobile.domain.task.Service
import ch.root.perigonmobile.domain.task.Task
import ch.root.perigonmobile.domain.task.TaskRepository
import ch.root.perigonmobile.domain.task.recurrence.Recurrence
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Period

internal class CreateTaskViewModel @Inject constructor(
    private val _repository: TaskRepository
) : ViewModel() {
    val text = MutableLiveData<String>()

    val customer = MutableLiveData<Customer>()
    val customerSelection: List<Customer> = _repository.getCustomers()

    val service = MutableLiveData<Service>()
    val serviceSelection: List<Service> = _repository.getServices()

    val recipient = MutableLiveData<Recipient>()
    val recipientSelection: List<Recipient> = _repository.getRecipients()

    val due = MutableLiveData<DateTime>()

    private val endDateTimeShifter: Observer<DateTime>
    val startDateTime = MutableLiveData<DateTime>()
    val endDateTime = MutableLiveData<DateTime>()

    val hasEnd = MutableLiveData(false)
    val endsByDateTime = MutableLiveData<DateTime>()

    val allDay = MutableLiveData(true)
    val recurrence = MutableLiveData<Recurrence>(Recurrence.ONE_TIME_ONLY)
    val isRecurring: LiveData<Boolean> = recurrence.map { it != Recurrence.ONE_TIME_ONLY }

    val timeIconVisibility = MutableLiveData(true)
    val timeItems = arrayListOf<BaseListItem>()

    // Rounds the current time up to the next half hour.
    private fun getNextStart(): DateTime {
        val now = DateTime.now()
        // Exactly on a boundary the remainder is zero, so a full 30 minutes is added; at 10
        // minutes past, the remainder is 600000 and 1200000 is added.
        val millisecondsToNextAppointment = 1800000L - (now.millis % 1800000L)
        return now.plus(millisecondsToNextAppointment)
    }

    init {
        val nextStart = getNextStart()
        startDateTime.value = nextStart
        endDateTime.value = nextStart.plusMinutes(30)

        endDateTimeShifter = object : Observer<DateTime> {
            private var oldStart = nextStart
            override fun onChanged(newValue: DateTime) {
                // Moving the start from 10:30 to 11:00 gives a shift of 1800000, so an end at
                // 11:00 becomes 11:30; the first delivery, of nextStart itself, shifts by zero.
                val shift = newValue.millis - oldStart.millis
                endDateTime.value?.plus(shift)?.let { endDateTime.value = it }
                oldStart = newValue
            }
        }
        startDateTime.observeForever(endDateTimeShifter)
    }

    fun createTask(): Job = MainScope().launch(Dispatchers.IO) {
        // An end date is used only when hasEnd is true and a date is set.
        val endsBy = if (hasEnd.value == true && endsByDateTime.value != null) endsByDateTime.value else null
        val start: DateTime
        val duration: Period
        if (allDay.value == true) {
            // All-day tasks start at midnight of the chosen day and last one day, ignoring the end
            // time.
            start = startDateTime.value!!.withTimeAtStartOfDay()
            duration = Period.days(1)
        } else {
            start = startDateTime.value!!
            duration = Period(start, endDateTime.value!!)
        }
        // Only TimeItem entries supply times of day, and toSet drops duplicate times.
        val taskRecurrence = recurrence.value!!.withTimesOfDay(timeItems.filterIsInstance<TimeItem>().map { it.time }.toSet())
        val task = Task(
                UUID.randomUUID(),
                "",
                text.value ?: "",
                start,
                duration,
                customer.value!!,
                Person.EMPTY,
                service.value!!,
                recipient.value!!,
                taskRecurrence,
                endsBy,
                null,
        )
        _repository.createTask(task)
    }

    override fun onCleared() {
        startDateTime.removeObserver(endDateTimeShifter)
        super.onCleared()
    }
}
