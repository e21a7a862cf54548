/*
 * Runs a two-step pick, first a date with DatePickerDialogFragment and then a time with
 * TimePickerDialogFragment, and reports the combined Date to a DateResultListener.
 * show(fragmentManager, date, skip) seeds the shared _date and _skipDatePicker fields.
 * show(fragmentManager) then opens the date picker, or the time picker when skipping. The date
 * result stores the date and opens the time picker. The time result merges hour and minute into
 * _date and calls the listener. The time picker's neutral action goes back to the date picker.
 * Both pickers share one fragment tag, so after recreation restoreInstanceState followed by
 * restart or show finds the live picker and rebinds it.
 */
package ch.root.perigonmobile.tools;

import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.widget.DatePickerDialogFragment;
import ch.root.perigonmobile.widget.TimePickerDialogFragment;

import java.util.Date;

/**
 * A class that displays a date- and a timepicker.
 */
public class DateTimePickerDialog {

    /**
     * Bundle key prefixes; save and restore append ":" plus the tag's bundle key, so several
     * instances can share one Bundle without overwriting each other's date or flag.
     */
    private final static String KEY_SKIP_DATE_PICKER = DateTimePickerDialog.class.getName() + ":skipDatePicker";
    private final static String KEY_DATE = "perigonMobile:date";
    /**
     * Supplies the fragment tag used by both pickers; its bundle key is the constructor argument,
     * which also namespaces the saved date and flag.
     */
    private final UniqueTag _dialogTag;
    /**
     * When true, show opens the time picker directly and the date part of _date stays as given.
     */
    private boolean _skipDatePicker = false;
    private DateResultListener _listener;
    private Date _date;
    /**
     * Remembered by show so later steps can open the next picker; while null, both
     * show*DialogFragment methods do nothing.
     */
    private FragmentManager _fragmentManager;

    /**
     * The tag becomes the bundle key that suffixes the saved date and skip-flag keys.
     */
    public DateTimePickerDialog(String tag) {
        _dialogTag = new UniqueTag() {

            @Override
            protected String getBundleKey() {
                return tag;
            }
        };
    }

    /**
     * Uses a bundle key derived from the class name, so every instance built this way uses the
     * same saved-state keys.
     */
    public DateTimePickerDialog() {
        this(DateTimePickerDialog.class.getName() + ":dateTimePickerDialog");
    }

    /**
     * Lazily fills _date when show got null or nothing was restored: the current moment passed
     * through DateHelper.setTimeOfDay with hour 23 and minute 59. Every later step works on this
     * field.
     */
    private Date getOrCreateDate() {
        if (_date == null) {
            _date = DateHelper.setTimeOfDay(new Date(), 23, 59);
        }

        return _date;
    }

    /**
     * Merges the chosen hour and minute into the held date and reports it. _listener is used
     * without a null check, so setOnDismissListener must run before a time can be chosen. For
     * example, a held date at 23:59 and a pick of 8 and 15 gives setTimeOfDay(date, 8, 15).
     */
    private void handleTimePickerResult(TimePicker timePicker, int hour, int minute) {
        _date = DateHelper.setTimeOfDay(getOrCreateDate(), hour, minute);
        _listener.onDateSet(_date);
    }

    /**
     * Second step after the date picker: a null date falls back to the default through
     * getOrCreateDate, then the time picker opens on the stored date.
     */
    private void handleDatePickerResult(Date date) {
        _date = date;
        showTimePickerDialogFragment(getOrCreateDate());
    }

    /**
     * Returns to the date step, starting from the date currently held.
     */
    private void handleTimePickerNeutralAction() {
        showDatePickerDialogFragment(getOrCreateDate());
    }

    /**
     * Each picker is subscribed before it is shown, so its result reaches this instance; the
     * shared tag lets show and restart find it again.
     */
    private void showDatePickerDialogFragment(Date date) {
        if (_fragmentManager != null) {
            DatePickerDialogFragment dialog = DatePickerDialogFragment.newInstance(date);
            subscribeToDialog(dialog);
            dialog.show(_fragmentManager, getDateTimePickerDialogTag());
        }
    }

