/*
 * Wraps a ConcurrentHashMapWrapper in LiveData views of one value, of all values, or of the values
 * for a given set of keys. Each view is a LiveDataProxy that listens to the source's items-changed
 * event. When a change touches its keys, the proxy refetches from the map. It subscribes to the
 * event when it becomes active and unsubscribes once its last observer is removed. While detached,
 * it keeps a weak snapshot of the event value so that, on reactivation, it can tell whether it
 * missed a change.
 */
package ch.root.perigonmobile.dao.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveDataAdapter<K, V> {

    private final ConcurrentHashMapWrapper<K, V> _source;

    LiveDataAdapter(ConcurrentHashMapWrapper<K, V> source) {
        _source = source;
    }

    static <K, V> LiveDataAdapter<K, V> of(ConcurrentHashMapWrapper<K, V> source) {
        return new LiveDataAdapter<>(source);
    }

    public LiveData<V> getValue(K key) {
        // A null key gets a standalone LiveData that already holds null, with no subscription to
        // the source.
        if (key == null) {
            MutableLiveData<V> data = new MutableLiveData<>();
            data.setValue(null);
            return data;
        }
        return new LiveDataProxy<Set<K>, V>(_source.getItemsChangedEvent()) {
                    @Override
                    boolean hasRelevantChanges(@Nullable Set<K> changedItemIds) {
                        // A null changed-id set counts as no change; otherwise only a change that
                        // includes this key triggers a refetch.
                        return changedItemIds != null && changedItemIds.contains(key);
                    }

                    @Override
                    V fetchValue() {
                        return _source.getValue(key);
                    }
                };
    }

    public LiveData<Collection<V>> values() {
        return new LiveDataProxy<Set<K>, Collection<V>>(_source.getItemsChangedEvent()) {
            @Override
            Collection<V> fetchValue() {
                return _source.values();
            }

            @Override
            boolean hasRelevantChanges(Set<K> changedItemIds) {
                // Any change refetches the whole collection, since every key matters here.
                return true;
            }
        };
    }

    public LiveData<List<V>> values(Collection<K> keys) {
        // An empty key collection gets a constant empty list and never subscribes to the source.
        return !keys.iterator().hasNext()
                ? ConstantLiveData.create(Collections.emptyList())
                : new LiveDataProxy<Set<K>, List<V>>(_source.getItemsChangedEvent()) {
                    @Override
                    boolean hasRelevantChanges(@Nullable Set<K> changedItemIds) {
                        return changedItemIds != null && Aggregate.of(changedItemIds).any(keys::contains);
                    }

                    @Override
                    List<V> fetchValue() {
                        // Null keys are dropped before lookup and missing values after it, so the
                        // list can be shorter than keys; for keys [a, null, b] with no value for
                        // b, the result is [value of a].
                        return Aggregate.of(keys)
                                .where(Objects::nonNull)
                                .map(_source::getValue)
                                .where(Objects::nonNull)
                                .toList();
                    }
                };
    }

    private static abstract class LiveDataProxy<K, V> extends LiveData<V> {
        private WeakReference<Object> _liveEventValueSnapshot;

        /**
         * Starting as true makes the first activation always fetch.
         */
        private AtomicBoolean _obsolete = new AtomicBoolean(true);
        /**
         * Runs for every items-changed event while subscribed; a relevant change marks the value
         * obsolete, but it is only refetched right away if someone is observing, otherwise
         * onActive picks it up.
         */
        private final Observer<K> _observer = changedItemIds -> {
            if (hasRelevantChanges(changedItemIds)) {
                _obsolete.set(true);
                if (hasActiveObservers()) {
                    refreshAsync();
                }
            }
        };
        private final LiveData<K> _liveEvent;

        LiveDataProxy(LiveData<K> liveEvent) {
            _liveEvent = liveEvent;
        }

        @Override
        public void removeObserver(@NonNull Observer<? super V> observer) {
            // Once the last observer is gone, the proxy stops listening and weakly remembers the
            // current event value, so onActive can compare against it.
            super.removeObserver(observer);
            if (!hasObservers()) {
                _liveEvent.removeObserver(_observer);
                _liveEventValueSnapshot = new WeakReference<>(_liveEvent.getValue());
            }
        }

        private void refreshAsync() {
            // fetchValue runs on the calling thread; postValue hands the result to the main
            // thread, and the value is then marked current.
            postValue(fetchValue());
            _obsolete.set(false);
        }

        @Override
        protected void onActive() {
            super.onActive();
            if (_liveEventValueSnapshot != null) {
                // This can only turn a current value obsolete, never the reverse. If the snapshot
                // was collected, or the event now holds a different instance (compared by
                // reference), a change is assumed to have happened while detached.
                _obsolete.compareAndSet(false,
                        _liveEventValueSnapshot.get() == null || _liveEventValueSnapshot.get() != _liveEvent.getValue());
                _liveEventValueSnapshot = null;
            }
            if (_obsolete.get()) {
                refreshAsync();
            }
            // Subscribes after the catch-up fetch, so events from now on are handled by the
            // observer.
            _liveEvent.observeForever(_observer);
        }

        @Nullable
        abstract V fetchValue();

        abstract boolean hasRelevantChanges(@Nullable K changedItemIds);
    }
}
