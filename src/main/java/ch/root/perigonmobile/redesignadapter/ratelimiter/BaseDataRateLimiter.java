/*
 * Answers per id whether data must be fetched again by comparing the version each id last saw with
 * the tracker's current version.
 */
package ch.root.perigonmobile.redesignadapter.ratelimiter;

import ch.root.perigonmobile.data.BaseData;

import java.util.HashMap;
import java.util.UUID;

abstract class BaseDataRateLimiter<T extends BaseData<?>> extends BaseDataVersionTracker<T> {
    private final HashMap<UUID, Long> _tracker = new HashMap<>();

    @Override
    protected void clear() {
        _tracker.clear();
    }

    public boolean shouldFetch(UUID id) {
        boolean shouldFetch = false;

        if (id != null) {
            ensureObservation();
            // put records the new version and returns the old one, so repeating a call without
            // changes in between yields false.
            Long sawVersion = _tracker.put(id, currentVersion);
            shouldFetch = sawVersion == null || sawVersion < currentVersion;
        }

        return shouldFetch;
    }
}
