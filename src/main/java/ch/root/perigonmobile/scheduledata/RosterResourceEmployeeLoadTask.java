/*
 * Fetches the employee resource list on a background thread and parses it into a
 * ResourceSearchResult. It delivers that result, or the caught exception, to the listener on the
 * main thread.
 */
package ch.root.perigonmobile.scheduledata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.ResourceSearchResult;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;

/**
 * Loads the employee resources, with their resource groups, whose roster may be viewed.
 */
public class RosterResourceEmployeeLoadTask extends AsyncTask<Void, Void, ResourceSearchResult> {

    private final AsyncResultListener<ResourceSearchResult> listener;
    private Exception exception;

    public RosterResourceEmployeeLoadTask(AsyncResultListener<ResourceSearchResult> listener) {
        this.listener = listener;
    }

    @Override
    protected ResourceSearchResult doInBackground(Void... voids) {
        try {
            String responseText = HttpTransceiver.getInstance().get(UrlManager.getEmployeeResources());
            // A null or empty body returns null without an error, so the listener receives
            // onResponse(null).
            if (responseText != null && responseText.length() != 0) {
                return JsonHelper.getGsonInstance().fromJson(responseText, ResourceSearchResult.class);
            }
        } catch (Exception e) {
            // Network and parse failures both land here; onPostExecute then calls onError instead
            // of onResponse.
            exception = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(ResourceSearchResult resourceSearchResult) {
        // Without a listener, the result and any error are dropped.
        if (listener == null) {
            return;
        }

        if (exception != null) {
            listener.onError(exception);
        } else {
            listener.onResponse(resourceSearchResult);
        }
    }
}
