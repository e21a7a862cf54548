package ch.root.perigonmobile.ui.customcontrols;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Check box with a third, undecided state: null. A tap steps from null to false, to true and back
 * to null. The checked-change listener hears every change of the three states.
 */
public class CheckBoxTriStates extends MaterialCheckBox {
    private OnCheckedStateChangedListener _stateListener;

    public CheckBoxTriStates(Context context) {
        super(context);
    }

    public CheckBoxTriStates(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Boolean getTriState() {
        switch (getCheckedState()) {
            case STATE_CHECKED:
                return true;
            case STATE_UNCHECKED:
                return false;
            default:
                return null;
        }
    }

    public void setTriState(Boolean value) {
        setCheckedState(value == null ? STATE_INDETERMINATE : (value ? STATE_CHECKED : STATE_UNCHECKED));
    }

    @Override
    public void toggle() {
        Boolean state = getTriState();
        setTriState(state == null ? Boolean.FALSE : (state ? null : Boolean.TRUE));
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The base class leaves out changes to and from the undecided state, so the listener is
        // fed from the checked-state listener instead.
        if (_stateListener != null) {
            removeOnCheckedStateChangedListener(_stateListener);
            _stateListener = null;
        }
        if (listener != null) {
            _stateListener = (checkBox, state) -> listener.onCheckedChanged(checkBox, checkBox.isChecked());
            addOnCheckedStateChangedListener(_stateListener);
        }
    }
}
