/*
 * Shows a themed date picker dialog that can open on a given date, and reports the chosen day to a
 * listener. newInstance stores the initial date as epoch milliseconds in the fragment arguments,
 * and onCreateDialog reads it back to seed the picker. onDateSet turns the picked year, month and
 * day into a Date for the listener set through setOnDismissListener.
 */
package ch.root.perigonmobile.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String EXTRA_INITIAL_VALUE = "ch.root.perigonmobile.extra.initialValue";

    private OnResultListener _listener;


    public static DatePickerDialogFragment newInstance(Date initialValue) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();

        if (initialValue != null) {
            Bundle args = new Bundle();
            args.putLong(EXTRA_INITIAL_VALUE, initialValue.getTime());
            fragment.setArguments(args);
        }

        return fragment;
    }


    private Date getInitialValue() {
        Bundle arguments = this.getArguments();
        // newInstance leaves the argument out for null, so a missing argument means "no initial
        // value" and the picker opens on today.
        long value = arguments != null ? arguments.getLong(EXTRA_INITIAL_VALUE, -1) : -1;

        // The -1 fallback never becomes a Date, because the key check alone decides between a Date
        // and null.
        return arguments != null && arguments.containsKey(EXTRA_INITIAL_VALUE) ? new Date(value) : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();

        Date initialValue = getInitialValue();
        if (initialValue != null) {
            c.setTime(initialValue);
        }

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), R.style.AppDialogTheme, this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (_listener != null) {
            Calendar c = Calendar.getInstance();
            // set replaces only year, month and day, so the Date keeps the current time of day
            // from getInstance; choosing 3 May when confirmed at 14:05 yields 3 May 14:05 plus the
            // current seconds and milliseconds.
            c.set(year, month, day);
            _listener.onOkay(new Date(c.getTimeInMillis()));
        }
    }

    public void setOnDismissListener(OnResultListener listener) {
        // The listener lives only in this field, not in the arguments, so a fragment recreated by
        // the system has none and onDateSet then reports nothing.
        _listener = listener;
    }

    public interface OnResultListener {
        void onOkay(Date date);
    }
}
