/*
 * Shows a DateTime relative to now through DateUtils, with day resolution and abbreviated
 * weekdays; a null value becomes an empty text.
 */
package ch.root.perigonmobile.bindings;

import android.text.format.DateUtils;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import org.joda.time.DateTime;

/**
 * Binding Adapter for DateTimes.
 */
public class DateTimeBindingAdapter {

    @BindingAdapter("relativeText")
    public static void setRelativeDateTimeText(TextView view, DateTime dateTime) {
        final CharSequence relativeDateTimeString = dateTime != null ? DateUtils.getRelativeDateTimeString(view.getContext(), dateTime.getMillis(),
                DateUtils.DAY_IN_MILLIS, DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_ABBREV_WEEKDAY) : "";

        view.setText(relativeDateTimeString);
    }
}
