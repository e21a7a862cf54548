/*
 * A form field that shows one choice identified by a UUID: every tap on it is intercepted and
 * passed to an interaction listener's onSearch, and the caller then stores the chosen id with
 * setValue. setValue asks the interaction listener for the text to show and then notifies each
 * registered value listener. Only this view's own state is saved and restored, and that custom
 * SavedState carries both the id and the inner text field's state.
 */
package ch.root.perigonmobile.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.delegate.FunctionR1I1;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class LookupView extends FrameLayout {

    public LookupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.lookup_view, this);

        _lookupTextInputLayout = findViewById(R.id.lookupTextInputLayout);
        _textView = findViewById(R.id.text_view);
        _textView.setTextColor(ContextCompat.getColor(_textView.getContext(), R.color.black_primary));

        // Skipped in the layout editor; the selectable background is set only when the theme
        // attribute resolves to a positive resource id.
        if (!isInEditMode()) {
            var resourceId = ViewUtilities.getThemedResourceId(R.attr.selectableItemBackground, context.getTheme());
            if (resourceId > 0) {
                this.setBackground(ContextCompat.getDrawable(context, resourceId));
            }

            // A click reaches onSearch only when an interaction listener is set; otherwise it does
            // nothing.
            this.setOnClickListener(v -> notifyInteractionListener(iListener -> {
                iListener.onSearch(this);
            }));
        }
    }

    // region Fields

    private final TextInputEditText _textView;

    /**
     * Current selection; null means nothing has been chosen.
     */
    private UUID _value;
    /**
     * Value listeners, kept free of duplicates by registerListener and notified in registration
     * order.
     */
    private List<LookupViewListener> _listener = new ArrayList<>();
    private final TextInputLayout _lookupTextInputLayout;
    private LookupViewInteractionListener _interactionListener;

    // endregion

    // region Public Properties

    public void setMultiline(Boolean multiline){

        if(multiline){
            // Only the multi-line flag bit is set or cleared; all other input type bits are kept.
            _textView.setInputType(_textView.getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        else{
            _textView.setInputType(_textView.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
    }

    // endregion

    // region Public Methods

    public void setHelperText(CharSequence text) {
        _lookupTextInputLayout.setHelperText(text);
    }

    public void setHint (CharSequence hint) {
        _lookupTextInputLayout.setHint(hint);
    }

    // endregion

    // region Private Methods

    private <T> T notifyInteractionListener ( FunctionR1I1<T,LookupViewInteractionListener> nFunction ) {

        // Yields null when there is no interaction listener or no function, which setValue turns
        // into placeholder text.
        return _interactionListener == null || nFunction == null ? null : nFunction.invoke(_interactionListener);
    }

    private void notifyInteractionListener(FunctionR0I1<LookupViewInteractionListener> nAction) {

        if(_interactionListener != null && nAction != null){

            nAction.invoke(_interactionListener);
        }
    }

    private void notifyListener(FunctionR0I1<LookupViewListener> nAction) {

        if (nAction != null) {

            for (var iListener : _listener) {

                nAction.invoke(iListener);
            }
        }
    }

    // endregion

    // region Overriden Methods

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container)
    {
        // Only this view's own state is thawed, so the inner text field is not restored through
        // normal child dispatch; onRestoreInstanceState restores it from SavedState instead.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container)
    {
        dispatchFreezeSelfOnly(container);
    }


    // endregion

    // region Properties

    public String getDisplayText()
    {
        return !StringT.isNullOrEmpty(_textView.getText()) ? _textView.getText().toString() : "";
    }

    /**
     * An error set on the layout wins; otherwise the error set on the text field by the
     * two-argument setError is returned.
     */
    public CharSequence getError() { return _lookupTextInputLayout.getError() != null ? _lookupTextInputLayout.getError() : _textView.getError(); }
    public void setError(final CharSequence nValue)
    {
        // A null message reaches the layout only when an error is present there, so clearing with
        // no error shown is a no-op.
        if(nValue != null || _lookupTextInputLayout.getError() != null) {

            _lookupTextInputLayout.setError(nValue);
        }
    }

    public UUID getValue()
    {
        return _value;
    }
    public void setValue(final UUID nValue)
    {
        // Setting the current value again updates no text and notifies no one.
        if(!Objects.equals(_value, nValue)) {

            _value = nValue;

            // A null value shows the LabelChoseEntry string; an id with no interaction listener,
            // or one whose onGetDisplayText returns null, shows "INVALID_DISPLAY_TEXT".
            var displayText = nValue == null ? getContext().getString(R.string.LabelChoseEntry) : notifyInteractionListener(iListener -> {
                return iListener.onGetDisplayText( this, nValue );
            });
            _textView.setText(displayText != null ? displayText : "INVALID_DISPLAY_TEXT");

            notifyListener(iListener -> iListener.onValueChanged( this ));
        }
    }

    // endregion

    // region Saved Instance State

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        final SavedState savedState = (SavedState) state;
        // The restored id is assigned directly, so no listener is called; the shown text comes
        // from the text field's saved state.
        _value = savedState.value;

        savedState.restoreHierarchyState(_textView);

        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {

        var savedState = new SavedState(super.onSaveInstanceState());
        savedState.value = _value;

        savedState.saveHierarchyState(_textView);

        return savedState;
    }

    private static class SavedState extends ViewUtilities.IsolatedSavedState {

        UUID value;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel source, ClassLoader nClassLoader) {
            super(source, nClassLoader);

            // The UUID is read after the superclass fields, matching the order in writeToParcel.
            value = ParcelableT.readUUID(source);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {

            super.writeToParcel(out, flags);
            ParcelableT.writeUUID(out, value);
        }

        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {

            public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                return new SavedState(source, loader);
            }

            public SavedState createFromParcel(Parcel source) {
                // Without a class loader this delegates with null.
                return createFromParcel(source, null);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };

    }

    // endregion

    // region Public Methods

    public void registerListener(LookupViewListener nListener) {

        // Null and already registered listeners are ignored.
        if (nListener != null && !_listener.contains(nListener)) {
            _listener.add(nListener);
        }
    }

    public void removeListener(LookupViewListener nListener) {

        _listener.remove(nListener);
    }

    public void setError(CharSequence description, Drawable icon) {
        _textView.setError(description, icon);
    }

    public void setInteractionListener (LookupViewInteractionListener nListener){

        this._interactionListener = nListener;
    }


    // endregion

    // region Interface ItemListener

    public interface LookupViewListener {

        void onValueChanged(LookupView lookupView);
    }

    // endregion

    // region Interface InteractionListener

    public interface LookupViewInteractionListener {

        String onGetDisplayText (LookupView lookupView, UUID nValue);
        void onSearch (LookupView lookupView);
    }

    // endregion

    public void setReadOnly(boolean readOnly){
        // Read-only disables the text field, hides the end icon and stops clicks from reaching
        // onSearch.
        _textView.setEnabled(!readOnly);
        _lookupTextInputLayout.setEndIconVisible(!readOnly);
        this.setClickable(!readOnly);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every touch to this view itself, so the inner text field never
        // receives taps and the whole control acts as one click target.
        return true;
    }
}
