/*
 * A non-cancelable dialog that asks for one daily stress level and an optional comment for a date,
 * then hands the result to a listener set by the caller. Radio buttons are generated from the
 * StressLevelEnum values, each tagged with its integer value. The change listener copies the
 * checked tag into _checkedEnumValue, which is saved and restored across recreation. Save is
 * rewired in onStart so it closes the dialog only after a level is chosen, delivering a new
 * DailyStressLevel; Cancel delivers null.
 */
package ch.root.perigonmobile.workreportview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.DailyStressLevel;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.inputfilter.Windows1252InputFilter;

import java.util.Date;

public class DailyStressLevelFragment extends DialogFragment
{
    private static final String ARG_STRESS_LEVEL_DATE = "perigonMobile:stressLevelDate";
    private static final String KEY_STRESS_LEVEL = "perigonMobile:dailyStressLevel";

    /**
     * Integer.MIN_VALUE means nothing has been chosen yet; otherwise this holds the tag value of
     * the checked button.
     */
    private Integer _checkedEnumValue = Integer.MIN_VALUE;
    private Date _date;
    private RadioGroup _radioGroup;
    private FunctionR0I1<DailyStressLevel> _resultListener;
    private View _view;

    /**
     * The date travels in the arguments as epoch milliseconds. With a null date no arguments are
     * set, _date stays null, and the title gets an empty date string.
     */
    public static DailyStressLevelFragment newInstance(Date date) {
        DailyStressLevelFragment fragment = new DailyStressLevelFragment();

        if (date != null)
        {
            Bundle args = new Bundle();
            args.putLong(ARG_STRESS_LEVEL_DATE, date.getTime());
            fragment.setArguments(args);
        }

        return fragment;
    }

    RadioGroup.OnCheckedChangeListener _checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            View radioButton = _view.findViewById(checkedId);
            // Ignores ids that do not resolve to a RadioButton with an Integer tag, keeping the
            // previous value.
            if (radioButton instanceof RadioButton && radioButton.getTag() instanceof Integer) {
                _checkedEnumValue = (Integer) radioButton.getTag();
            }
        }
    };

    private void notifyResultListener(DailyStressLevel dailyStressLevel) {
        if (_resultListener != null) {
            _resultListener.invoke(dailyStressLevel);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(ARG_STRESS_LEVEL_DATE)) {
            // A negative stored value, including the -1 default, is read back as no date.
            long time = getArguments().getLong(ARG_STRESS_LEVEL_DATE, -1);
            _date = time < 0 ? null : new Date(time);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        _view = inflater.inflate(R.layout.fragment_daily_stress_level_dialog, null);
        ((TextView) _view.findViewById(R.id.comment)).setFilters(new InputFilter[]{ Windows1252InputFilter.getInstance() });

        // The back key and outside touches are ignored, so the two buttons are the way to close
        // the dialog.
        setCancelable(false);

        if (savedInstanceState != null) {
            // Restored before the buttons are built so the loop below can re-check the previously
            // chosen level.
            _checkedEnumValue = savedInstanceState.getInt(KEY_STRESS_LEVEL, Integer.MIN_VALUE);
        }

        _radioGroup = _view.findViewById(R.id.stress_level_option_group);
        // Registered before the buttons are added, so re-checking a restored button also goes
        // through the listener.
        _radioGroup.setOnCheckedChangeListener(_checkedChangeListener);
        for (DailyStressLevel.StressLevelEnum stressLevel : DailyStressLevel.StressLevelEnum.values()) {
            RadioButton radioButton = new RadioButton((getActivity()));
            radioButton.setText(stressLevel.toString());
            radioButton.setTag(stressLevel.getValue());
            _radioGroup.addView(radioButton);
            if (stressLevel.getValue() == _checkedEnumValue) {
                radioButton.setChecked(true);
            }
        }

        // Save gets a null listener here and its real handler is attached in onStart. The button
        // exists only once the dialog is shown, and a builder handler would always dismiss.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(_view)
                .setTitle(getString(R.string.LabelDailyStressLevel, _date == null ? "" : DateHelper.weekDayDateFormat.format(_date)))
                .setPositiveButton(getString(R.string.LabelSave), null)
                .setNegativeButton(getString(R.string.LabelCancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyResultListener(null);
                    }
                })
                .create();

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_STRESS_LEVEL, _checkedEnumValue);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Override default behaviour of the positive button in order to prevent dialog to be closed if no stressLevel is selected.
        final AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            Button positiveButton = d.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getCheckedRadioButtonId returns -1 when nothing is checked; the toast is
                    // shown and the dialog stays open.
                    if (_radioGroup != null && _radioGroup.getCheckedRadioButtonId() < 0) {
                        Toast.makeText(getActivity(), getString(R.string.ErrorNothingSelected), Toast.LENGTH_LONG).show();
                    } else {
                        TextView commentTxt = _view.findViewById(R.id.comment);

                        // The result is built from the comment text, the date (which may be null)
                        // and the enum resolved from the stored tag value.
                        notifyResultListener(new DailyStressLevel(commentTxt.getText().toString(),
                                _date,
                                DailyStressLevel.StressLevelEnum.fromInt(_checkedEnumValue)));
                        dismiss();
                    }
                }
            });
        }
    }

    public void setResultListener(FunctionR0I1<DailyStressLevel> resultListener)
    {
        this._resultListener = resultListener;
    }
}
