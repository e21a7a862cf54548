/*
 * Shows a chosen date, optionally with a time, in a non-editable text field and lets the user pick
 * it through dialog fragments. A click opens a DatePickerDialogFragment under a random tag. Its
 * onOkay stores the date and, when time display is on, chains a TimePickerDialogFragment whose
 * onTimeSet adds the hour and minute to the chosen day. Registered InteractionListeners hear
 * changes made through the dialogs or the clear icon, but not through setDate. The date and the
 * dialog tag are saved in SavedState so that, after recreation, the open dialog is found again and
 * wired back to this view. Clicks open nothing until setFragmentManager has been given a manager.
 */
package ch.root.perigonmobile.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.DateHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.UUID;

public class DatePicker extends RelativeLayout implements DatePickerDialogFragment.OnResultListener, TimePickerDialog.OnTimeSetListener {

  /**
   * Because the listeners are kept in a HashSet, duplicates are ignored and the order of
   * notification is unspecified.
   */
  private HashSet<InteractionListener> _listeners = new HashSet<>();

  private FragmentManager _fragmentManager;

  private TextInputEditText _dateInputText;
  private TextInputLayout   _editTextInputLayout;
  /**
   * Stored value. getDate strips the time from it unless time display is on.
   */
  private Date _date;

  private boolean _showTime;

  /**
   * Boxed so that null means no default. Both hour and minute must be set before the time dialog
   * uses them.
   */
  private Integer _defaultHour;

  private Integer _defaultMinute;

  private String _nullValueName;

  /**
   * Maps a date to the text shown in place of the formatted date. Lookups use the same value
   * getDate would return, so with time hidden the key is the day part.
   */
  private LinkedHashMap<Date, CharSequence> _specialValues = new LinkedHashMap<>();

  /**
   * Tag of the dialog fragment currently shown, or null. It is saved in SavedState so that
   * restoreDialogFragment can find the fragment again.
   */
  private String _shownDialogFragmentTag;

  private final OnClickListener _onClickListener = view -> {
    // The tag is kept across clicks until a result arrives. The findFragmentByTag check stops a
    // second dialog from opening while one is still showing.
    if (_shownDialogFragmentTag == null) {
      _shownDialogFragmentTag = UUID.randomUUID().toString();
    }
    if (_fragmentManager.findFragmentByTag(_shownDialogFragmentTag) == null) {
      DatePickerDialogFragment dialogFragment = DatePickerDialogFragment.newInstance(getDate());
      dialogFragment.setOnDismissListener(DatePicker.this);
      dialogFragment.show(_fragmentManager, _shownDialogFragmentTag);
    }
  };

  public DatePicker(Context context) {
    this(context, null);
  }

  public DatePicker(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DatePicker(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs);
    // Saving is enabled so that onSaveInstanceState runs for this view. The framework stores that
    // state only for views that have an id.
    setSaveEnabled(true);

    _editTextInputLayout = new TextInputLayout(new ContextThemeWrapper(context, R.style.textAppearanceEditBaseTextInput));
    _editTextInputLayout.setHintEnabled(true);
    _editTextInputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
    _editTextInputLayout.setEndIconDrawable(R.drawable.ic_close_black_24dp);
    _editTextInputLayout.setEndIconContentDescription(R.string.LabelDelete);
    _editTextInputLayout.setEndIconOnClickListener(v -> clear());
    _editTextInputLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    _dateInputText = new TextInputEditText(new ContextThemeWrapper(context, R.style.textAppearanceEditBaseTextInput));
    _editTextInputLayout.addView(_dateInputText);
    _dateInputText.setTextColor(ContextCompat.getColor(_dateInputText.getContext(), R.color.black_primary));
    // Focus, cursor and soft keyboard are all switched off, so a tap only triggers the click
    // listener instead of editing the text.
    _dateInputText.setShowSoftInputOnFocus(false);
    _dateInputText.setCursorVisible(false);
    _dateInputText.setTextIsSelectable(false);
    _dateInputText.setFocusable(false);
    _dateInputText.setFocusableInTouchMode(false);
    addView(_editTextInputLayout);
    _dateInputText.setText(R.string.LabelChooseDate);
    _dateInputText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

    // _showTime is still false at this point, so the date-only label is chosen here. setShowTime
    // replaces it later.
    _nullValueName = context.getString(isShowTime() ? R.string.LabelChooseDateAndTime : R.string.LabelChooseDate);

    setDate(null);
  }

