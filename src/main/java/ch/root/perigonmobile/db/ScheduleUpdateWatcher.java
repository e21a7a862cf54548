/*
 * Registry of callbacks, added and removed by reference, each notified through onUpdate.
 */
package ch.root.perigonmobile.db;

public interface ScheduleUpdateWatcher {

    interface Callback {
        void onUpdate();
    }

    void addCallback(Callback callback);

    void removeCallback(Callback callback);
}
