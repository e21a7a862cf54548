/*
 * Wraps an AlertDialog that holds a date picker and a 24-hour time picker from one inflated
 * layout, and hands the confirmed value to an OnDateTimeSetListener as a Calendar. The constructor
 * builds the dialog and its OK and cancel buttons, and the two factory methods then seed the
 * pickers. createTimeDialog hides the date picker for time-only use. Callers call show, and the
 * listener receives either onDateTimeSet or onCancel with this wrapper.
 */
package ch.root.perigonmobile.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.R;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog {
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final AlertDialog alertDialog;

    public DateTimePickerDialog(@NonNull Context context, CharSequence title, final OnDateTimeSetListener callbackListener) {
        LayoutInflater layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflator.inflate(R.layout.datetimedialog, null);

        this.datePicker = dialogView.findViewById(R.id.datePicker);
        this.timePicker = dialogView.findViewById(R.id.timePicker);
        this.timePicker.setIs24HourView(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setCancelable(true)
                .setView(dialogView)
                .setIcon(null)

                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        if (callbackListener != null) {
                            // Clearing focus makes the time picker take in a value still being
                            // typed before hour and minute are read.
                            timePicker.clearFocus();
                            Calendar c = Calendar.getInstance();

                            // DatePicker months are zero-based like Calendar.MONTH, so they pass
                            // through unchanged; seconds are forced to 0.
                            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);

                            // set leaves milliseconds at the value getInstance gave them; zeroing
                            // them makes two confirmations of the same minute produce equal times.
                            c.set(Calendar.MILLISECOND, 0);

                            callbackListener.onDateTimeSet(DateTimePickerDialog.this, c);
                        }
                    }
                })

                .setNegativeButton(R.string.LabelCancel, new DialogInterface.OnClickListener() {

                    // Only this button calls onCancel; closing the cancelable dialog with back or
                    // a tap outside reaches no listener, because no cancel listener is registered
                    // on the dialog.
                    public void onClick(DialogInterface dialog, int id) {
                        if (callbackListener != null) {
                            callbackListener.onCancel(DateTimePickerDialog.this);
                        }
                    }
                });

        this.alertDialog = builder.create();
    }

    public static DateTimePickerDialog createTimeDialog(@NonNull Context context, CharSequence title, int hourOfDay,
                                                        int minute, final OnDateTimeSetListener callbackListener) {
        DateTimePickerDialog dtp = new DateTimePickerDialog(context, title, callbackListener);
        // The date picker is only hidden, so the Calendar passed to onDateTimeSet still takes its
        // day from whatever date the hidden picker holds.
        dtp.datePicker.setVisibility(View.GONE);
        dtp.timePicker.setCurrentHour(hourOfDay);
        dtp.timePicker.setCurrentMinute(minute);
        return dtp;
    }

    public static DateTimePickerDialog createDateTimeDialog(@NonNull Context context, CharSequence title, Date initialDate, final OnDateTimeSetListener callbackListener) {
        DateTimePickerDialog dtp = new DateTimePickerDialog(context, title, callbackListener);

        Calendar c = Calendar.getInstance();
        // initialDate must not be null, since setTime reads its time value.
        c.setTime(initialDate);

        dtp.datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));

        // HOUR_OF_DAY runs from 0 to 23, which matches the 24-hour view set in the constructor.
        dtp.timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        dtp.timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        return dtp;
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public AlertDialog getDialog() {
        return alertDialog;
    }

    public void show() {
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    public interface OnDateTimeSetListener {
        void onCancel(DateTimePickerDialog dialog);

        void onDateTimeSet(DateTimePickerDialog dialog, Calendar dateTime);
    }
}
