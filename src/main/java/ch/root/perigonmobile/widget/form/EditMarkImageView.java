/*
 * A form field that stacks a hidden label, a MarkImageView and a hidden error text inside the
 * EditBase container, in that order. The label and the error text appear only once they hold text.
 * Children never save or restore state on their own; the error text and image view state travel
 * inside this view's SavedState instead. Read-only mode is passed on to the image view.
 */
package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.MarkImageView;
import ch.root.perigonmobile.widget.ViewFactory;

public class EditMarkImageView extends EditBase {
	//region Variables
	private final TextView _errorTextView;
	private final MarkImageView _markImageView;
	private TextView _labelView;
	//endregion

	//region Constructors
	public EditMarkImageView(Context context) {
		this(context, null);
	}

	public EditMarkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		//Label
		_labelView = new TextView(context);
		addView(_labelView);
		_labelView.setPadding(0, 0, ViewFactory.getMediumSpace(), 0);
		_labelView.setVisibility(View.GONE);

		//Image-View
		_markImageView = new MarkImageView(context);
		// Both saved children carry an id because Android keys hierarchy state by view id; the
		// label has none and its text is not kept.
		_markImageView.setId(R.id.edit_view);
		addView(_markImageView);

		//Error
		_errorTextView = new TextView(context);
		_errorTextView.setId(R.id.text_view);
		_errorTextView.setVisibility(View.GONE);
		addView(_errorTextView);
	}
	//endregion

	//region Methods
	@Override
	public void setLabel(CharSequence label) {
		_labelView.setText(label);
		// Visibility is taken from the text the label actually holds, so an empty or null label
		// hides it again.
		_labelView.setVisibility(StringT.isNullOrEmpty(_labelView.getText()) ? View.GONE : View.VISIBLE);
	}

	//region Overrides
	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		// Thawing only this view keeps children with the same ids in several fields on one screen
		// from overwriting each other.
		dispatchThawSelfOnly(container);
	}

	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		dispatchFreezeSelfOnly(container);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		EditMarkImageView.SavedState ss = (EditMarkImageView.SavedState)state;
		super.onRestoreInstanceState(ss.getSuperState());
		ss.restoreHierarchyState(_errorTextView);
		ss.restoreHierarchyState(_markImageView);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		EditMarkImageView.SavedState ss = new EditMarkImageView.SavedState(superState);
		ss.saveHierarchyState(_errorTextView);
		ss.saveHierarchyState(_markImageView);
		return ss;
	}
	//endregion

	public MarkImageView getMarkImageView() {
		return _markImageView;
	}

	@Override
	public boolean setError(CharSequence text) {
		if (_errorTextView != null) {
			_errorTextView.setText(text);
			// Null or whitespace-only text clears the error and hides the view.
			_errorTextView.setVisibility(StringT.isNullOrWhiteSpace(text) ? View.GONE : View.VISIBLE);
			return true;
		}
		return false;
	}

	@Override
	public void setReadonly(boolean readonly) {
		_markImageView.setReadonly(readonly);
	}
	//endregion
}
