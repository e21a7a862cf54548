/*
 * Loads one customer by address id on a background thread and parses the JSON response with the
 * shared Gson instance. It then hands the result to the listener on the UI thread in
 * onPostExecute. The exception field carries a failure from the background step to the callback.
 */
package ch.root.perigonmobile.customerdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.StringT;

import java.util.UUID;

public class CustomerLoadTask extends AsyncTask<UUID, Void, Customer>
{

    private final AsyncResultListener<Customer> listener;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background step finishes.
     */
    private Exception exception = null;

    public CustomerLoadTask(final AsyncResultListener<Customer> listener)
    {
        this.listener = listener;
    }

    @Override
    protected Customer doInBackground(final UUID... params)
    {
        // A missing or null id returns null without recording an exception, so the listener gets
        // onError(null).
        if (params == null || params.length < 1 || params[0] == null)
        {
            return null;
        }

        try
        {
            UUID addressId = params[0];
            String jsonString = HttpTransceiver.getInstance().get(UrlManager.getCustomerFromAddressId(addressId));

            if (!StringT.isNullOrWhiteSpace(jsonString))
            {
                return JsonHelper.getGsonInstance().fromJson(jsonString, Customer.class);
            }
        }
        catch (Exception e)
        {
            exception = e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Customer result)
    {
        // Any null result goes to onError: a blank response, a failed request or a missing id. In
        // the last two non-exception cases the passed exception is null.
        if (result != null)
        {
            listener.onResponse(result);
        }
        else
        {
            listener.onError(exception);
        }

        super.onPostExecute(result);
    }
}
