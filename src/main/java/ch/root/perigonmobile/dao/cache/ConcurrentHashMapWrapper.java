package ch.root.perigonmobile.dao.cache;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.livedata.LiveEvent;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class provides a simple way to cache a set of Id-Keyed objects in memory.
 *
 */
final class ConcurrentHashMapWrapper<K, V> {

    /**
     * Backing map. Every access goes through synchronized methods, so a compound update and its
     * change event are not interleaved with another update.
     */
    private final ConcurrentHashMap<K, V> _cache;
    /**
     * Carries the keys added, replaced or removed by one operation.
     */
    private final LiveEvent<Set<K>> _itemsChangedEvent;

    ConcurrentHashMapWrapper() {
        _itemsChangedEvent = new LiveEvent<>();
        _cache = new ConcurrentHashMap<>();
    }

    LiveData<Set<K>> getItemsChangedEvent() {
        return _itemsChangedEvent;
    }

    synchronized V getValue(K id) {
        return _cache.get(id);
    }
    
    synchronized Collection<V> values() {
        // Returns the live view of the map, not a snapshot, so iterating it outside the lock can
        // see later changes.
        return _cache.values();
    }
    
    synchronized Set<K> keySet() {
        // Calling keySet through AbstractMap binds to the Map signature returning Set instead of
        // ConcurrentHashMap's KeySetView, which older Android runtimes lack.
        return Collections.unmodifiableSet(((AbstractMap<K, V>) _cache).keySet());
    }

    /**
     * Adds an item to the cache. Cache must be cleared beforehand if you want to clear out the cache.
     */
    synchronized void put(@NonNull K id, @NonNull V value) {
        putAll(Collections.singletonMap(id, value), false);
    }

    /**
     * Adds items to the cache, optionally clearing the entire cache before the insertion
     */
    synchronized void putAll(@NonNull Map<? extends K, ? extends V> items, boolean deleteItemsNotInList) {
        // All given keys count as changed, even when the stored value is equal.
        Set<K> changedKeys = new HashSet<>(items.keySet());
        if (deleteItemsNotInList) {
            changedKeys.addAll(clearInternal());
        }
        _cache.putAll(items);
        postItemsChangedEvent(changedKeys);
    }

    /**
     * Adds items to the cache and clears obsolete items in the cache.
     */
    synchronized void putAll(@NonNull Map<? extends K, ? extends V> items, Selector<V> obsoleteItemselector) {
        Set<K> changedKeys = new HashSet<>(items.keySet());

        Set<K> cacheKeys = ((AbstractMap<K, V>) _cache).keySet();
        for (K k: cacheKeys) {
            // Removing entries while iterating a ConcurrentHashMap key view is allowed. Keys that
            // are present in items are never removed, only replaced.
            if (!items.keySet().contains(k) && ObjectUtils.tryGet(_cache.get(k), obsoleteItemselector::isSelected, false)) {
                _cache.remove(k);
                changedKeys.add(k);
            }
        }
        _cache.putAll(items);
        postItemsChangedEvent(changedKeys);
    }

    /**
     * Adds items to the cache and clears specified obsolete items in the cache.
     *
     * @return Set of all IDs that have been either added or deleted
     */
    synchronized Set<K> putAll(@NonNull Map<? extends K, ? extends V> map, Iterable<K> obsoleteKeys) {

        Set<K> changedKeys = new HashSet<>(map.keySet());

        for (K k : obsoleteKeys) {
            // A key that is both obsolete and in map is kept with its new value.
            if (!map.containsKey(k) && _cache.remove(k) != null) {
                changedKeys.add(k);
            }
        }
        _cache.putAll(map);

        postItemsChangedEvent(changedKeys);

        return changedKeys;
    }

    private void postItemsChangedEvent(Set<K> changedKeys) {
        if (!changedKeys.isEmpty()) {
            // LiveData values must be set on the main thread, so observers receive the keys
            // asynchronously, after this method has returned. An empty change posts nothing.
            new Handler(Looper.getMainLooper()).post(() -> _itemsChangedEvent.setValue(changedKeys));
        }
    }

    synchronized void remove(K id) {
        removeAll(Collections.singleton(id));
    }

    synchronized void removeAll(Iterable<K> ids) {
        Set<K> changedKeys = new HashSet<>();
        for (K id : ids) {
            if (_cache.remove(id) != null) {
                changedKeys.add(id);
            }
        }
        postItemsChangedEvent(changedKeys);
    }

    synchronized void removeAll(@NonNull Selector<V> selector) {
        Set<K> changedKeys = new HashSet<>();
        // Iterates over a snapshot of the entries while removing from the map.
        for (Map.Entry<K, V> cacheEntry :  new ArrayList<>(_cache.entrySet())) {
            V value = cacheEntry.getValue();
            if (value != null && selector.isSelected(cacheEntry.getValue())) {
                _cache.remove(cacheEntry.getKey());
                changedKeys.add(cacheEntry.getKey());
            }
        }
        postItemsChangedEvent(changedKeys);
    }

    private synchronized Set<K> clearInternal() {
        // copy the keys, as the key set view is emptied by clear()
        Set<K> keys = new HashSet<>(((AbstractMap<K, V>) _cache).keySet());
        _cache.clear();
        return keys;
    }

    synchronized void clear() {
        postItemsChangedEvent(clearInternal());
    }

    public interface Selector<T> {
        boolean isSelected(T value);
    }
}
