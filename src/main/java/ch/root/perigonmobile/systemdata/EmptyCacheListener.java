package ch.root.perigonmobile.systemdata;

/**
 * Interface for empty cache task events.
 *
 */

public interface EmptyCacheListener {
    void onError(Exception exception);

    /**
     * In EmptyCacheTask, the sync events fire only when tasks were queued before emptying.
     */
    void onStartingSync();

    void onSyncCompleted();

    void onEmptyingCache();

    void onCacheEmptied();
}
