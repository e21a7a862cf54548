/*
 * Fetches the roster edit information on a background thread and parses the JSON into a
 * RosterEditInformation. It passes that object, or the caught exception, to the listener on the
 * main thread.
 */
package ch.root.perigonmobile.scheduledata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.RosterEditInformation;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;

/**
 * Loads the roster edit information: closing date, plannable tasks and their schedules.
 */
public class RosterTaskDefinitionsLoadTask extends AsyncTask<Void, Void, RosterEditInformation> {

    private final AsyncResultListener<RosterEditInformation> listener;
    private Exception exception;

    public RosterTaskDefinitionsLoadTask(AsyncResultListener<RosterEditInformation> listener) {
        this.listener = listener;
    }

    @Override
    protected RosterEditInformation doInBackground(Void... voids) {
        try {
            String responseText = HttpTransceiver.getInstance().get(UrlManager.getRosterTaskDefinitions());
            // A null or empty body is not an error: the listener receives onResponse(null).
            // RosterLoadTask instead substitutes an empty schedule.
            if (responseText != null && responseText.length() != 0) {
                return JsonHelper.getGsonInstance().fromJson(responseText, RosterEditInformation.class);
            }
        } catch (Exception e) {
            // Set on the background thread and read by onPostExecute, which then reports onError
            // instead of a response.
            exception = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(RosterEditInformation rosterEditInformation) {
        // Results are dropped when no listener was given.
        if (listener == null) {
            return;
        }

        if (exception != null) {
            listener.onError(exception);
        } else {
            listener.onResponse(rosterEditInformation);
        }
    }
}
