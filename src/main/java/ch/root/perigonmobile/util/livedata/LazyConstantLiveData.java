package ch.root.perigonmobile.util.livedata;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Takes a {@link ValueProvider} as source. The {@link ValueProvider#provideValue()} method is not called
 * until the {@link LiveData} becomes active for the first time.
 */
public final class LazyConstantLiveData<T> extends LiveData<T> {
    private final ValueProvider<T> _valueProvider;
    private final AtomicBoolean _initialized = new AtomicBoolean(false);

    private LazyConstantLiveData(ValueProvider<T> valueProvider) {
        _valueProvider = valueProvider;
    }

    @Override
    protected void onActive() {
        super.onActive();
        // compareAndSet ensures the provider runs at most once. Later activations keep the already
        // posted value.
        if (_initialized.compareAndSet(false, true)) {
            // The value is posted rather than set, so it reaches observers after onActive returns,
            // not during it.
            postValue(_valueProvider.provideValue());
        }
    }

    public static <T> LiveData<T> create(ValueProvider<T> valueProvider) {
        return new LazyConstantLiveData<>(valueProvider);
    }

    public interface ValueProvider<T> {
        T provideValue();
    }
}
