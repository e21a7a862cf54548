/*
 * Data-binding adapters fill recurrence spinners, read the chosen value back, and render a
 * Recurrence as German text in a TextView. Each spinner setter builds its adapter through
 * readableSpinnerAdapter and gives it a function that labels each position. The inverse adapters
 * return the spinner's selected item on "selectedValueAttrChanged". setRecurrenceText joins a
 * plural interval phrase with weekday and day-of-month labels from the private helpers, then
 * capitalizes the first character.
 */
package ch.root.perigonmobile.task.common.recurrence

import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import ch.root.perigonmobile.common.ui.readableSpinnerAdapter
import ch.root.perigonmobile.domain.task.recurrence.DayNumber
import ch.root.perigonmobile.domain.task.recurrence.DayOfMonth
import ch.root.perigonmobile.domain.task.recurrence.DayOfWeek
import ch.root.perigonmobile.domain.task.recurrence.Frequency
import ch.root.perigonmobile.domain.task.recurrence.Recurrence
import ch.root.perigonmobile.task.R
import java.util.Locale

@InverseBindingAdapter(attribute = "selectedValue", event = "selectedValueAttrChanged")
fun captureSpinnerFrequency(spinner: AppCompatSpinner): Frequency {
    // The return type is non-null, so this cast throws when nothing is selected.
    return spinner.selectedItem as Frequency
}

@InverseBindingAdapter(attribute = "selectedValue", event = "selectedValueAttrChanged")
fun captureSpinnerDayOfMonth(spinner: AppCompatSpinner): DayOfMonth {
    return spinner.selectedItem as DayOfMonth
}

@BindingAdapter("android:entries", "task:quantity", requireAll = false)
fun setFrequencyEntries(spinner: AppCompatSpinner, entries: List<Frequency>?, quantity: Int?) {
    entries?.let {
        // The selection is read before the adapter is replaced, so rebuilding the list for a new
        // quantity keeps the same frequency selected.
        val oldSelectedItem = spinner.selectedItem as Frequency?
        spinner.adapter = readableSpinnerAdapter(spinner.context, entries) { adapter, position ->
            getFrequencyDisplayText(adapter, position, quantity ?: 1)
        }.also {
            val newSelectedItemPosition = it.getPosition(oldSelectedItem)
            // getPosition returns -1 when the old item is null or not in the new list; the spinner
            // then keeps the new adapter's default selection.
            if (newSelectedItemPosition > -1) {
                spinner.setSelection(newSelectedItemPosition)
            }
        }
    }
}

/**
 * The quantity only picks the plural form, so the labels change between singular and plural as the
 * interval changes.
 */
private fun getFrequencyDisplayText(adapter: ArrayAdapter<Frequency>, position: Int, quantity: Int): String {
    val frequency = adapter.getItem(position)!!
    val resourceId = when (frequency) {
        Frequency.DAY -> R.plurals.frequency_day
        Frequency.WEEK -> R.plurals.frequency_week
        Frequency.MONTH -> R.plurals.frequency_month
        Frequency.YEAR -> R.plurals.frequency_year
        else -> throw RuntimeException("Not supported")
    }

    // No format arguments are passed, so the plural strings are used as they are.
    return adapter.context.resources.getQuantityString(resourceId, quantity)
}

@BindingAdapter("android:entries")
fun setDayOfMonthEntries(spinner: AppCompatSpinner, entries: List<DayOfMonth>) {
    // With DayOfMonth(2, MONDAY) the label reads "am 2. Montag im Monat".
    spinner.adapter = readableSpinnerAdapter(spinner.context, entries) { adapter, position ->
        val item = adapter.getItem(position)!!
        "am ${getDayOfMonthDisplayText(item)}"
    }
}

private fun getDayOfMonthDisplayText(dayOfMonth: DayOfMonth): String {
    val dayNumeral = when (dayOfMonth.number) {
        // LAST is written as a word; other numbers print their value with a period, so 2 becomes
        // "2.".
        DayNumber.LAST -> "letzten"
        else -> "${dayOfMonth.number.value}."
    }

    return "$dayNumeral ${getDayOfWeekDisplayText(dayOfMonth.dayOfWeek)} im Monat"
}

private fun getDayOfWeekDisplayText(dayOfWeek: DayOfWeek): String {
    return when (dayOfWeek) {
        DayOfWeek.MONDAY -> "Montag"
        DayOfWeek.TUESDAY -> "Dienstag"
        DayOfWeek.WEDNESDAY -> "Mittwoch"
        DayOfWeek.THURSDAY -> "Donnerstag"
        DayOfWeek.FRIDAY -> "Freitag"
        DayOfWeek.SATURDAY -> "Samstag"
        DayOfWeek.SUNDAY -> "Sonntag"
        // ANY is shown as the generic word for day.
        DayOfWeek.ANY -> "Tag"
    }
}

private fun getShortDayOfWeekDisplayText(dayOfWeek: DayOfWeek): String {
    return when (dayOfWeek) {
        DayOfWeek.MONDAY -> "Mo."
        DayOfWeek.TUESDAY -> "Di."
        DayOfWeek.WEDNESDAY -> "Mi."
        DayOfWeek.THURSDAY -> "Do."
        DayOfWeek.FRIDAY -> "Fr."
        DayOfWeek.SATURDAY -> "Sa."
        DayOfWeek.SUNDAY -> "So."
        // The short form of ANY is the same word as the long form, so it is not abbreviated.
        DayOfWeek.ANY -> "Tag"
    }
}

@BindingAdapter("recurrenceText")
fun setRecurrenceText(view: TextView, recurrence: Recurrence?) {
    // A null recurrence and ONE_TIME_ONLY both render as "Einmalig".
    var recurrenceText = if (recurrence == null || recurrence == Recurrence.ONE_TIME_ONLY) "Einmalig" else {
        val rule = when (recurrence.frequency) {
            Frequency.DAY -> R.plurals.every_nth_day
            Frequency.WEEK -> R.plurals.every_nth_week
            Frequency.MONTH -> R.plurals.every_nth_month
            Frequency.YEAR -> R.plurals.every_nth_year
            else -> throw RuntimeException("Not implemented!")
        }

        // interval.times is passed twice, once to choose the plural form and once as the format
        // argument.
        val sb = StringBuilder(view.context.resources.getQuantityString(rule, recurrence.interval.times, recurrence.interval.times))
        // a single weekday is written out in full, several are abbreviated
        val byDayOfWeek = recurrence.byDaysOfWeek
            .sorted()
            .map(if (recurrence.byDaysOfWeek.size == 1) ::getDayOfWeekDisplayText else ::getShortDayOfWeekDisplayText)

        // Days of month are sorted by weekday first and then by number value.
        val byDayOfMonth = recurrence.byDaysOfMonth
            .sortedWith(compareBy(DayOfMonth::dayOfWeek, { it.number.value }))
            .map(::getDayOfMonthDisplayText)

        // Weekday labels come before day-of-month labels, and together they are appended as " am
        // Mo., Mi.".
        val byDays = byDayOfWeek + byDayOfMonth
        if (byDays.isNotEmpty()) {
            sb.append(byDays.joinToString(", ", prefix = " am "))
        }

        sb.toString()
    }

    if (recurrenceText.isNotEmpty()) {
        // Only a lowercase first character is changed, and titlecasing uses the default locale.
        recurrenceText = (recurrenceText[0].takeIf { it.isLowerCase() }?.titlecase(Locale.getDefault())
            ?: recurrenceText[0].toString()) + recurrenceText.substring(1)
    }

    view.text = recurrenceText
}
