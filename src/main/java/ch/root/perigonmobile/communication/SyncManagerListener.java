/*
 * Callback run after each sync attempt with whether the queue is empty.
 */
package ch.root.perigonmobile.communication;

public interface SyncManagerListener {
    void onPendingSyncProcessed(boolean pendingTransceiverTasksListIsEmpty);
}
