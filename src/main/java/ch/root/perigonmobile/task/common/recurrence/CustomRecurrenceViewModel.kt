/*
 * Holds the dialog's editable recurrence state as LiveData for data binding and turns it into a
 * Recurrence on demand. firstEvent seeds the defaults: the weekday flag matching its day starts
 * checked, and createDaysOfMonth derives the monthly options from it. The frequency choice decides
 * which extra selection is enabled, and getRecurrence reads only the enabled one. Factory connects
 * the assisted-injection factory to ViewModelProvider so the fragment can supply firstEvent.
 */
package ch.root.perigonmobile.task.common.recurrence

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.root.perigonmobile.common.ResourceProvider
import ch.root.perigonmobile.domain.task.recurrence.DayNumber
import ch.root.perigonmobile.domain.task.recurrence.DayOfMonth
import ch.root.perigonmobile.domain.task.recurrence.DayOfWeek
import ch.root.perigonmobile.domain.task.recurrence.Frequency
import ch.root.perigonmobile.domain.task.recurrence.Interval
import ch.root.perigonmobile.domain.task.recurrence.Recurrence
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

class CustomRecurrenceViewModel @AssistedInject constructor(@Assisted firstEvent: DateTime) : ViewModel() {

    @Inject
    lateinit var resourceProvider: ResourceProvider

    /**
     * Starts at 1; getRecurrence force-unwraps it, so the bound view must never leave it null.
     */
    val interval = MutableLiveData(1)

    val frequencies = arrayListOf(Frequency.DAY, Frequency.WEEK, Frequency.MONTH, Frequency.YEAR)
    val frequencyChoice = MutableLiveData(Frequency.DAY)
    /**
     * True only for WEEK; getRecurrence reads this value to decide whether the weekday flags are
     * applied.
     */
    val weekDaySelectionEnabled: LiveData<Boolean> = frequencyChoice.map { it == Frequency.WEEK }

    // Joda-Time day-of-week numbering: Monday = 1 ... Sunday = 7
    val onMondays = MutableLiveData(firstEvent.dayOfWeek == DateTimeConstants.MONDAY)
    val onTuesdays = MutableLiveData(firstEvent.dayOfWeek == DateTimeConstants.TUESDAY)
    val onWednesdays = MutableLiveData(firstEvent.dayOfWeek == DateTimeConstants.WEDNESDAY)
    val onThursdays = MutableLiveData(firstEvent.dayOfWeek == DateTimeConstants.THURSDAY)
    val onFridays = MutableLiveData(firstEvent.dayOfWeek == DateTimeConstants.FRIDAY)
    val onSaturdays = MutableLiveData(firstEvent.dayOfWeek == DateTimeConstants.SATURDAY)
    val onSundays = MutableLiveData(firstEvent.dayOfWeek == DateTimeConstants.SUNDAY)

    val dayOfMonthSelectionEnabled: LiveData<Boolean> = frequencyChoice.map { it == Frequency.MONTH }
    /**
     * Computed once from firstEvent. dayOfMonthChoice starts without a value and must be set
     * before getRecurrence runs with MONTH chosen, because it is force-unwrapped there.
     */
    val daysOfMonth = createDaysOfMonth(firstEvent)
    val dayOfMonthChoice = MutableLiveData<DayOfMonth>()

    /**
     * Starts from frequency and interval, then adds the checked weekdays for WEEK or the chosen
     * day of month for MONTH; DAY and YEAR get neither.
     */
    fun getRecurrence(): Recurrence {

        var recurrence = Recurrence(
            frequency = frequencyChoice.value!!,
            interval = Interval(interval.value!!)
        )

        if (weekDaySelectionEnabled.value == true) {
            // Each unchecked day becomes null and is filtered out, so an empty set is passed when
            // no box is checked.
            recurrence = recurrence.withDaysOfWeek(
                HashSet(
                    arrayListOf(
                        if (onMondays.value == true) DayOfWeek.MONDAY else null,
                        if (onTuesdays.value == true) DayOfWeek.TUESDAY else null,
                        if (onWednesdays.value == true) DayOfWeek.WEDNESDAY else null,
                        if (onThursdays.value == true) DayOfWeek.THURSDAY else null,
                        if (onFridays.value == true) DayOfWeek.FRIDAY else null,
                        if (onSaturdays.value == true) DayOfWeek.SATURDAY else null,
                        if (onSundays.value == true) DayOfWeek.SUNDAY else null
                    ).filterNotNull()
                )
            )
        }

        if (dayOfMonthSelectionEnabled.value == true) {
            recurrence = recurrence.plusDayOfMonth(dayOfMonthChoice.value!!)
        }

        return recurrence
    }

    /**
     * create ignores modelClass and returns the assisted instance, so this factory serves only
     * CustomRecurrenceViewModel requests.
     */
    class Factory(
        private val assistedFactory: CustomRecurrenceAssistedFactory,
        private val firstEvent: DateTime
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            assistedFactory.create(firstEvent) as T
    }
}

/**
 * Creates an explicit select-able list of "day-of-month" based on the given date.
 * Each instance of "day-of-month" results in a different occurrence of a task.
 */
fun createDaysOfMonth(currentDay: DateTime): List<DayOfMonth> {
    val days = mutableListOf<DayOfMonth>()

    val dayOfMonth = currentDay.dayOfMonth
    days.add(DayOfMonth(DayNumber(dayOfMonth)))

    // The maximum of the dayOfMonth property is the length of this date's month, for example 29
    // for a leap-year February.
    val daysInMonth = currentDay.dayOfMonth().maximumValue
    // The last-day option is added only when the date is the final day of its month.
    if (dayOfMonth == daysInMonth) {
        days.add(DayOfMonth.LAST_DAY_OF_MONTH)
    }

    val dayOfWeek = getDayOfWeek(currentDay.dayOfWeek)
    // n-th occurrence of this weekday within the month (days 1-7 are the first)
    val occurrenceCount = (currentDay.dayOfMonth - 1) / 7 + 1
    days.add(DayOfMonth(DayNumber(occurrenceCount), dayOfWeek))

    // True when fewer than seven days remain, so the same weekday cannot occur again this month.
    // For the 30th of a 31-day month on a Tuesday: (31 - 30) / 7 = 0, so "last Tuesday" is offered
    // after "5th Tuesday" ((30 - 1) / 7 + 1 = 5).
    val hasNoNextOccurrence = (daysInMonth - dayOfMonth) / 7 == 0
    if (hasNoNextOccurrence) {
        days.add(DayOfMonth(DayNumber.LAST, dayOfWeek))
    }

    return days
}

/**
 * Maps Joda's 1–7 day constants to the domain enum; any other number throws
 * IllegalArgumentException.
 */
private fun getDayOfWeek(jodaDayOfWeek: Int): DayOfWeek = when (jodaDayOfWeek) {
    DateTimeConstants.MONDAY -> DayOfWeek.MONDAY
    DateTimeConstants.TUESDAY -> DayOfWeek.TUESDAY
    DateTimeConstants.WEDNESDAY -> DayOfWeek.WEDNESDAY
    DateTimeConstants.THURSDAY -> DayOfWeek.THURSDAY
    DateTimeConstants.FRIDAY -> DayOfWeek.FRIDAY
    DateTimeConstants.SATURDAY -> DayOfWeek.SATURDAY
    DateTimeConstants.SUNDAY -> DayOfWeek.SUNDAY
    else -> throw IllegalArgumentException("Could not map unknown day of week constant: $jodaDayOfWeek.")
}
