package ch.root.perigonmobile.common.extensions

import java.text.SimpleDateFormat
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.LocalTime
import org.joda.time.PeriodType
import org.joda.time.format.DateTimeFormat

/**
 * Format a [LocalTime] instance to a readable string in short format.
 *
 * @return The formatted string.
 */
fun LocalTime.toShortTimeText(): String = DateTimeFormat.shortTime()
        .withLocale(Locale.getDefault())
        .print(this)

/**
 * Format a [DateTime] to a readable string with day and time indication.
 *
 * @return The formatted string.
 */
fun DateTime.toDateTimeText(): String = weekDayDateTimeFormat.format(toDate())

/**
 * Format a [DateTime] to a readable string with day indication.
 *
 * @return The formatted string.
 */
fun DateTime.toDateText(): String = weekDayDateFormat.format(toDate())

/**
 * Format a [DateTime] to a readable string with time indication.
 *
 * @return The formatted string.
 */
fun DateTime.toTimeText(): String = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(toDate())

/**
 * Format a [Interval] to a readable string with day and time indication.
 *
 * @return The formatted string.
 */
fun Interval.toDateTimeText(): String = buildString {
    append(start.toDateTimeText())
    append(" - ")
    // Start and end on the same calendar day print the end as time only, so the weekday and date
    // are not repeated.
    if (start.withTimeAtStartOfDay() == end.withTimeAtStartOfDay()) {
        // Uses the short time style of the default locale, which may differ from the HH:mm used in
        // the start text.
        append(end.toTimeText())
    } else {
        append(end.toDateTimeText())
    }
}

/**
 * Format a [Interval] to a readable string with day indication.
 *
 * @return The formatted string.
 */
fun Interval.toDateText(): String = buildString {
    append(start.toDateText())
    // Counted in whole days, so an interval of one day or less shows only the start date. A range
    // from midnight to the next midnight has one day and prints a single date; two full days or
    // more add the end date.
    if (toPeriod(PeriodType.days()).days > 1) {
        append(" - ")
        append((if (isAllDay()) end.minusDays(1) else end).toDateText())
    }
}

/**
 * Format a [Interval] to a readable string with time indication.
 *
 * @return The formatted string.
 */
fun Interval.toTimeText(): String = start.toTimeText() + " - " + end.toTimeText()

/**
 * Identifies if the [Interval] indicates an all day time frame.
 *
 * @return True, if the [Interval] represents an all day time frame.
 */
fun Interval.isAllDay(): Boolean = start.millisOfDay == 0 && start < end && end.millisOfDay == 0

/**
 * Define date text format using SimpleDateFormat pattern to read as 'Day, dd.MM.yyyy'.
 */
private val weekDayDateFormat = SimpleDateFormat("EEEE, dd.MM.yyyy", Locale.getDefault())

/**
 * Define date time text format using SimpleDateFormat pattern to read as 'Day, dd.MM.yyyy, HH:mm'.
 */
private val weekDayDateTimeFormat = SimpleDateFormat("EEEE, dd.MM.yyyy, HH:mm", Locale.getDefault())
