package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.delegate.FunctionR1I1;
import ch.root.perigonmobile.widget.LookupView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A field that may contain a lookup value.
 */
public class EditLookup extends EditBase {
	//region Variables
	private final LookupView _editView;
	private EditLookupInteractionListener _interactionListener;
	private List<EditLookupListener> _listener = new ArrayList<>();
	//endregion

	//region Interfaces
	/**
	 * Called when the value in a {@link EditLookup} has changed.
	 */
	public interface EditLookupListener {
		/**
		 * Called when the user has changed the value.
		 * @param sender	The sender of the changed value.
		 */
		void onValueChanged(EditLookup sender);
	}

	/**
	 * The {@link EditLookup} calls back if it gets information from the UI or if it performs actions with the UI.
	 */
	public interface EditLookupInteractionListener
	{
		/**
		 * Returns the <b>description</b> for a <b>key</b>.
		 * @param sender	The caller.
		 * @param key The key to get the record description.
		 * @return The value of an key, is <b>NULL</b>, then <b>key</b> equal <b>NULL</b> or the key does not exist.
		 */
		@Nullable String onGetDisplayText(@NonNull EditLookup sender, @Nullable UUID key);

		/**
		 * Searches for a new value.
		 * @param sender	The caller.
		 */
		void onSearch(@NonNull EditLookup sender);
	}
	//endregion

	//region Constructors
	public EditLookup(Context context) {
		this(context, null);
	}

	public EditLookup(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The inner view gets no attributes, so XML attributes apply only to this wrapper; the
		// hint is read from them separately below.
		_editView = new LookupView(context, null);
		// The inner view needs an id so its state can be saved and restored through this view's
		// SavedState.
		_editView.setId(R.id.edit_view);
		_editView.setInteractionListener(new LookupView.LookupViewInteractionListener() {
			@Override
			public String onGetDisplayText(final LookupView sender, final UUID key) {
				// Yields null when no interaction listener is set, which the lookup view receives
				// as "no display text".
				return notifyInteractionListener(listener -> {
					return listener.onGetDisplayText(EditLookup.this, key);
				});
			}

			@Override
			public void onSearch(final LookupView sender) {
				notifyInteractionListener(listener -> {
					listener.onSearch(EditLookup.this);
				});
			}
		});
		// The base class is notified before the registered listeners, so listeners see the base
		// state already updated.
		_editView.registerListener(sender -> {
			// Only events from this field's own inner view are forwarded.
			if (sender == _editView) {
				notifyValueChanged(sender.getValue());
				notifyListener((listener) -> listener.onValueChanged(this));
			}
		});
		// Revalidates on focus loss only while an error is shown, so a corrected value clears its
		// error but untouched fields are not flagged.
		_editView.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus && _editView.getError() != null) {
				validate();
			}
		});

		addView(_editView);

		TypedArray typedArray;
		if (attrs != null) {
			typedArray = getResources().obtainAttributes(attrs, R.styleable.EditLookup);
			setHint(typedArray.getString(R.styleable.EditLookup_lookupHint));

			typedArray.recycle();
		}
	}
	//endregion

	//region Methods
	//region Overrides
	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		// Children are not frozen into the shared container, because every field uses the same
		// R.id.edit_view and their entries would overwrite each other.
		dispatchThawSelfOnly(container);
	}

	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		dispatchFreezeSelfOnly(container);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state was produced by onSaveInstanceState of this class.
		EditLookup.SavedState ss = (EditLookup.SavedState)state;
		super.onRestoreInstanceState(ss.getSuperState());
		ss.restoreHierarchyState(_editView);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		EditLookup.SavedState ss = new EditLookup.SavedState(superState);
		ss.saveHierarchyState(_editView);
		return ss;
	}
	//endregion

	//region Helpers
	private void notifyInteractionListener(FunctionR0I1<EditLookupInteractionListener> method) {
		// The field is read once, so the null check and the call use the same listener.
		EditLookupInteractionListener interactionListener = _interactionListener;
		if (interactionListener == null || method == null)
			return;

		method.invoke(interactionListener);
	}

	/**
	 * Returns null when no interaction listener or no method is given.
	 */
	private <T> T notifyInteractionListener(FunctionR1I1<T, EditLookupInteractionListener> method) {
		EditLookupInteractionListener interactionListener = _interactionListener;
		if (interactionListener == null || method == null)
			return null;

		return method.invoke(interactionListener);
	}

	private void notifyListener(FunctionR0I1<EditLookupListener> method) {
		if (method == null)
			return;

		// Listeners must not register or remove listeners inside onValueChanged, because changing
		// the list during this loop throws ConcurrentModificationException.
		for (EditLookupListener listener : _listener) {
			if (_listener == null)
				continue;

			method.invoke(listener);
		}
	}
	//endregion

	/**
	 * Sets the helper text of this EditBase.
	 * @param helperText  the text to display as helper.
	 */
	public void setHelperText(CharSequence helperText) {
		_editView.setHelperText(helperText);
	}

	/**
	 * Sets the hint for the EditBase.
	 * @param hint The new hint.
	 */
	public void setHint(CharSequence hint) {
		_editView.setHint(hint);
	}

	/**
	 * Returns the current value.
	 */
	public UUID getValue() {
		return _editView.getValue();
	}

	/**
	 * Sets the key. The display text is requested from the
	 * {@link EditLookupInteractionListener#onGetDisplayText interaction listener}.
	 * @param key value to set
	 */
	public void setValue(final UUID key) {
		_editView.setValue(key);
	}

	/**
	 * Registers a listener to get informed when the value has changed.
	 * @param listener The listener that gets informed when the value has changed.
	 */
	public void registerListener(EditLookupListener listener) {
		// Null and duplicate listeners are ignored, so each listener is notified once per change.
		if (listener == null || _listener.contains(listener))
			return;

		_listener.add(listener);
	}

	/**
	 * Removes a listener.
	 * @param listener The listener that gets removed.
	 */
	public void removeListener(EditLookupListener listener) {
		_listener.remove(listener);
	}

	/**
	 * Sets an error text, so it will be displayed as error information.
	 * @param error The error text.
	 */
	@Override
	public boolean setError(CharSequence error) {
		// Always reports the error as set.
		_editView.setError(error);
		return true;
	}

	/**
	 * Registers a interaction listener that uses the listener when the control needs to
	 * perform some actions.
	 * @param interactionListener The interface to perform actions.
	 */
	public void setInteractionListener(EditLookupInteractionListener interactionListener) {
		if (_interactionListener != interactionListener)
			_interactionListener = interactionListener;
	}

	/**
	 * Sets the control in multiline mode.
	 * @param multiline Indicates if the control is multiline.
	 */
	public void setMultiline(boolean multiline) {
		_editView.setMultiline(multiline);
	}

	/**
	 * Set this control to read-only or read-write.
	 * @param readonly The new readonly state.
	 */
	@Override
	public void setReadonly(boolean readonly) {
		_editView.setReadOnly(readonly);
	}

	/**
	 * Validates the field with the specified rules. Sets the {@link EditBase#setError error} if
	 * the field is invalid.
	 * @return <code>true</code> if the field is valid.
	 */
	@Override
	public boolean validate() {
		// A required field with no key fails before the base rules run.
		if (isRequired() && _editView.getValue() == null) {
			_editView.setError(getContext().getString(R.string.InfoValueRequired));
			return false;
		}

		// The own error is cleared first, so only a failure from the base validation can show an
		// error.
		_editView.setError(null);
		return super.validate();
	}
	//endregion
}
