package ch.root.perigonmobile.util.livedata;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * The wrappers pass on a value only when the comparison says it differs from the last value
 * emitted.
 */
public final class DistinctLiveData {
    private DistinctLiveData() {
    }

    /**
     * Creates a new {@link LiveData} instance that takes the provided {@code source} {@link LiveData} and
     * only produces updates if the new value doesn't match the previous value
     * according to {@link Objects#equals(Object, Object)}
     *
     * @param source Original source LiveData object
     * @return The wrapped {@link LiveData}
     */
    public static <T> LiveData<T> wrapOne(LiveData<T> source) {
        MediatorLiveData<T> liveData = new MediatorLiveData<>();
        liveData.addSource(source, new DistinctObserver<>(liveData, Objects::equals));
        return liveData;
    }

    /**
     * Creates a new {@link LiveData} instance that takes the provided {@code source} {@link LiveData} and
     * only produces updates if the new value doesn't match the previous value
     * according to {@link Objects#equals(Object, Object)}
     *
     * @param source        Original source LiveData object
     * @param valueProvider Function that provides that item checked for equality
     * @return The wrapped {@link LiveData}
     */
    public static <I, O> LiveData<O> wrapOne(LiveData<I> source, Function<I, O> valueProvider) {
        LiveData<O> transformed = Transformations.map(source, valueProvider::apply);
        return wrapOne(transformed);
    }

    /**
     * Creates a new {@link LiveData} instance that takes the provided {@code source} {@link LiveData} and only produces updates if the new
     * value doesn't match the previous value (or contain the same items) according to the following steps:
     * <ol>
     *     <li>oldValue == newValue</li>
     *     <li>oldValue != null && newValue != null</li>
     *     <li>oldValue.size() == newValue.size()</li>
     *     <li>oldValue.containsAll(newValue)</li>
     * </ol>
     *
     * @param source Original source LiveData object
     * @return The wrapped {@link LiveData}
     */
    public static <T extends Collection<?>> LiveData<T> wrapMany(LiveData<T> source) {
        MediatorLiveData<T> liveData = new MediatorLiveData<>();
        liveData.addSource(source, new DistinctObserver<>(liveData, DistinctLiveData::isCollectionEqual));
        return liveData;
    }

    /**
     * Creates a new {@link LiveData} instance that takes the provided {@code source} {@link LiveData} and only produces updates if the new
     * value doesn't match the previous value (or contain the same items) according to the following steps:
     * <ol>
     *     <li>oldValue == newValue</li>
     *     <li>oldValue != null && newValue != null</li>
     *     <li>oldValue.size() == newValue.size()</li>
     *     <li>oldValue.containsAll(newValue)</li>
     * </ol>
     *
     * @param source        Original source LiveData object
     * @param valueProvider Function that provides that item checked for equality
     * @return The wrapped {@link LiveData}
     */
    public static <I, O> LiveData<List<O>> wrapMany(LiveData<? extends Iterable<I>> source, Function<I, O> valueProvider) {
        // valueProvider is applied to each item before comparing, so only the mapped lists have to
        // match.
        LiveData<List<O>> transformed = Transformations.map(source, input ->
                Aggregate.of(input)
                        .map(valueProvider::apply)
                        .toList());
        return wrapMany(transformed);
    }

    /**
     * Equal sizes plus containsAll ignore order and duplicate counts. For example, [1, 2] equals
     * [2, 1], and [a, a, b] equals [a, b, b], since both have size 3 and containsAll holds.
     */
    private static <T extends Collection<?>> boolean isCollectionEqual(T oldValue, T newValue) {
        return oldValue == newValue ||
                (oldValue != null && newValue != null
                        && oldValue.size() == newValue.size()
                        && oldValue.containsAll(newValue));
    }

    private interface CompareStrategy<T> {
        boolean isEqual(T oldValue, T newValue);
    }

    /**
     * Holds the last emitted value for a single wrapper. It is created fresh for each source.
     */
    private static final class DistinctObserver<T> implements Observer<T> {
        private final MutableLiveData<T> _liveData;
        private final CompareStrategy<? super T> _strategy;

        private T _value;
        private boolean _initialized;

        private DistinctObserver(MutableLiveData<T> liveData, CompareStrategy<? super T> strategy) {
            _liveData = liveData;
            _strategy = strategy;
        }

        @Override
        public void onChanged(T newValue) {
            // The _initialized check forces the first value through even when it equals the
            // starting null _value. Without it, an explicit null emitted first would never reach
            // observers.
            if (!_strategy.isEqual(_value, newValue) || !_initialized) {
                _initialized = true;
                _value = newValue;
                // MediatorLiveData invokes source observers on the main thread, so setValue is
                // usable here.
                _liveData.setValue(newValue);
            }
        }
    }

}
