/*
 * Creates a LiveData seeded with one value, returned as the read-only type so callers get no
 * setter.
 */
package ch.root.perigonmobile.util.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class ConstantLiveData {
    private ConstantLiveData() {
    }

    public static <T> LiveData<T> create(T value) {
        MutableLiveData<T> liveData = new MutableLiveData<>();
        // postValue delivers later on the main thread, so getValue right after create still
        // returns null.
        liveData.postValue(value);
        return liveData;
    }
}
