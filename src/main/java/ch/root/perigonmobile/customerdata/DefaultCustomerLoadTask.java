/*
 * Fetches the default customer on a background thread and parses it from JSON. The outcome is
 * reported to the listener in onPostExecute, where the presence of a stored exception decides
 * between onResponse and onError.
 */
package ch.root.perigonmobile.customerdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;

public class DefaultCustomerLoadTask extends AsyncTask<Void, Void, Customer>
{
    private final AsyncResultListener<Customer> listener;
    private Exception exception;

    public DefaultCustomerLoadTask(final AsyncResultListener<Customer> listener)
    {
        this.listener = listener;
    }

    @Override
    protected Customer doInBackground(final Void... params)
    {
        try
        {
            String jsonString = HttpTransceiver.getInstance().get(UrlManager.getDefaultCustomer());

            // An empty or null response returns null without an exception, and onPostExecute then
            // passes that null to onResponse.
            if (jsonString != null && jsonString.length() > 0)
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
        // Success depends only on whether an exception was caught, so a null customer reaches
        // onResponse.
        if (exception == null)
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
