/*
 * Turns Joda DateTime, LocalTime and Interval values into view text through the project's
 * extension functions, under the dateText, timeText and dateTimeText attributes. Overloads for
 * Button and TextView, and for each value type, let data binding choose an adapter by view and
 * value type. A null value always sets null text, which clears the view.
 */
@file:JvmName("TimeBindingAdaptersKt")

package ch.root.perigonmobile.common.binding

import android.widget.Button
import android.widget.TextView
import androidx.databinding.BindingAdapter
import ch.root.perigonmobile.common.extensions.isAllDay
import ch.root.perigonmobile.common.extensions.toDateText
import ch.root.perigonmobile.common.extensions.toDateTimeText
import ch.root.perigonmobile.common.extensions.toShortTimeText
import ch.root.perigonmobile.common.extensions.toTimeText
import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.LocalTime

/**
 * Binding Adapters to show Strings as date and time. This is necessary because we have two different types
 * of widgets where we need dateTime information.
 */

@BindingAdapter("dateText")
fun dateTimeToDateString(view: Button, dateTime: DateTime?) {
    view.text = dateTime?.toDateText()
}

@BindingAdapter("dateText")
fun dateTimeToDateString(view: TextView, dateTime: DateTime?) {
    view.text = dateTime?.toDateText()
}

@BindingAdapter("timeText")
fun dateTimeToTimeString(view: Button, dateTime: DateTime?)  {
    view.text = dateTime?.toTimeText()
}

@BindingAdapter("timeText")
fun dateTimeToTimeString(view: TextView, dateTime: DateTime?)  {
    view.text = dateTime?.toTimeText()
}

/**
 * A LocalTime under timeText uses the short time format, unlike the DateTime variant.
 */
@BindingAdapter("timeText")
fun localTimeToTimeString(view: TextView, localTime: LocalTime?)  {
    view.text = localTime?.toShortTimeText()
}

@BindingAdapter("dateTimeText")
fun dateTimeToDateTimeString(view: Button, dateTime: DateTime?)  {
    view.text = dateTime?.toDateTimeText()
}

@BindingAdapter("dateTimeText")
fun dateTimeToDateTimeString(view: TextView, dateTime: DateTime?)  {
    view.text = dateTime?.toDateTimeText()
}

@BindingAdapter(value = ["dateTimeText", "shortenAllDay"], requireAll = false)
fun intervalToDateTimeString(view: TextView, interval: Interval?, shortenAllDay: Boolean = false)  {
    // shortenAllDay is false when the attribute is absent, since requireAll is false. Only when it
    // is true and isAllDay holds is the interval shown as date text alone, without times.
    view.text = when {
        interval == null -> null
        shortenAllDay && interval.isAllDay() -> interval.toDateText()
        else -> interval.toDateTimeText()
    }
}

/**
 * Under timeText, an Interval is rendered through its toTimeText extension instead.
 */
@BindingAdapter("timeText")
fun intervalToDateTimeString(view: TextView, interval: Interval?)  {
    view.text = interval?.toTimeText()
}
