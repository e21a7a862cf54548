/*
 * Groups any child views under an optional label, and hides the label whenever its text is empty.
 * Saving and restoring state walks every child by position and packs each child's hierarchy state
 * into this view's own SavedState. Child dispatch into the shared container is turned off.
 */
package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.ViewFactory;

/**
 * Container edit view. Displays child views with a label.
 */
public final class EditContainer extends EditBase {
    // Views
    private TextView _labelView;

    /**
     * Builds no label view. The label and the extra children are only created by the varargs
     * constructor.
     */
    public EditContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditContainer(Context context, View... addViews) {
        this(context, (AttributeSet) null);

        addView(_labelView = new TextView(context));
        _labelView.setPadding(0, 0, ViewFactory.getMediumSpace(), 0);
        _labelView.setVisibility(GONE);

        // A null array adds nothing. Otherwise the views are added after the label, in the given
        // order.
        if (addViews != null) {
            for (View view : addViews) {
                this.addView(view);
            }
        }
    }

    @Override
    public void setLabel(CharSequence value) {
        _labelView.setText(value);
        // Visibility is checked on the text the view ended up holding, so both a null and an empty
        // value hide the label.
        _labelView.setVisibility(StringT.isNullOrEmpty(_labelView.getText()) ? GONE : VISIBLE);
    }

    @Override
    public void setReadonly(boolean value) {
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
        // Each child's state is restored by index, matching the loop in onSaveInstanceState.
        for (int i = 0; i < getChildCount(); i++) {
            savedState.restoreHierarchyState(getChildAt(i));
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        for (int i = 0; i < getChildCount(); i++) {
            state.saveHierarchyState(getChildAt(i));
        }
        return state;
    }
}
