package ch.root.perigonmobile.util.livedata;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData for one-off events: each value set is delivered once, to the first observer that
 * gets it, and not again to observers that subscribe later (e.g. after a configuration change).
 */
public class SingleLiveEvent<T> extends MediatorLiveData<T> {
    private final AtomicBoolean _pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, t -> {
            if (_pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        _pending.set(true);
        super.setValue(value);
    }

    /**
     * Fires the event without a value, for SingleLiveEvent&lt;Void&gt;.
     */
    @MainThread
    public void call() {
        setValue(null);
    }
}
