/*
 * Fetches one client's RAI metadata off the main thread. doInBackground gets the JSON from the URL
 * that UrlManager builds for the id and parses it with Gson into CustomerRaiInformation. Failures
 * are not thrown; they are stored in _exception, which onPostExecute uses to choose between the
 * listener's onError and onResponse.
 */
package ch.root.perigonmobile.care.raimetadata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.StringT;

import java.util.UUID;

class CustomerRaiInformationLoadTask extends AsyncTask<UUID, Void, CustomerRaiInformation> {
    private final AsyncResultListener<CustomerRaiInformation> _listener;

    private Exception _exception = null;

    CustomerRaiInformationLoadTask(AsyncResultListener<CustomerRaiInformation> listener) {
        super();
        _listener = listener;
    }

    @Override
    protected CustomerRaiInformation doInBackground(UUID... customerIds) {
        // A missing id, a blank body or a caught exception all return null. Only the exception
        // case reaches onError, so onResponse may receive null.
        if (customerIds != null && customerIds.length >= 1 && customerIds[0] != null) {
            try {
                String customerRaiInformationJson = HttpTransceiver.getInstance().get(UrlManager.getCustomerRaiInformation(customerIds[0]));
                if (!StringT.isNullOrWhiteSpace(customerRaiInformationJson)) {
                    return JsonHelper.getGsonInstance().fromJson(customerRaiInformationJson, CustomerRaiInformation.class);
                }
            } catch (Exception e) {
                _exception = e;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(CustomerRaiInformation result) {
        if (_exception == null) {
            _listener.onResponse(result);
        } else {
            _listener.onError(_exception);
        }
        super.onPostExecute(result);
    }
}
