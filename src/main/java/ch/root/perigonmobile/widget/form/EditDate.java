/*
 * Wraps a date picker as a form field. It forwards hint, helper text, time display, default time,
 * fragment manager and error to the picker, and turns the picker's change notifications into
 * notifyValueChanged. Layout attributes can turn on time display, set a hint and give a default
 * time as HH:mm. setShowTime, setNullDisplayText and setReadonly each re-apply the current date
 * through setDate. That way, in read-only mode with no null text of its own, an empty date shows
 * blank. validate treats a missing date as an error only when the field is required.
 */
package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.DatePicker;

import java.util.Date;
import java.util.regex.Pattern;

/**
 * Date edit view. Displays a date picker.
 */
public class EditDate extends EditBase {
    /**
     * Accepts 24-hour times from 00:00 to 23:59 with two-digit hour and minute. For example,
     * "7:30" or "24:00" fail, and the default time is then left unset.
     */
    private static final String TIME_PATTERN = "^([0-1][0-9]|2[0-3]):[0-5][0-9]$";

    // Fields
    private final DatePicker _datePicker;
    /**
     * Stays null until setNullDisplayText is called. While it is null, read-only mode blanks the
     * picker's empty-date text.
     */
    private String _nullDisplayText;
    private boolean _isReadOnly;

    public EditDate(Context context) {
        this(context, (AttributeSet) null);
    }

    public EditDate(Context context, AttributeSet attrs) {
        super(context, attrs);

        _datePicker = new DatePicker(context);
        _datePicker.setId(R.id.edit_view);
        // Re-validates on focus change only while an error is showing, so picking a date clears
        // the message but untouched fields are not flagged.
        _datePicker.setOnFocusChangeListener((v, hasFocus) -> {
            if (_datePicker.getError() != null) {
                validate();
            }
        });
        addView(_datePicker);
        _datePicker.registerListener(this::notifyValueChanged);

        if (attrs != null) {
            TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.EditDate);
            setShowTime(typedArray.getBoolean(R.styleable.EditDate_dateShowTime, false));
            setHint(typedArray.getString(R.styleable.EditDate_dateHint));
            String defaultTime = typedArray.getString(R.styleable.EditDate_dateDefaultTime);
            if (!StringT.isNullOrEmpty(defaultTime) && Pattern.matches(TIME_PATTERN, defaultTime)) {
                // The pattern guarantees two numeric parts, so parsing cannot fail. For example,
                // "08:45" gives hour 8 and minute 45.
                String[] parts = defaultTime.split(":");
                setDefaultTime(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            }
            typedArray.recycle();
        }
    }

    public void setHint(CharSequence hint) {
        _datePicker.setHint(hint);
    }

    public void setHintDisabled() {
        _datePicker.setHintDisabled();
    }

    public void setHelperText(CharSequence helperText) {
        _datePicker.setHelperText(helperText);
    }

    public Date getDate() {
        return _datePicker.getDate();
    }

    public void setDate(Date value) {
        _datePicker.setDate(value);

        if (_isReadOnly && _nullDisplayText == null) {
            // In read-only mode without own null display text, an empty date is shown as an empty string
            if (value == null) {
                _datePicker.setNullDisplayText("");
            }
        }
    }

    public DatePicker getDatePicker() {
        return _datePicker;
    }

    public boolean isShowTime() {
        return _datePicker.isShowTime();
    }

    public void setShowTime(boolean value) {
        _datePicker.setShowTime(value);
        // Re-applies the current date after the display format changes, which also runs the
        // read-only empty-date rule again.
        Date date = getDate();
        setDate(date);
    }

    public void setDefaultTime(int hour, int minute) {
        _datePicker.setDefaultTime(hour, minute);
    }

    @Override
    public boolean setError(CharSequence error) {
        _datePicker.setError(error);
        return true;
    }

    public void setFragmentManager(final FragmentManager fragmentManager) {
        _datePicker.setFragmentManager(fragmentManager);
    }

    public void setNullDisplayText(String value) {
        _nullDisplayText = value;
        _datePicker.setNullDisplayText(value);
        // Re-applying the date makes the new null text take effect at once. Passing null restores
        // the blank read-only behaviour in setDate.
        setDate(_datePicker.getDate());
    }

    @Override
    public boolean validate() {
        // A field that is not required is always valid. A required field without a date gets
        // InfoValueRequired and returns false, while a valid result clears any earlier error.
        boolean isValid = !isRequired() || getDate() != null;
        _datePicker.setError(isValid ? null : getContext().getText(R.string.InfoValueRequired));
        return isValid;
    }

    @Override
    public void setReadonly(boolean value) {
        _isReadOnly = value;
        _datePicker.setReadOnly(value);
        // Re-applies the date so the empty-date display matches the new mode. An error already
        // shown is then re-checked, which can clear it.
        setDate(_datePicker.getDate());
        if (_datePicker.getError() != null) {
            validate();
        }
    }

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
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        savedState.restoreHierarchyState(_datePicker);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.saveHierarchyState(_datePicker);
        return state;
    }
}
