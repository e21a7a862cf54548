/*
 * Presents an image gallery as a form field with an optional label, and reports each change of the
 * gallery's items through notifyValueChanged. Errors, read-only mode and item selection are
 * forwarded to the gallery. validate reports an empty gallery as missing when the field is
 * required. The gallery's state is saved inside this view's own SavedState, and child dispatch
 * into the shared container is limited to this view.
 */
package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.ImageGallery;
import ch.root.perigonmobile.widget.OnItemListener;
import ch.root.perigonmobile.widget.ViewFactory;

public class EditImageGallery extends EditBase {
    // Views
    private final ImageGallery _imageGallery;
    private TextView _labelView;

    public EditImageGallery(Context context) {
        this(context, null);
    }

    public EditImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);

        _labelView = new TextView(context);
        addView(_labelView);
        _labelView.setPadding(0, 0, ViewFactory.getMediumSpace(), 0);
        // Stays hidden until setLabel gives it non-empty text.
        _labelView.setVisibility(GONE);

        _imageGallery = new ImageGallery(getContext());
        addView(_imageGallery);
        _imageGallery.setId(R.id.edit_view);
        // The gallery's current item list is passed on as the changed value.
        _imageGallery.registerItemsChangedListener((items) -> notifyValueChanged(items));
    }

    @Override
    public void setLabel(CharSequence value) {
        _labelView.setText(value);
        // Visibility follows the text the label now holds, so null or empty hides it.
        _labelView.setVisibility(StringT.isNullOrEmpty(_labelView.getText()) ? GONE : VISIBLE);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // The gallery has the fixed id edit_view. Saving only this view keeps several galleries in
        // one form from sharing one container entry.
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
        savedState.restoreHierarchyState(_imageGallery);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.saveHierarchyState(_imageGallery);
        return state;
    }

    public ImageGallery getImageGallery() {
        return _imageGallery;
    }

    @Override
    public boolean setError(CharSequence error) {
        _imageGallery.setError(error);
        return true;
    }

    public void setOnItemSelectedListener(OnItemListener<ImageAdapterItem> onItemSelectedListener) {
        _imageGallery.setOnItemSelectedListener(onItemSelectedListener);
    }

    @Override
    public void setReadonly(boolean value) {
        _imageGallery.setReadOnly(value);
    }

    @Override
    public boolean validate() {
        // Only the required-and-empty case sets an error. A passing check returns true without
        // changing the error that is shown.
        if (isRequired() && _imageGallery.getItems().isEmpty()) {
            setError(getContext().getString(R.string.InfoValueRequired));
            return false;
        }
        return true;
    }
}
