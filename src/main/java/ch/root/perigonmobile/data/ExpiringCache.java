/*
 * Keeps values by key and treats each entry as expired once the time since it was put exceeds a
 * fixed duration. Expiry is checked only when an entry is read, so stale entries stay stored until
 * requested or removed.
 */
package ch.root.perigonmobile.data;

import java.util.Calendar;
import java.util.LinkedHashMap;

public class ExpiringCache<TKey, TValue> {

    private LinkedHashMap<TKey, CacheItem<TValue>> data = new LinkedHashMap<>();
    private final long cacheDuration;

    public ExpiringCache(long cacheDurationInMs) {
        // A zero or negative duration falls back to 1000 * 60 * 16 = 960000 ms, which is sixteen
        // minutes.
        if (cacheDurationInMs > 0)
            cacheDuration = cacheDurationInMs;
        else
            cacheDuration = 1000 * 60 * 16;
    }

    public void clear() {
        data.clear();
    }

    public TValue get(TKey key, boolean getEvenIfExpired) {

        if (data.containsKey(key)) {
            CacheItem<TValue> cacheItem = data.get(key);
            if (cacheItem != null) {
                // The age check is inclusive: with a 1000 ms duration, an entry exactly 1000 ms
                // old is still returned.
                if (getEvenIfExpired || Calendar.getInstance().getTimeInMillis() - cacheItem.CreateTime <= cacheDuration) {
                    return cacheItem.Value;
                } else {
                    // An expired entry is evicted here, and the caller gets null.
                    data.remove(key);
                }
            }
        }
        return null;
    }

    public void put(TKey key, TValue value) {
        data.put(key, new CacheItem<>(value));
    }

    public TValue remove(TKey key) {
        CacheItem<TValue> cacheItem = data.remove(key);
        if (cacheItem != null) {
            return cacheItem.Value;
        }
        return null;
    }

    private class CacheItem<T> {

        public CacheItem(T value) {
            // The timestamp is taken on construction, so putting the same key again restarts its
            // expiry.
            CreateTime = Calendar.getInstance().getTimeInMillis();
            Value = value;
        }

        final T Value;
        final long CreateTime;
    }
}
