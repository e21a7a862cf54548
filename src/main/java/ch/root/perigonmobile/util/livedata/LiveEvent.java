/*
 * LiveData that gives each observer only the values set after it subscribed. It does this by
 * wrapping every observer in an inner observer that may skip its first dispatch. A wrapper created
 * after the first setValue starts uninitialized and swallows the replay of the current value; one
 * created before passes everything through. Wrappers are cached per original observer, so
 * registering the same observer twice reuses one wrapper and removal can find it.
 */
package ch.root.perigonmobile.util.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Observers registered after a value has been set do not receive that already set value,
 * only the values set afterwards.
 */
public class LiveEvent<V> extends MediatorLiveData<V> {

    // Whether a value has been set yet
    private final AtomicBoolean _initialized = new AtomicBoolean(false);

    // Map every given observer to its own internal observer
    private final ConcurrentHashMap<Observer<? super V>, Observer<? super V>> _observerMap = new ConcurrentHashMap<>();

    private Observer<? super V> replaceObserver(final Observer<? super V> original) {
        Observer<? super V> replaced = _observerMap.get(original);
        if (replaced == null) {
            replaced = new Observer<V>() {
                // Inverted outer flag: it is true when no value exists yet, so nothing is skipped.
                // Otherwise it is false, so the first call is dropped and flips the flag to true.
                private final AtomicBoolean _initialized = new AtomicBoolean(!LiveEvent.this._initialized.get());

                @Override
                public void onChanged(V v) {
                    if (!_initialized.compareAndSet(false, true)) original.onChanged(v);
                }
            };
            _observerMap.put(original, replaced);
        }
        return replaced;
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super V> observer) {
        super.observe(owner, replaceObserver(observer));
    }

    @Override
    public void observeForever(Observer<? super V> observer) {
        super.observeForever(replaceObserver(observer));
    }

    @Override
    public void removeObserver(final Observer<? super V> observer) {
        // Accepts either an original observer or a wrapper itself; in the second case the wrapper
        // is removed directly and also dropped from the cache values.
        Observer<? super V> replaced = _observerMap.remove(observer);
        if (replaced == null) {
            super.removeObserver(observer);
            _observerMap.values().remove(observer);
        } else {
            super.removeObserver(replaced);
        }
    }

    @Override
    public void setValue(V value) {
        super.setValue(value);
        _initialized.compareAndSet(false, true);
    }

    /**
     * Manually call the observer functions.
     */
    public void call() {
        // Emitting null notifies current observers as a bare signal without any payload.
        this.setValue(null);
    }

}
