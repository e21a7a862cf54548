package ch.root.perigonmobile.task.common.recurrence

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.root.perigonmobile.common.ResourceProvider
import ch.root.perigonmobile.domain.task.recurrence.DayOfMonth
import ch.root.perigonmobile.domain.task.recurrence.DayOfWeek
import ch.root.perigonmobile.domain.task.recurrence.Frequency
import ch.root.perigonmobile.domain.task.recurrence.Interval
import ch.root.perigonmobile.domain.task.recurrence.Recurrence
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.EnumSet
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

/**
 * firstEvent seeds the default weekday toggle and the day-of-month options.
 */
class CustomRecurrenceViewModel @AssistedInject constructor(@Assisted firstEvent: DateTime) : ViewModel() {

    @Inject
    lateinit var resourceProvider: ResourceProvider

    val interval = MutableLiveData(1)

    val frequencies = arrayListOf(Frequency.DAY, Frequency.WEEK, Frequency.MONTH, Frequency.YEAR)
    val frequencyChoice = MutableLiveData(Frequency.DAY)
    /**
     * getRecurrence reads this value, and Transformations.map only keeps it current while the
     * mapped LiveData has an active observer.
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
     * The options are derived from firstEvent.
     */
    val daysOfMonth = createDaysOfMonth(firstEvent)
    val dayOfMonthChoice = MutableLiveData<DayOfMonth>()

    /**
     * frequencyChoice and interval must hold values. Weekdays are applied only for WEEK, and a day
     * of month only for MONTH. For other frequencies those selections are ignored.
     */
    fun getRecurrence(): Recurrence {

        var recurrence = Recurrence(
            frequency = frequencyChoice.value!!,
            interval = Interval(interval.value!!)
        )

        if (weekDaySelectionEnabled.value == true) {
            // Unchecked days become null and are filtered out, so the set holds only checked days.
            // For example, only Monday and Friday checked gives {MONDAY, FRIDAY}.
            recurrence = recurrence.withDaysOfWeek(
                EnumSet.copyOf(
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
     * create ignores modelClass and always returns the assisted instance built with firstEvent, so
     * this factory only serves CustomRecurrenceViewModel.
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
