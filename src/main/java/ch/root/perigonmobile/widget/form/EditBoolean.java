/*
 * Edits a yes/no value with a check box, and in read-only mode shows a separate label and a
 * localized Yes/No text in its place. Every change of the check state is reported through
 * notifyValueChanged, and setValue keeps the read-only text in step with the value. Only the check
 * box and the read-only text are saved and restored. Their state travels inside this view's own
 * SavedState instead of being written by the children into the shared container.
 */
package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.CheckBox;
import android.widget.TextView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.widget.ViewFactory;

/**
 * Boolean edit view.
 */
public class EditBoolean extends EditBase {
    // Views
    private final CheckBox _checkBox;
    private final TextView _readOnlyView;
    private TextView _labelView;

    public EditBoolean(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In edit mode the check box shows the label text itself, so this label is visible only in
        // read-only mode.
        _labelView = new TextView(context);
        addView(_labelView);
        _labelView.setPadding(0, 0, ViewFactory.getMediumSpace(), 0);
        _labelView.setVisibility(GONE);

        _readOnlyView = new TextView(context);
        addView(_readOnlyView);
        _readOnlyView.setId(R.id.text_view);
        _readOnlyView.setPadding(0, ViewFactory.getSmallSpace(), 0, ViewFactory.getSmallSpace());
        _readOnlyView.setVisibility(GONE);
        // Lets the Yes/No text be saved and restored with the view's state, not only the check
        // mark.
        _readOnlyView.setFreezesText(true);
        ViewUtilities.setTextAppearance(_readOnlyView, android.R.style.TextAppearance_Medium);

        _checkBox = new CheckBox(context);
        addView(_checkBox);
        _checkBox.setId(R.id.edit_view);
        // The listener also fires when setValue changes the check state, so values set from code
        // are reported as well.
        _checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> notifyValueChanged(isChecked));

        if (attrs != null) {
            TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.EditBoolean);
            setLabel(typedArray.getString(R.styleable.EditBoolean_booleanLabel));
            typedArray.recycle();
        }
    }

    public Boolean getValue() {
        return _checkBox.isChecked();
    }

    public void setValue(boolean value) {
        _checkBox.setChecked(value);
        // Derives the read-only text from the value. For example, true shows the LabelYes string
        // and false shows LabelNo.
        _readOnlyView.setText(getContext().getString(value ? R.string.LabelYes : R.string.LabelNo));
    }

    @Override
    public boolean setError(CharSequence error) {
        _checkBox.setError(error);
        return true;
    }

    @Override
    public void setLabel(CharSequence value) {
        _checkBox.setText(value);
        _labelView.setText(value);
    }

    @Override
    public void setReadonly(boolean value) {
        // Exactly one of the check box and the read-only pair is visible in each mode.
        _readOnlyView.setVisibility(value ? VISIBLE : GONE);
        _checkBox.setVisibility(value ? GONE : VISIBLE);
        _labelView.setVisibility(value ? VISIBLE : GONE);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // The children carry fixed ids (edit_view, text_view). Saving only this view keeps several
        // such fields in one form from overwriting each other's entries in the shared container.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState below. The super state is
        // restored first, then each child in the order it was saved.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        savedState.restoreHierarchyState(_checkBox);
        savedState.restoreHierarchyState(_readOnlyView);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.saveHierarchyState(_checkBox);
        state.saveHierarchyState(_readOnlyView);
        return state;
    }
}
