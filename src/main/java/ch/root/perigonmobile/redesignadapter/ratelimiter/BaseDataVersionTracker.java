/*
 * Keeps a version counter that grows by one each time the observed data reports loaded, new or
 * modified data, while loading and error events leave it unchanged. observe and removeObserver
 * attach and detach the one shared listener.
 */
package ch.root.perigonmobile.redesignadapter.ratelimiter;

import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.util.SubjectObserverCoordinator;

abstract class BaseDataVersionTracker<T extends BaseData<?>> extends SubjectObserverCoordinator<T> {
    /**
     * Package-visible so subclasses in this package can read it; it starts at the lowest long
     * value.
     */
    long currentVersion = Long.MIN_VALUE;

    private final DataListener _dataListener = new DataListener() {
        @Override
        public void onLoading(String token) {
        }

        @Override
        public void onError(Exception ex, String token) {
        }

        @Override
        public void onLoaded(String token) {
            currentVersion++;
        }

        @Override
        public void onNewDataAvailable() {
            currentVersion++;
        }

        @Override
        public void onModified(Action action, Object[] values) {
            currentVersion++;
        }
    };

    @Override
    protected void removeObserver(T subject) {
        subject.removeListener(_dataListener);
    }

    @Override
    protected void observe(T subject) {
        subject.registerListener(_dataListener);
    }
}
