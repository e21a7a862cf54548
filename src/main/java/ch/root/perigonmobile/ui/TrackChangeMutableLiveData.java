package ch.root.perigonmobile.ui;

import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

/**
 * MutableLiveData which propagates value changes to another MutableLiveData.
 */
public class TrackChangeMutableLiveData<T> extends MutableLiveData<T> {
    /**
     * May be null, and then changes are never signalled.
     */
    private final MutableLiveData<Boolean> _hasChange;

    public TrackChangeMutableLiveData(MutableLiveData<Boolean> hasChange) {
        _hasChange = hasChange;
    }

    /**
     * Sets the value to the LiveData; after that signals the change by posting true to the
     * specified liveData if the new value is different than the old value and a liveData has
     * been passed in the constructor.
     * @param value the new value.
     */
    @Override
    public void setValue(T value) {
        // Read before the update so the comparison sees the previous value.
        T oldValue = getValue();
        super.setValue(value);
        if (_hasChange != null && !Objects.equals(oldValue, getValue())) {
            // postValue queues the flag for the main thread, so its observers see true only after
            // this call has returned.
            _hasChange.postValue(true);
        }
    }

    /**
     * Sets the value to the MutableLiveData without signaling that its value has changed.
     * @param value the new value.
     */
    public void setValueSilent(T value) {
        super.setValue(value);
    }
}
