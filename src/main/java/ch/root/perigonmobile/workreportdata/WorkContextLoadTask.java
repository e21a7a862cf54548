/*
 * Fetches work contexts over HTTP as JSON on a background thread: without an id it fetches all
 * contexts of the service user's employee, and with an id it fetches one context wrapped in a
 * one-element array. The result reaches the listener on the main thread through the callback
 * matching the constructor used. A null result is reported as a load error, carrying the caught
 * exception, or null when the response body was empty.
 */
package ch.root.perigonmobile.workreportdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.WorkContext;
import ch.root.perigonmobile.data.serialisation.JsonHelper;

import java.util.UUID;

class WorkContextLoadTask extends AsyncTask<Void, Void, WorkContext[]>
{
    // <editor-fold desc="Members">
    private final WorkReportLoadTaskListener listener;
    private final UUID workContextId;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background work has finished.
     */
    private Exception exception;
    // </editor-fold>

    // <editor-fold desc="Initialize / Dispose" defaultstate="collapsed">
    public WorkContextLoadTask(WorkReportLoadTaskListener listener)
    {
        this.listener = listener;
        workContextId = null;
    }

    public WorkContextLoadTask(WorkReportLoadTaskListener listener, UUID workContextId)
    {
        this.listener = listener;
        this.workContextId = workContextId;
    }
    // </editor-fold>

    // <editor-fold desc="Methods">
    @Override
    protected WorkContext[] doInBackground(Void... strings)
    {
        // The constructor chosen decides the endpoint here and the listener callback in
        // onPostExecute.
        if (workContextId == null) {
            String json;
            try {
                json = HttpTransceiver.getInstance()
                        .get(UrlManager.getEmployeeWorkContexts(PerigonMobileApplication.getInstance().getServiceUser().getEmployeeId()));
            } catch (Exception e) {
                exception = e;
                return null;
            }

            // A null or empty body falls through to return null, which reaches the error callback
            // with no exception.
            if (json != null && json.length() > 0)
                return JsonHelper.getGsonInstance().fromJson(json, WorkContext[].class);
        } else {
            String json;
            try {
                json = HttpTransceiver.getInstance().get(UrlManager.getWorkContextById(workContextId));
            } catch (Exception e) {
                exception = e;
                return null;
            }

            if (json != null && json.length() > 0)
                return new WorkContext[]{JsonHelper.getGsonInstance().fromJson(json, WorkContext.class)};
        }

        return null;
    }

    @Override
    protected void onPostExecute(WorkContext[] workContexts)
    {
        // The false argument passed with every error is fixed here, whichever endpoint failed.
        if (workContexts == null)
            listener.onBundleLoadError(exception, false);
        else {
            if (workContextId == null)
                listener.onEmployeeWorkContextLoaded(workContexts);
            else
                listener.onWorkContextLoaded(workContexts);
        }

        super.onPostExecute(workContexts);
    }
    // </editor-fold>
}
