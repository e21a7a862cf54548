/*
 * Pushes any queued sync tasks and then resets the application cache on a background thread,
 * reporting each phase to an EmptyCacheListener. The background thread publishes integer phase
 * codes, and onProgressUpdate turns them into listener callbacks on the UI thread. While the sync
 * runs, the task registers itself as a SyncManagerListener and polls _syncing once per second
 * until onPendingSyncProcessed clears it. A failed or incomplete sync sets _exception, which skips
 * the emptying step and is reported through onError.
 */
package ch.root.perigonmobile.systemdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;

/**
 * Empties the cache.
 *
 */

public class EmptyCacheTask extends AsyncTask<Void, Integer, Boolean> implements SyncManagerListener {

    /**
     * Stays null on success: onPostExecute reports only errors, and success is signalled through
     * the onCacheEmptied progress callback.
     */
    private EmptyCacheListener _listener;
    private final boolean _clearDocs;
    private Exception _exception;
    private boolean _syncing;

    /**
     * These are final ints set to constants, so they count as compile-time constants and can serve
     * as case labels in onProgressUpdate.
     */
    private final int _emptyingCompleted = 3;
    private final int _emptyingStarted = 2;
    private final int _syncCompleted = 1;
    private final int _syncStarted = 0;
    private final int _sleepMillis = 1000;

    public EmptyCacheTask(EmptyCacheListener listener, boolean clearDocs) {
        _listener = listener;
        _clearDocs = clearDocs;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            SyncManager syncManager = SyncManager.getInstance();
            // Push pending tasks
            if (syncManager.getTasksInQueueCount() > 0) {
                publishProgress(_syncStarted);
                // The listener is registered and the flag set before the sync, which runs on this
                // task's thread, so the callback that ends the wait below is received.
                syncManager.addListener(this);
                try {
                    _syncing = true;
                    syncManager.processPendingSync(false);
                    // Wait until all pending tasks are processed
                    while (_syncing) {
                        Thread.sleep(_sleepMillis);
                    }
                } finally {
                    syncManager.removeListener(this);
                }
                // An incomplete sync has already set _exception here, so both the sync-completed
                // event and the cache reset are skipped.
                if (_exception == null) {
                    publishProgress(_syncCompleted);
                }
            }
            if (_exception == null) {
                // Empty cache
                publishProgress(_emptyingStarted);
                Thread.sleep(_sleepMillis);
                PerigonMobileApplication.getInstance().resetCache(true, _clearDocs);
                publishProgress(_emptyingCompleted);
            }
        } catch (Exception e) {
            _exception = e;
        }
        // The result is always false and is not read; outcomes travel through progress callbacks
        // and _exception.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (_exception != null) {
            _listener.onError(_exception);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        switch (progress[0]) {
            case _syncStarted:
                _listener.onStartingSync();
                break;
            case _syncCompleted:
                _listener.onSyncCompleted();
                break;
            case _emptyingStarted:
                _listener.onEmptyingCache();
                break;
            case _emptyingCompleted:
                _listener.onCacheEmptied();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPendingSyncProcessed(boolean allTasksSynchronised) {
        // The exception is set before _syncing is cleared, so the loop in doInBackground sees the
        // error once it stops waiting.
        if (!allTasksSynchronised) {
            _exception = new Exception(PerigonMobileApplication.getInstance().getResources().getString(R.string.LabelSynchronisationNotComplete));
        }
        _syncing = false;
    }
}
