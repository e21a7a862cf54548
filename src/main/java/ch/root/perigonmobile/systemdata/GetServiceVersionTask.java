/*
 * Fetches the service version string over HTTP on a background thread and hands it, or the
 * exception caught, to an AsyncResultListener on the UI thread.
 */
package ch.root.perigonmobile.systemdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.StringT;

/**
 * Gets the version of the service.
 *
 */

public class GetServiceVersionTask extends AsyncTask<Void, Void, String> {

    private AsyncResultListener<String> listener;
    private Exception exception;

    public GetServiceVersionTask(AsyncResultListener<String> listener) {
        this.listener = listener;
    }

    protected String doInBackground(Void... params) {
        String version = null;
        try {
            version = HttpTransceiver.getInstance().get(UrlManager.getServiceVersion());
            if(version != null) {
                // Surrounding quotes and StringT.NL sequences are removed, so a quoted response
                // comes back as bare text.
                version = version.replace("\"", "");
                version = version.replace(StringT.NL, "");
            }
        } catch (Exception e) {
            exception = e;
        }
        return version;
    }

    protected void onPostExecute(String version) {
        if(exception != null) {
            listener.onError(exception);
        } else {
            // A null response with no exception is passed on as null.
            listener.onResponse(version);
        }
    }
}
