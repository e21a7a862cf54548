/*
 * Relays schedule data changes from ScheduleData to registered callbacks. The listener is attached
 * to the data only while at least one callback is registered. The other listener events are
 * ignored. One lock guards both the callback set and the attaching and detaching of the listener.
 */
package ch.root.perigonmobile.redesignadapter;

import ch.root.perigonmobile.db.ScheduleUpdateWatcher;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.scheduledata.ScheduleDataListener;

import java.util.Date;
import java.util.HashSet;

import javax.inject.Inject;

public class ClassicScheduleUpdateWatcher implements ScheduleUpdateWatcher {

    private final ScheduleData _data;
    private final HashSet<Callback> _callbacks = new HashSet<>();
    private final Object _syncLock = new Object();
    private ScheduleDataListener _dataListener = new ScheduleDataListener() {
        @Override public void onBundlesAdded(ScheduleDataBundle[] addedBundles) { }
        @Override public void onScheduleBundlesRemoved() { }

        @Override public void onScheduleDataChanged() {
            Callback[] callbacks;
            synchronized (_syncLock) {
                // Copies the callbacks under the lock and runs them outside it. A callback can
                // therefore add or remove callbacks without a ConcurrentModificationException and
                // without running while holding the lock.
                callbacks = _callbacks.toArray(new Callback[0]);
            }
            for (Callback callback : callbacks) {
                callback.onUpdate();
            }
        }

        @Override public void onScheduleDataInvalidated(Date from, Date to) { }
        @Override public void onScheduleLoadException(Exception ex, Date when) { }
    };

    @Inject ClassicScheduleUpdateWatcher(ScheduleData data) {
        _data = data;
    }

    @Override
    public void addCallback(Callback callback) {
        synchronized (_syncLock) {
            // Attaches the listener only on the transition from no callbacks to one. Adding a
            // callback that is already present leaves the set unchanged.
            if(_callbacks.isEmpty()) {
                _data.addScheduleDataListener(_dataListener);
            }
            _callbacks.add(callback);
        }
    }

    @Override
    public void removeCallback(Callback callback) {
        synchronized (_syncLock) {
            _callbacks.remove(callback);
            // Detaches once the last callback is gone. Removing an unknown callback while the set
            // is already empty calls removeScheduleDataListener again.
            if(_callbacks.isEmpty()) {
                _data.removeScheduleDataListener(_dataListener);
            }
        }
    }
}