    /**
     * Seeds the time picker with the hour and minute of date, plus the date formatted by
     * DateHelper.dateFormat as the third argument.
     */
    private void showTimePickerDialogFragment(Date date) {
        if (_fragmentManager != null) {
            TimePickerDialogFragment dialog = TimePickerDialogFragment.newInstance(
                    DateHelper.getHourOfDay(date),
                    DateHelper.getMinute(date),
                    DateHelper.dateFormat.format(date));
            subscribeToDialog(dialog);
            dialog.show(_fragmentManager, getDateTimePickerDialogTag());
        }
    }

    /**
     * The method reference captures this, so calling it again on a surviving fragment redirects
     * its callback to the current instance.
     */
    private void subscribeToDialog(DatePickerDialogFragment dialog) {
        dialog.setOnDismissListener(this::handleDatePickerResult);
    }

    private void subscribeToDialog(TimePickerDialogFragment dialog) {
        dialog.setOnTimeSetListener(this::handleTimePickerResult);

        // Lets the user step back from the time picker to the date picker.
        dialog.setNeutralActionListener(this::handleTimePickerNeutralAction);
    }

    public String getDateTimePickerDialogTag() {
        return _dialogTag.getTag();
    }

    /**
     * Meant for use after restoreInstanceState. If a picker with this tag is still attached, it
     * sets the listener and rebinds the picker through show. Otherwise it returns without touching
     * the listener.
     */
    public void restart(FragmentManager fragmentManager, DateResultListener onDateResultListener) {
        Fragment dialog = fragmentManager.findFragmentByTag(getDateTimePickerDialogTag());
        if (!(dialog instanceof DatePickerDialogFragment) && !(dialog instanceof TimePickerDialogFragment)) {
            return;
        }

        setOnDismissListener(onDateResultListener);
        show(fragmentManager);
    }

    /**
     * Restores the tag first because the date and flag keys depend on _dialogTag.getBundleKey();
     * the flag defaults to false when missing.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        _dialogTag.restore(savedInstanceState);

        _date = BundleUtils.getDate(savedInstanceState, KEY_DATE + ":" + _dialogTag.getBundleKey());
        _skipDatePicker = BundleUtils.getBoolean(savedInstanceState, KEY_SKIP_DATE_PICKER + ":" + _dialogTag.getBundleKey(), false);
    }

    /**
     * Writes under the same tag-suffixed keys that restoreInstanceState reads, so both key formats
     * must stay in step.
     */
    public void saveInstanceState(Bundle outState) {
        _dialogTag.save(outState);

        BundleUtils.putDate(outState, KEY_DATE + ":" + _dialogTag.getBundleKey(), _date);
        BundleUtils.putBoolean(outState, KEY_SKIP_DATE_PICKER + ":" + _dialogTag.getBundleKey(), _skipDatePicker);
    }

    /**
     * Receives the combined date from handleTimePickerResult.
     */
    public void setOnDismissListener(DateResultListener onDismissListener) {
        _listener = onDismissListener;
    }

    /**
     * Overwrites the remembered date and skip flag; a null currentDate lets getOrCreateDate supply
     * the default.
     */
    public void show(FragmentManager fragmentManager, Date currentDate, boolean skipDatePicker) {
        _date = currentDate;
        _skipDatePicker = skipDatePicker;

        show(fragmentManager);
    }

    /**
     * The manager is stored even when null, which keeps later picker openings disabled until show
     * is called again with one.
     */
    public void show(FragmentManager fragmentManager) {
        _fragmentManager = fragmentManager;

        if (fragmentManager == null) {
            return;
        }

        // A picker already attached under this tag, for example after recreation, is rebound
        // instead of a second one being shown.
        Fragment dialog = fragmentManager.findFragmentByTag(getDateTimePickerDialogTag());
        boolean isTimePicker = dialog instanceof TimePickerDialogFragment;

        if (isTimePicker || dialog instanceof DatePickerDialogFragment) {
            if (isTimePicker) {
                subscribeToDialog((TimePickerDialogFragment) dialog);
            } else {
                subscribeToDialog((DatePickerDialogFragment) dialog);
            }

            return;
        }

        // Picks the first step: the time picker when skipping, otherwise the date picker, both
        // starting from the held or default date.
        if (_skipDatePicker) {
            showTimePickerDialogFragment(getOrCreateDate());
        } else {
            showDatePickerDialogFragment(getOrCreateDate());
        }
    }

    /**
     * Gets the final date once the time step completes.
     */
    public interface DateResultListener {

        void onDateSet(Date date);
    }
}
