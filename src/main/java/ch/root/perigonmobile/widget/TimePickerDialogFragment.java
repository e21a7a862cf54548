/*
 * Shows a 24-hour TimePickerDialog, optionally with an extra neutral button, and reports the
 * result through listeners set by the caller. newInstance stores the hour, minute and optional
 * button label in the fragment arguments, and onCreateDialog reads them back whenever the dialog
 * is built. The two listeners live only in fields, so a fragment the system recreates has none
 * until the setters are called again, and its events are then dropped.
 */
package ch.root.perigonmobile.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I0;
import ch.root.perigonmobile.util.BundleUtils;

public class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private final static String ARG_HOUR = "ch.root.perigonmobile.ARG_HOUR";
    private final static String ARG_MINUTE = "ch.root.perigonmobile.ARG_MINUTE";
    /**
     * Built from the class name, so this key cannot collide with the two fixed string keys above.
     */
    private final static String ARG_NEUTRAL_ACTION = TimePickerDialogFragment.class.getName () + ":neutralAction";

    private FunctionR0I0 _neutralActionListener;
    private OnTimeSetListener _timeSetListener;

    public static TimePickerDialogFragment newInstance(int hourOfDay, int minute) {
        TimePickerDialogFragment dialogFragment = new TimePickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_HOUR, hourOfDay);
        bundle.putInt(ARG_MINUTE, minute);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Builds on the two-argument factory so the Bundle already exists when the label is added.
     */
    public static TimePickerDialogFragment newInstance (int hourOfDay, int minute, String neutralActionText) {
        final TimePickerDialogFragment fragment = newInstance (hourOfDay, minute);
        BundleUtils.putString (fragment.getArguments (), ARG_NEUTRAL_ACTION, neutralActionText);
        return fragment;
    }

    /**
     * Needs the arguments set by newInstance; a missing key reads as 0 through Bundle.getInt.
     */
    private int getHourOfDay() {
        return getArguments().getInt(ARG_HOUR);
    }

    private int getMinute() {
        return getArguments().getInt(ARG_MINUTE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The final true selects the 24-hour picker; passing this routes the chosen time through
        // onTimeSet below.
        final AlertDialog dialog = new TimePickerDialog(getContext(), R.style.AppDialogTheme, this, getHourOfDay(), getMinute(), true);

        final String neutralActionText = BundleUtils.getString (getArguments (), ARG_NEUTRAL_ACTION);
        // A null, empty or whitespace-only label leaves the dialog without a neutral button.
        if (!StringT.isNullOrWhiteSpace (neutralActionText)) {
            dialog.setButton (AlertDialog.BUTTON_NEUTRAL, neutralActionText, (d, i) -> {
                // The listener is read at click time, so it may be set after the dialog has been
                // created.
                if (i == AlertDialog.BUTTON_NEUTRAL && _neutralActionListener != null) {
                    _neutralActionListener.invoke ();
                }
            });
        }

        return dialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // With no listener set, the picked time is discarded.
        if (_timeSetListener != null)
            _timeSetListener.onTimeSet(view, hourOfDay, minute);
    }

    public void setNeutralActionListener(FunctionR0I0 neutralActionListener) {
        _neutralActionListener = neutralActionListener;
    }

    public void setOnTimeSetListener(OnTimeSetListener timeSetListener) {
        _timeSetListener = timeSetListener;
    }
}