  public void setHint(CharSequence text) {
    _editTextInputLayout.setHint(text);
  }

  public void setHelperText(CharSequence text) {
    _editTextInputLayout.setHelperText(text);
  }

  /**
   * Runs from the end icon. Unlike a plain setDate call, it also tells the listeners, passing
   * null.
   */
  private void clear() {
    setDate(null);
    notifyListener(getDate());
  }

  public void setHintDisabled() {
    _editTextInputLayout.setHintEnabled(false);
  }

  private void notifyListener(Date selectedDate) {
    for (InteractionListener listener : _listeners) {
      if (listener != null) {
        listener.onSelectionChanged(selectedDate);
      }
    }
  }

  /**
   * Gives the fragment found under the saved tag this view as its listener again, picking the
   * setter by the fragment's type.
   */
  private void restoreDialogFragment() {
    if (_fragmentManager != null && _shownDialogFragmentTag != null) {
      Fragment fragment = _fragmentManager.findFragmentByTag(_shownDialogFragmentTag);
      if (fragment != null) {
        if (fragment instanceof DatePickerDialogFragment) {
          DatePickerDialogFragment dialogFragment = (DatePickerDialogFragment)fragment;
          dialogFragment.setOnDismissListener(this);
        } else if (fragment instanceof TimePickerDialogFragment) {
          TimePickerDialogFragment dialogFragment = (TimePickerDialogFragment)fragment;
          dialogFragment.setOnTimeSetListener(this);
        }
      }
    }
  }

  public void setReadOnly(boolean readOnly) {
    _dateInputText.setEnabled(!readOnly);
    refreshEndIconVisibility();
  }

