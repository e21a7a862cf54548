/*
 * Models a repeating schedule as a frequency, an interval and optional sets of days of week, days
 * of month and times of day, and converts it to and from a semicolon-separated key=value string.
 * Objects behave as values: the with and plus methods return new instances, and equality covers
 * all five parts. fromSavableString starts from a bare frequency and applies each later key
 * through the with methods, so its key names must match asSavableString.
 */
package ch.root.perigonmobile.domain.task.recurrence

import org.joda.time.LocalTime

class Recurrence(
  val frequency: Frequency,
  val interval: Interval = Interval.SINGLE,
  byDaysOfWeek: Set<DayOfWeek> = setOf(),
  byDaysOfMonth: Set<DayOfMonth> = setOf(),
  byTimesOfDay: Set<LocalTime> = setOf()
) {

  /**
   * The constructor copies each incoming set into a new hash set, so later changes to a caller's
   * mutable set do not reach this object.
   */
  val byDaysOfMonth: Set<DayOfMonth> = byDaysOfMonth.toHashSet()

  val byDaysOfWeek: Set<DayOfWeek> = byDaysOfWeek.toHashSet()

  val byTimesOfDay: Set<LocalTime> = byTimesOfDay.toHashSet()

  fun withInterval(interval: Interval) =
    Recurrence(frequency, interval, byDaysOfWeek, byDaysOfMonth, byTimesOfDay)

  fun withDaysOfMonth(daysOfMonth: Set<DayOfMonth>) =
    Recurrence(frequency, interval, byDaysOfWeek, daysOfMonth, byTimesOfDay)

  fun withDaysOfWeek(daysOfWeek: Set<DayOfWeek>) =
    Recurrence(frequency, interval, daysOfWeek, byDaysOfMonth, byTimesOfDay)

  fun withTimesOfDay(timeExecutions: Set<LocalTime>) =
    Recurrence(frequency, interval, byDaysOfWeek, byDaysOfMonth, timeExecutions)

  fun plusDayOfMonth(otherDayOfMonth: DayOfMonth): Recurrence {
    // Copies the set before adding so this instance stays unchanged; adding a day that is already
    // present gives a result equal to this one.
    val daysOfMonth = byDaysOfMonth.toHashSet().apply { add(otherDayOfMonth) }
    return Recurrence(frequency, interval, byDaysOfWeek, daysOfMonth, byTimesOfDay)
  }

  fun asSavableString(): String {
    val builder = StringBuilder("FREQ=${frequency.asSavableString()}")
    // INTERVAL is written only when it differs from SINGLE, which is also the default when
    // reading, so such a value round-trips. Each non-empty set becomes one key with
    // comma-separated entries in hash set iteration order, e.g. two weekdays give FREQ=f;DOW=a,b.
    if (interval != Interval.SINGLE) builder.append(";INTERVAL=${interval.asSavableString()}")
    if (byDaysOfWeek.isNotEmpty())
      builder.append(byDaysOfWeek.joinToString(",", ";DOW=") { it.asSavableString() })
    if (byDaysOfMonth.isNotEmpty())
      builder.append(byDaysOfMonth.joinToString(",", ";DOM=") { it.asSavableString() })
    if (byTimesOfDay.isNotEmpty()) builder.append(byTimesOfDay.joinToString(",", ";TOD=") { "$it" })
    return builder.toString()
  }

  companion object {

    val ONE_TIME_ONLY = Recurrence(Frequency.NO_FREQUENCY, Interval(0))

    val EVERY_DAY = Recurrence(Frequency.DAY)

    val EVERY_WEEK = Recurrence(Frequency.WEEK)

    val EVERY_MONTH = Recurrence(Frequency.MONTH)

    val EVERY_YEAR = Recurrence(Frequency.YEAR)

    fun fromSavableString(recurrenceAsString: String): Recurrence {
      val parts = recurrenceAsString.split(";")
      // The first segment is always read as the frequency after removing a FREQ= prefix. Every
      // later segment must contain '=' or substring throws, and unknown keys are skipped.
      var result = Recurrence(Frequency.fromSavableString(parts[0].removePrefix("FREQ=")))
      parts.drop(1).forEach {
        val type = it.substring(0, it.indexOf('='))
        val value = it.substring(it.indexOf('=') + 1)
        when (type) {
          "INTERVAL" -> result = result.withInterval(Interval.fromSavableString(value))
          "DOW" ->
            result =
              result.withDaysOfWeek(value.split(',').map(DayOfWeek.Companion::fromSavableString).toSet())
          "DOM" ->
            result =
              result.withDaysOfMonth(value.split(',').map(DayOfMonth.Companion::fromSavableString).toSet())
          "TOD" ->
            result =
              result.withTimesOfDay(value.split(',').map { LocalTime.parse(it) }.toSet())
        }
      }
      return result
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as Recurrence

    if (frequency != other.frequency) return false
    if (interval != other.interval) return false
    if (byDaysOfMonth != other.byDaysOfMonth) return false
    if (byDaysOfWeek != other.byDaysOfWeek) return false
    if (byTimesOfDay != other.byTimesOfDay) return false

    return true
  }

  /**
   * Combines the same five fields that equals compares, so equal recurrences get equal hash codes.
   */
  override fun hashCode(): Int {
    var result = frequency.hashCode()
    result = 31 * result + interval.hashCode()
    result = 31 * result + byDaysOfMonth.hashCode()
    result = 31 * result + byDaysOfWeek.hashCode()
    result = 31 * result + byTimesOfDay.hashCode()
    return result
  }
}
