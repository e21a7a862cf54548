package ch.root.perigonmobile.util.livedata;

import androidx.lifecycle.LiveData;

import org.joda.time.DateTime;

public abstract class ProxyLiveData<T> extends LiveData<T> {
    /**
     * With a zero timeout, every reactivation after an inactive phase refetches, because now is
     * always at least the stored timestamp.
     */
    private static final long INACTIVE_TIMEOUT = 0L;

    // Stores the timestamp marking the instant when the live data is turned inactive (not observed)
    private long _inactiveTimestamp = INACTIVE_TIMESTAMP_INITIAL;

    @Override
    protected void onActive() {
        super.onActive();
        if (isTimedOutByInactivity()) {
            reFetchValue();
        }
    }

    @Override
    protected void onInactive() {
        _inactiveTimestamp = getNow();
        super.onInactive();
    }

    private long getNow() {
        return DateTime.now().getMillis();
    }

    private boolean isTimedOutByInactivity() {
        // The Long.MIN_VALUE sentinel means the first activation always fetches. With a timeout of
        // 0, the addition cannot overflow.
        return _inactiveTimestamp == INACTIVE_TIMESTAMP_INITIAL || getNow() >= _inactiveTimestamp + INACTIVE_TIMEOUT;
    }

    private static final long INACTIVE_TIMESTAMP_INITIAL = Long.MIN_VALUE;

    /**
     * Re-fetch the value from the datasource.
     */
    protected final void reFetchValue() {
        // fetchValue runs on the calling thread, but postValue delivers the result later on the
        // main thread.
        postValue(fetchValue());
    }

    /**
     * Retrieve the value from the datasource.
     *
     * @return the value
     */
    protected abstract T fetchValue();
}
