package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.tools.inputfilter.Windows1252InputFilter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A field showing text.
 * This control is a overlay for a {@link android.widget.EditText EditText}.
 */
public class EditText extends EditBase {
	//region Variables
	protected TextInputLayout _editTextInputLayout;
	protected android.widget.EditText _editView;
	/**
	 * Holds the first value passed to setMultiline other than by setReadonly; stays null until
	 * then and is used by setReadonly to restore the mode.
	 */
	private Boolean _initialIsMultiline;
	private View.OnFocusChangeListener _onFocusChangeListener;
	/**
	 * Set to false through doNotValidateWhenSetReadOnlyIsCalled.
	 */
	private boolean _validateWhenSetReadonly = true;

	//endregion

	//region Constructors
	/**
	 * Constructor of the {@link EditText}.
	 * @param context The context for the EditText.
	 * @param attrs Optional AttributeSet for the EditText.
	 */
	public EditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The layout must exist first, because the edit view is created from its themed context.
		this.createTextInputLayout(context);
		_editView = new TextInputEditText(_editTextInputLayout.getContext());
		_editTextInputLayout.addView(_editView);

		// Adds the layout to this view and applies the XML attributes.
		this.initEditView(attrs);
	}
	//endregion

	//region Methods
	//region Overrides
	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		// Children are kept out of the shared container because every field uses the same
		// R.id.edit_view.
		dispatchThawSelfOnly(container);
	}

	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		dispatchFreezeSelfOnly(container);
	}
	//endregion

	//region Helpers
	protected void createTextInputLayout(Context context) {
		_editTextInputLayout = new TextInputLayout(new ContextThemeWrapper(context, R.style.textAppearanceEditBaseTextInput));
		_editTextInputLayout.setHintEnabled(true);
	}

	protected void initEditView(AttributeSet attrs) {
		TypedArray typedArray;
		_editView.setId(R.id.edit_view);
		// Default type, replaced by the XML input type below when attributes are given.
		_editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		_editView.setTextColor(ContextCompat.getColor(_editView.getContext(), R.color.black_primary));
		// The listener stays on the inner view; callers' listeners are stored by
		// setOnFocusChangeListener and chained here, so they cannot replace the revalidation.
		_editView.setOnFocusChangeListener((v, hasFocus) -> {
			// Revalidates on focus loss only while an error is shown, so empty untouched fields
			// are not flagged.
			if (!hasFocus && _editTextInputLayout.getError() != null) {
				validate();
			}

			if (_onFocusChangeListener != null)
				_onFocusChangeListener.onFocusChange(v, hasFocus);
		});

		addView(_editTextInputLayout);

		_editView.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(android.text.Editable s) {
				// Fires on every change, including setText.
				notifyValueChanged(_editView.getText());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});

		//region Filter
		_editView.setFilters(new InputFilter[]{Windows1252InputFilter.getInstance()});

		//endregion

		//region TypedArray
		if (attrs != null) {
			typedArray = getResources().obtainAttributes(attrs, R.styleable.EditText);
			setInputType(typedArray.getInt(R.styleable.EditText_formInputType, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES));
			setHint(typedArray.getString(R.styleable.EditText_formTextHint));
			setHelperText(typedArray.getString(R.styleable.EditText_formSupportText));

			typedArray.recycle();
		}
		//endregion
	}

	/**
	 * Replaces all flags, including the multiline flag.
	 */
	private void setInputType(int inputType) {
		_editView.setInputType(inputType);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		EditText.SavedState ss = (EditText.SavedState)state;
		super.onRestoreInstanceState(ss.getSuperState());
		ss.restoreHierarchyState(_editView);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		EditText.SavedState ss = new EditText.SavedState(superState);
		ss.saveHierarchyState(_editView);
		return ss;
	}
	//endregion

	public void addTextChangedListener(TextWatcher watcher) {
		_editView.addTextChangedListener(watcher);
	}

	public void removeTextChangedListener(TextWatcher watcher) {
		_editView.removeTextChangedListener(watcher);
	}

	/**
	 * Set the listener that will be called when the editor performs an action (e.g. pressing DONE).
	 * @param listener The listener.
	 */
	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
		_editView.setOnEditorActionListener(listener);
	}

	/**
	 * Set to true if the text view can be selectable, false otherwise.
	 * @param isSelectable The selectable value.
	 */
	public void setTextIsSelectable(boolean isSelectable) {
		_editView.setTextIsSelectable(isSelectable);
	}

	public void setCursorVisible(boolean isSelectable) {
		_editView.setCursorVisible(isSelectable);
	}

	@Override
	public void setEnabled(boolean isEnabled) {
		_editView.setEnabled(isEnabled);
	}

	@Override
	public void setOnClickListener(View.OnClickListener click) {
		_editView.setOnClickListener(click);
	}

	public void setSelectAllOnFocus(boolean selectAllOnFocus) {
		_editView.setSelectAllOnFocus(selectAllOnFocus);
	}

	public void setImeOptions(int imeOptions) {
		_editView.setImeOptions(imeOptions);
	}

	/**
	 * Shows a custom end icon.
	 * @param resId resource ID of the icon.
	 */
	public void setCustomEndIcon(int resId) {
		_editTextInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
		_editTextInputLayout.setEndIconDrawable(resId);
		_editTextInputLayout.setEndIconVisible(true);
	}

	/**
	 * Sets the selection text in the EditText.
	 * @param index Try to keep the cursor at this index.
	 */
	public void setSelection(int index) {
		_editView.setSelection(index);
	}

	public Editable getText() {
		return _editView.getText();
	}

	public String getValue() {
		return _editView.getText().toString();
	}

	public boolean isMultiline() {
		return (_editView.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == InputType.TYPE_TEXT_FLAG_MULTI_LINE;
	}

	/**
	 * Sets the field in multiline mode. Multiline mode can be changed, if the readonly flag changes.
	 * @param multiline The field will be set to multiline if <b>true</b> is passed.
	 */
	public void setMultiline(boolean multiline) {
		// Only the first call is remembered as the initial mode.
		if (_initialIsMultiline == null)
			_initialIsMultiline = multiline;

		if (multiline) {
			// Other input type flags are kept; only the multiline bit changes.
			setInputType(_editView.getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		} else {
			setInputType(_editView.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		}
	}

	/**
	 * Sets a custom end icon that is not visible.
	 */
	public void setEndIconPlaceHolder() {
		_editTextInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
		_editTextInputLayout.setEndIconVisible(false);
	}

	@Override
	public boolean setError(@Nullable CharSequence error) {
		// Clearing is skipped while no error is shown.
		if (error != null || _editTextInputLayout.getError() != null) {
			_editTextInputLayout.setError(error);
		}
		return true;
	}

	public void setErrorEnabled(boolean enabled) {
		_editTextInputLayout.setErrorEnabled(enabled);
	}

	public void setFilter(InputFilter inputFilter) {
		// The given filter runs before the Windows-1252 filter and replaces any earlier custom
		// filter.
		_editView.setFilters(new InputFilter[]{inputFilter, Windows1252InputFilter.getInstance()});
	}

	/**
	 * Sets the helper text of the field.
	 * @param text The text to display as helper.
	 */
	public void setHelperText(CharSequence text) {
		_editTextInputLayout.setHelperText(text);
	}

	/**
	 * Sets the suffix to the field. Suffix is the text appended to the value,
	 * but outside of the edit text field.
	 * Eg "5.2 km" and here "km" is the suffix.
	 * @param text The text to display as suffix.
	 */
	public void setSuffixText(CharSequence text) {
		_editTextInputLayout.setSuffixText(text);
	}

	/**
	 * Sets the hint for the field.
	 * @param hint The new hint.
	 */
	public void setHint(CharSequence hint) {
		_editTextInputLayout.setHint(hint);
	}

	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
		// Stored instead of being set on this view; the inner view's focus listener forwards to
		// it.
		_onFocusChangeListener = onFocusChangeListener;
	}

	/**
	 * If setReadonly is false, multiline will be reset to its initial value.
	 * @param readonly The control can have the text set if readonly is <b>false</b>.
	 */
	@Override
	public void setReadonly(boolean readonly) {
		// Read-only always shows multiline; editable returns to the first setMultiline value, or
		// single line if it was never called. The mode set here is not recorded as that value.
		boolean multiline = readonly ? true : (_initialIsMultiline != null ? _initialIsMultiline : false);
		Boolean initialIsMultiline = _initialIsMultiline;

		setMultiline(multiline);
		_initialIsMultiline = initialIsMultiline;
		_editView.setEnabled(!readonly);
		_editView.setShowSoftInputOnFocus(!readonly);
		_editView.setFocusable(!readonly);
		_editView.setFocusableInTouchMode(!readonly);

		// Only an existing error message is revalidated.
		if (_validateWhenSetReadonly) {
			//Revalidate existing error messages.
			if (_editTextInputLayout.getError() != null)
				validate();
		}
	}

	/**
	 * Edit Elemente übernehmen bei setReadonly() automatisch die Validierung des Textes. Diese
	 * Methode schaltet das ab.
	 */
	protected void doNotValidateWhenSetReadOnlyIsCalled() { _validateWhenSetReadonly = false; }

	public void setText(CharSequence text) {
		_editView.setText(text);
	}

	/**
	 * Use this method to hide the hint of this EditText.
	 */
	public void setHintDisabled() {
		_editTextInputLayout.setHintEnabled(false);
	}

	@Override
	public boolean validate() {
		boolean valid = true;

		boolean isEmpty = StringT.isNullOrWhiteSpace(getValue());
		// The length range is checked only for non-empty text when the first filter is a
		// TextLengthInputFilter; empty text gets the required rule below.
		if (!isEmpty && _editView.getFilters().length > 0 && _editView.getFilters()[0] instanceof TextLengthInputFilter) {
			TextLengthInputFilter textLengthInputFilter = (TextLengthInputFilter)_editView.getFilters()[0];

			if (!DoubleT.isInRange(textLengthInputFilter.getMin(), textLengthInputFilter.getMax(), getValue().length())) {
				// The message shows at least 1; a minimum of 0 is shown as 1.
				setError(String.format(getContext().getString(R.string.InfoMinLengthRequired), Math.max(1, textLengthInputFilter.getMin())));
				valid = false;
			} else {
				valid = true;
				setError(null);
			}
		} else {
			// Otherwise only the required rule applies, and whitespace-only text counts as empty.
			valid = !(isRequired() && isEmpty);

			setError(valid ? null : getContext().getText(R.string.InfoValueRequired));
		}

		return valid;
	}
	//endregion
}
