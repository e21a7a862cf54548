package ch.root.perigonmobile.task.common.recurrence

import ch.root.perigonmobile.domain.task.recurrence.DayNumber
import ch.root.perigonmobile.domain.task.recurrence.DayOfMonth
import ch.root.perigonmobile.domain.task.recurrence.DayOfWeek
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

/**
 * Creates an explicit select-able list of "day-of-month" based on the given date.
 * Each instance of "day-of-month" results in a different occurrence of a task.
 */
fun createDaysOfMonth(currentDay: DateTime): List<DayOfMonth> {
    val days = mutableListOf<DayOfMonth>()

    val dayOfMonth = currentDay.dayOfMonth
    days.add(DayOfMonth(DayNumber(dayOfMonth)))

    val daysInMonth = currentDay.dayOfMonth().maximumValue
    // Only the month's final date also gets the last-day option, e.g. 28 February in a non-leap
    // year.
    if (dayOfMonth == daysInMonth) {
        days.add(DayOfMonth.LAST_DAY_OF_MONTH)
    }

    val dayOfWeek = getDayOfWeek(currentDay.dayOfWeek)
    // n-th occurrence of this weekday within the month (days 1-7 are the first)
    val occurrenceCount = (currentDay.dayOfMonth - 1) / 7 + 1
    days.add(DayOfMonth(DayNumber(occurrenceCount), dayOfWeek))

    // Fewer than 7 days remain after this date, so this weekday does not recur this month. For
    // example, in a 30-day month, day 24 gives 6/7 = 0 and adds LAST, while day 23 gives 7/7 = 1
    // and does not.
    val hasNoNextOccurrence = (daysInMonth - dayOfMonth) / 7 == 0
    if (hasNoNextOccurrence) {
        days.add(DayOfMonth(DayNumber.LAST, dayOfWeek))
    }

    return days
}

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
