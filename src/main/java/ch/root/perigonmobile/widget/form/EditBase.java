package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.customview.view.AbsSavedState;

import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the form fields: a vertical layout holding the field's views, with a required flag,
 * validation, an error text, read-only mode and value change listeners.
 */
// T: the value type; the code uses the class raw or as EditBase<?>.
public abstract class EditBase<T> extends LinearLayout {
    /**
     * Called when the value of a field changes.
     */
    public interface OnValueChangedListener {
        void onValueChanged(EditBase sender, Object value);
    }

    private final List<OnValueChangedListener> _valueChangedListeners = new ArrayList<>();
    private boolean _isRequired;
    private boolean _preventNextValueChangedNotification;
    private TextView _labelView;

    public EditBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addLabelView(context);
    }

    /**
     * Adds the label view that setLabel fills, hidden until it has text. Subclasses that clear
     * their children call it again.
     */
    protected void addLabelView(Context context) {
        _labelView = new TextView(context);
        _labelView.setPadding(0, 0, ViewFactory.getMediumSpace(), 0);
        _labelView.setVisibility(GONE);
        addView(_labelView);
    }

    public void setLabel(CharSequence value) {
        _labelView.setText(value);
        _labelView.setVisibility(StringT.isNullOrEmpty(_labelView.getText()) ? GONE : VISIBLE);
    }

    public boolean isRequired() {
        return _isRequired;
    }

    public void setRequired(boolean value) {
        _isRequired = value;
    }

    /**
     * @return false if this field cannot show an error.
     */
    public boolean setError(CharSequence error) {
        return false;
    }

    public abstract void setReadonly(boolean value);

    /**
     * @return true if the value is valid.
     */
    public boolean validate() {
        return true;
    }

    public void addValueChangedListener(OnValueChangedListener listener) {
        if (listener != null && !_valueChangedListeners.contains(listener)) {
            _valueChangedListeners.add(listener);
        }
    }

    public void removeValueChangedListener(OnValueChangedListener listener) {
        _valueChangedListeners.remove(listener);
    }

    /**
     * The next value change is not passed to the listeners.
     */
    public void preventNextValueChangedNotification() {
        _preventNextValueChangedNotification = true;
    }

    protected void notifyValueChanged(Object value) {
        if (_preventNextValueChangedNotification) {
            _preventNextValueChangedNotification = false;
            return;
        }
        // A copy, so listeners may add or remove listeners while being notified.
        for (OnValueChangedListener listener : new ArrayList<>(_valueChangedListeners)) {
            listener.onValueChanged(this, value);
        }
    }

    /**
     * State of a field with the states of its child views, kept apart from the window's container
     * because the children of different fields share ids.
     */
    public static class SavedState extends AbsSavedState {
        private final SparseArray<Parcelable> _childStates;

        public SavedState(Parcelable superState) {
            super(superState);
            _childStates = new SparseArray<>();
        }

        @SuppressWarnings("unchecked")
        protected SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            _childStates = in.readSparseArray(loader != null ? loader : getClass().getClassLoader());
        }

        public void saveHierarchyState(View view) {
            view.saveHierarchyState(_childStates);
        }

        public void restoreHierarchyState(View view) {
            view.restoreHierarchyState(_childStates);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSparseArray(_childStates);
        }

        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<>() {
            @Override
            public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                return new SavedState(source, loader);
            }

            @Override
            public SavedState createFromParcel(Parcel source) {
                return createFromParcel(source, null);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