  /**
   * Only this view's own state is frozen and thawed, not that of the inner field, so setDate
   * rebuilds the text from the saved date.
   */
  @Override
  protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
    dispatchThawSelfOnly(container);
  }

  @Override
  protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
    dispatchFreezeSelfOnly(container);
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    if (!(state instanceof DatePicker.SavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }

    SavedState datePickerSavedState = (SavedState)state;
    super.onRestoreInstanceState(datePickerSavedState.getSuperState());

    setDate(datePickerSavedState._date);
    _shownDialogFragmentTag = datePickerSavedState._shownDialogFragmentTag;

    // This wires the dialog back only if the fragment manager is already set when the state is
    // restored.
    restoreDialogFragment();
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(superState);

    ss._date = getDate();
    ss._shownDialogFragmentTag = _shownDialogFragmentTag;

    return ss;
  }

  public Date getDate() {
    return _date == null ? null : isShowTime() ? _date : DateHelper.getDate(_date);
  }

  public void setDate(Date date) {
    _date = date;
    // The text is the null label for null, otherwise the weekday date format, with time when time
    // display is on. A matching special value overrides both.
    CharSequence displayText = date == null ? _nullValueName : isShowTime() ? DateHelper.weekDayDateTimeFormat.format(_date) : DateHelper.weekDayDateFormat.format(_date);

    Date keyDate = isShowTime() ? _date : DateHelper.getDate(_date);
    if (_date != null && _specialValues.containsKey(keyDate)) {
      displayText = _specialValues.get(keyDate);
    }

    _dateInputText.setText(displayText);

    // Any error shown is cleared on every call, including setDate(null).
    setError(null);
    refreshEndIconVisibility();
  }

  private void refreshEndIconVisibility() {
    // The clear icon shows only when a value is set and the field is enabled.
    _editTextInputLayout.setEndIconVisible(_date != null && _dateInputText.isEnabled());
  }

  public void addSpecialValue(Date date, CharSequence specialValueName) {
    _specialValues.put(date, specialValueName);
  }

  /**
   * returns the error currently shown by the input layout
   */
  public CharSequence getError() {
    return _editTextInputLayout.getError();
  }

  public void setInputType(int inputType) {
    _dateInputText.setInputType(inputType);
  }

  /**
   * Returns true in every case.
   */
  public boolean setError(CharSequence text) {
    // only touch the layout when setting an error or clearing an existing one
    if (text != null || _editTextInputLayout.getError() != null) {
      _editTextInputLayout.setError(text);
    }
    return true;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    _dateInputText.setEnabled(enabled);
    refreshEndIconVisibility();
  }

  public boolean isShowTime() {
    return _showTime;
  }

  public void setShowTime(boolean showTime) {
    _showTime = showTime;
    _nullValueName = getContext().getString(_showTime ? R.string.LabelChooseDateAndTime : R.string.LabelChooseDate);
    // This shows the null label even when a date is set, without changing _date.
    _dateInputText.setText(_nullValueName);
    setInputType(_showTime ? EditorInfo.TYPE_NULL : EditorInfo.TYPE_DATETIME_VARIATION_DATE);
  }

  public void setDefaultTime(int defaultHour, int defaultMinute) {
    _defaultHour = defaultHour;
    _defaultMinute = defaultMinute;
  }

  public CharSequence getText() {
    return _dateInputText.getText();
  }

  @Override
  public void onOkay(Date selectedDate) {
    // The tag is cleared first so that a later click opens a new dialog. When time display is on,
    // the time dialog gets a fresh tag below.
    _shownDialogFragmentTag = null;

    Date dateOld = _date;
    setDate(selectedDate);

    if (isShowTime()) {
      int hour;
      int minute;
      // The starting time comes from the previous value if there was one, else from the default
      // time when both parts are set, else from the picked date. Example: an old value at 14:30
      // starts the dialog at 14:30, whatever time the new date holds.
      if (dateOld == null) {
        if (_defaultHour != null && _defaultMinute != null) {
          hour = _defaultHour;
          minute = _defaultMinute;
        } else {
          hour = DateHelper.getHourOfDay(selectedDate);
          minute = DateHelper.getMinute(selectedDate);
        }
      } else {
        hour = DateHelper.getHourOfDay(dateOld);
        minute = DateHelper.getMinute(dateOld);
      }
      _shownDialogFragmentTag = UUID.randomUUID().toString();
      TimePickerDialogFragment timePickerDialogFragment = TimePickerDialogFragment.newInstance(hour, minute);
      timePickerDialogFragment.setOnTimeSetListener(this);
      timePickerDialogFragment.show(_fragmentManager, _shownDialogFragmentTag);
    }

    // Listeners hear of the date at once, before any time is picked, and hear again from
    // onTimeSet.
    notifyListener(selectedDate);
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    _shownDialogFragmentTag = null;

    Date date = getDate();

    // Takes the day part of the current value and adds hourOfDay*60+minute minutes. For example,
    // 9:15 adds 555 minutes.
    Date newDate = DateHelper.getDate(date);
    newDate = DateHelper.addMinutesToDate(newDate, hourOfDay * 60 + minute);

    setDate(newDate);
    notifyListener(getDate());
  }

  public interface InteractionListener {

    void onSelectionChanged(Date date);
  }

  public void registerListener(InteractionListener listener) {
    if (listener != null) {
      _listeners.add(listener);
    }
  }

  public void removeListener(InteractionListener listener) {
    _listeners.remove(listener);
  }

  public void setFragmentManager(final FragmentManager fm) {
    _fragmentManager = fm;
    // The click listener is attached only when a manager is given. Passing null leaves any earlier
    // listener in place.
    if (_fragmentManager != null && _dateInputText != null) {
      _dateInputText.setOnClickListener(_onClickListener);
    }
  }

  public void setNullDisplayText(String nullDisplayText) {
    _nullValueName = nullDisplayText;
    // Runs setDate again so that the new label shows if no date is set.
    setDate(_date);
  }

  static class SavedState extends BaseSavedState {

    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

      @Override
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      @Override
      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }

    };

    Date   _date;
    String _shownDialogFragmentTag;

    /**
     * Marker written in place of the epoch time for a null date. A Date whose time is exactly -1
     * ms therefore also reads back as null.
     */
    private static final long NULL = -1;

    private SavedState(Parcel in) {
      super(in);
      // The read order must match writeToParcel: the time first, then the tag.
      long time = in.readLong();
      _date = time == NULL ? null : new Date(time);
      _shownDialogFragmentTag = in.readString();
    }

    SavedState(Parcelable superState) {
      super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeLong(_date == null ? NULL : _date.getTime());
      dest.writeString(_shownDialogFragmentTag);
    }
  }
}
