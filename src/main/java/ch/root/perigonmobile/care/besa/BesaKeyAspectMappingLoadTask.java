/*
 * Fetches the two BESA key aspect mappings from the server on a background thread and parses each
 * JSON body into an entity array. Each request sends the BESA API key from the authenticated
 * configuration as a header. In onPostExecute, on the main thread, the listener receives either
 * the result or the exception that stopped the load.
 */
package ch.root.perigonmobile.care.besa;

import android.os.AsyncTask;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.BesaKeyAspectToCareServiceItem;
import ch.root.perigonmobile.data.entity.BesaKeyAspectToGoalItem;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.StringT;

import java.util.HashMap;

/**
 * {@link AsyncTask} that loads the BESA key aspect mapping data.
 */
public class BesaKeyAspectMappingLoadTask extends AsyncTask<Void, Void, BesaKeyAspectMappingLoadTaskResult>
{
    private AsyncResultListener<BesaKeyAspectMappingLoadTaskResult> _listener;
    /**
     * Set only when doInBackground fails; onPostExecute reads it to choose between onError and
     * onResponse.
     */
    private Exception _exception;

    public BesaKeyAspectMappingLoadTask(AsyncResultListener<BesaKeyAspectMappingLoadTaskResult> listener)
    {
        _listener = listener;
    }

    @Override
    protected BesaKeyAspectMappingLoadTaskResult doInBackground(Void... voids)
    {
        try
        {
            BesaKeyAspectMappingLoadTaskResult result = new BesaKeyAspectMappingLoadTaskResult();
            HashMap<String, String> httpHeaders = new HashMap<>();
            httpHeaders.put("API-Key", PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration().getBesaApiKey());
            String jsonKeyAspectToCareServiceItems = HttpTransceiver.getInstance().get(UrlManager.getBesaKeyAspectToCareService(), 0, false, null, httpHeaders);
            // A null or whitespace-only body leaves this array null instead of failing the load.
            if (!StringT.isNullOrWhiteSpace(jsonKeyAspectToCareServiceItems))
            {
                result.BesaKeyAspectToCareServiceItems = JsonHelper.getGsonInstance().fromJson(jsonKeyAspectToCareServiceItems, BesaKeyAspectToCareServiceItem[].class);
            }
            // The second request runs only after the first has succeeded and been parsed. An
            // exception in either one discards the whole result, so the listener gets onError and
            // never a half-filled result.
            String jsonKeyAspectToGoalItems = HttpTransceiver.getInstance().get(UrlManager.getBesaKeyAspectToGoal(), 0, false, null, httpHeaders);
            if (!StringT.isNullOrWhiteSpace(jsonKeyAspectToGoalItems))
            {
                result.BesaKeyAspectToGoalItems = JsonHelper.getGsonInstance().fromJson(jsonKeyAspectToGoalItems, BesaKeyAspectToGoalItem[].class);
            }
            return result;
        }
        catch (Exception ex)
        {
            _exception = ex;
            return null;
        }
    }

    @Override
    protected void onPostExecute(final BesaKeyAspectMappingLoadTaskResult result)
    {
        // With no listener, the result or error is dropped without notice.
        if (_listener != null)
        {
            if (_exception == null)
            {
                _listener.onResponse(result);
            }
            else
            {
                _listener.onError(_exception);
            }
        }
    }
}
