/*
 * Fetches update information over HTTP in the background, then parses the JSON with Gson on the
 * main thread and passes the result to a listener.
 */
package ch.root.perigonmobile.systemdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.UpdateInfo;
import ch.root.perigonmobile.tools.AsyncResultListener;

import com.google.gson.Gson;

public class UpdateInfoTask extends AsyncTask<Void, Void, String> {

    private Exception exception;
    private AsyncResultListener<UpdateInfo> listener;

    public UpdateInfoTask(AsyncResultListener<UpdateInfo> listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {

        try {
            return HttpTransceiver.getInstance().get(UrlManager.getUpdateInfo());
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String jsonString) {

        try {
            // A failed request, a null body or an empty body gives onResponse(null); after a
            // failed request, onError then follows with the caught exception, so the listener
            // receives both calls.
            if(exception == null && jsonString != null && jsonString.length() > 0){
                Gson gson = new Gson();
                listener.onResponse(gson.fromJson(jsonString, UpdateInfo.class));
            } else {
                listener.onResponse(null);
            }
        } catch (Exception e){
            // Exceptions from parsing or from the listener's own onResponse are reported through
            // onError.
            exception = e;
        }

        if(exception != null){
            listener.onError(exception);
        }
    }
}
