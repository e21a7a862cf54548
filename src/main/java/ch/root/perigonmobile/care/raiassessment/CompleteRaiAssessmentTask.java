/*
 * Completes an assessment off the main thread. It first processes pending synchronisation. Only
 * when the sync queue is empty and no sync exception was recorded does it send the assessment as
 * JSON in a PUT to the catalog's complete URL, with the lock id. Any exception, or an unfinished
 * sync, is kept in a field and passed to the listener's onError after the run. Otherwise the
 * listener gets the service result, which is null when no request or URL was available.
 */
package ch.root.perigonmobile.care.raiassessment;

import android.os.AsyncTask;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.ServiceResult;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.StringT;

import java.util.UUID;

/**
 * Task to complete a RAI assessment.
 */
class CompleteRaiAssessmentTask extends AsyncTask<CompleteRequest, Void, ServiceResult> {
    private final AsyncResultListener<ServiceResult> _listener;
    /**
     * Written in doInBackground and read in onPostExecute. When it is set, the listener gets
     * onError instead of onResponse.
     */
    private Exception _exception;

    /**
     * Synchronizes pending data in the background and then completes the assessment.
     *
     * @param listener an AsyncResultListener that will be notified of the result of this task, either through
     *                 onResponse or onError.
     */
    CompleteRaiAssessmentTask(AsyncResultListener<ServiceResult> listener) {
        _listener = listener;
    }

    @Override
    protected ServiceResult doInBackground(CompleteRequest... completeRequest) {
        try {
            if (completeRequest != null) {
                // Only the first request is used; any further requests are ignored.
                CompleteRequest request = completeRequest[0];

                // Synchronize pending data first
                SyncManager.getInstance().processPendingSync(false);

                // The assessment is sent only once nothing is left queued and no sync step failed,
                // so it does not go out while its data is still pending.
                if (SyncManager.getInstance().getTasksInQueueCount() == 0 && SyncManager.getInstance().getFirstException() == null) {
                    if (request != null) {
                        String url = getUrl(request.assessment.getCatalog(), request.assessment.getClientId(), request.assessment.getAssessmentId());

                        if (!StringT.isNullOrEmpty(url)) {
                            String json = JsonHelper.getGsonInstance().toJson(request.assessment, Assessment.class);
                            return HttpTransceiver.getInstance().put(ServiceResult.class, url, json, request.lockId);
                        }
                    }
                } else {
                    _exception = SyncManager.getInstance().getFirstException();
                    if (_exception == null) {
                        // When tasks remain queued but no exception was recorded, a generic
                        // "synchronisation not complete" error is reported instead.
                        _exception = new Exception(PerigonMobileApplication.getInstance().getString(R.string.LabelSynchronisationNotComplete));
                    }
                }
            }
        } catch (Exception exception) {
            _exception = exception;
        }
        // Reached on every path except a successful PUT, so onResponse can receive null.
        return null;
    }

    @Override
    protected void onPostExecute(ServiceResult result) {
        // Runs on the main thread after doInBackground returns.
        if (_exception != null) {
            _listener.onError(_exception);
        } else {
            _listener.onResponse(result);
        }
    }

    /**
     * Returns empty text for a catalog without a case, which makes doInBackground skip the PUT. A
     * null catalog throws from the switch, and the exception is caught and reported as an error.
     */
    private static String getUrl(AssessmentCatalog assessmentCatalog, UUID clientId, UUID assessmentId) {
        String url = "";
        switch (assessmentCatalog) {
            case CMH:
                url = UrlManager.getCmhCompleteUrl(clientId, assessmentId);
                break;
            case SDA:
                url = UrlManager.getSdaCompleteUrl(clientId, assessmentId);
                break;
            case HC:
                url = UrlManager.getHcCompleteUrl(clientId, assessmentId);
                break;
        }
        return url;
    }
}
