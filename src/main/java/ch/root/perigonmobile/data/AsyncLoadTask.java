/*
 * Loads one URL on a background thread through HttpTransceiver and parses the JSON body into the
 * requested class with the shared Gson instance. It then reports either the result or the caught
 * exception to the listener on the main thread. setLongPollingTimeout only has an effect if it is
 * called before the task executes.
 */
package ch.root.perigonmobile.data;

import android.os.AsyncTask;
import android.text.TextUtils;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;

public class AsyncLoadTask<TEntity> extends AsyncTask<Void, Void, TEntity> {

    private Exception exception = null;

    //region Fields

    private final AsyncResultListener<TEntity> listener;

    private final String url;

    private final Class<TEntity> classOfResult;

    /**
     * Passed unchanged to HttpTransceiver.get; 0 is the default when no long-polling timeout is
     * set.
     */
    private int longPollingTimeout = 0;

    public AsyncLoadTask(final AsyncResultListener<TEntity> listener,
                         Class<TEntity> classOfResult,
                         String url) {
        this.listener = listener;
        this.url = url;
        this.classOfResult = classOfResult;
    }

    //endregion

    //region Overrides

    @Override
    protected TEntity doInBackground(Void... voids) {
        try {
            String json = HttpTransceiver.getInstance().get(url, longPollingTimeout);
            // An empty or null body yields a null result, which is reported through onResponse,
            // not onError.
            return !TextUtils.isEmpty(json) ?
                    JsonHelper.getGsonInstance().fromJson(json, classOfResult) :
                    null;
        } catch (Exception e) {
            // The exception is kept so that onPostExecute, which runs on the main thread, can
            // route it to onError instead of onResponse.
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(TEntity result) {

        if (exception == null) {
            listener.onResponse(result);
        } else {
            listener.onError(exception);
        }

        super.onPostExecute(result);

    }

    //endregion

    //region Public

    public void setLongPollingTimeout(int milliseconds) {
        longPollingTimeout = milliseconds;
    }

    //endregion
}
