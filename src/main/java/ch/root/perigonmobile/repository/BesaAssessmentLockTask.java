/*
 * Changes the lock state of a BESA assessment on the server once local changes have been synced.
 * doInBackground first processes the pending sync queue and stops while tasks remain queued or a
 * sync exception is recorded. Otherwise it sends PUT or DELETE to the terminate URL together with
 * the lock id. onPostExecute reports to the listener depending on whether _exception was set. The
 * repository uses PUT to terminate and DELETE to reopen.
 */
package ch.root.perigonmobile.repository;

import android.os.AsyncTask;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.ApiCallException;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.ServiceResult;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.tools.AsyncResultListener;

import java.util.UUID;

public class BesaAssessmentLockTask extends AsyncTask<UUID, Void, ServiceResult>{

    /**
     * The lockedBy id from the repository, forwarded as the last argument of the PUT or DELETE
     * call.
     */
    private final UUID _lockId;
    private final AsyncResultListener<ServiceResult> _listener;
    private Exception _exception;
    private TransceiverTask.HttpAction _action;

    BesaAssessmentLockTask(UUID lockId, TransceiverTask.HttpAction action, AsyncResultListener<ServiceResult> listener) {
        _lockId = lockId;
        _listener = listener;
        _action = action;
    }

    @Override
    protected ServiceResult doInBackground(UUID... assessmentIds) {
        ServiceResult result = null;
        UUID assessmentId = assessmentIds[0];
        try {
            // Pending sync is processed before the lock call, and the check below blocks the call
            // if anything is still queued or has failed.
            SyncManager.getInstance().processPendingSync(false);

            // Two cases abort. Tasks still queued with no error produce a generic "synchronisation
            // not complete" message. A recorded sync error is reported as it is, and the invalid
            // task cache is reset. In both cases result stays null.
            if (SyncManager.getInstance().getTasksInQueueCount() != 0 || SyncManager.getInstance().getFirstException() != null) {
                Exception ex = SyncManager.getInstance().getFirstException();

                if(ex == null){
                    _exception = new Exception(PerigonMobileApplication.getInstance().getString(R.string.LabelSynchronisationNotComplete));
                }else {
                    _exception = ex;
                    SyncManager.getInstance().resetInvalidTaskCache();
                }

                return result;
            }

            String path = UrlManager.getBesaAssessmentTerminate(assessmentId);

            // Any action other than PUT or DELETE sends no request and leaves result null, and the
            // listener then gets onResponse(null).
            if(_action == TransceiverTask.HttpAction.PUT)
                result = HttpTransceiver.getInstance().put(ServiceResult.class, path, null, _lockId);
            else if(_action == TransceiverTask.HttpAction.DELETE)
                result = HttpTransceiver.getInstance().delete(ServiceResult.class, path, _lockId);

            // A ServiceResult that reports failure becomes an ApiCallException with its status and
            // description, caught just below like any other error.
            if (result!= null && !result.isResultSuccess()) {
                throw new ApiCallException(result.getStatusCode(), result.getDescription(), result.getDescription());
            }

        } catch (Exception e) {
            // Catches every exception, including those from the sync step and the HTTP calls, so
            // each failure reaches onError.
            _exception = e;
        }

        return result;
    }

    @Override
    protected void onPostExecute(ServiceResult serviceResult) {
        if (_exception == null)
            _listener.onResponse(serviceResult);
        else
            _listener.onError(_exception);
    }
}
