/*
 * Fetches the details of one address on a background thread and hands them to a listener on the UI
 * thread. doInBackground downloads the JSON for the first given id, parses it into AddressDetails
 * and sorts the contacts. onPostExecute then calls onResponse with the result, or onError with
 * whatever was caught.
 */
package ch.root.perigonmobile.addressdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;

import java.util.Arrays;
import java.util.UUID;

public class AddressDetailLoadTask extends AsyncTask<UUID, Void, AddressDetails> {

    private Exception exception;
    private final AsyncResultListener<AddressDetails> listener;

    public AddressDetailLoadTask(final AsyncResultListener<AddressDetails> listener) {
        this.listener = listener;
    }

    @Override
    protected AddressDetails doInBackground(final UUID... addressId) {
        try {
            final UUID id = addressId[0];

            final String response = HttpTransceiver.getInstance().get(UrlManager.getAddressDetails(id));
            // An empty or missing response yields null without setting exception, so the
            // listener's onError then receives null.
            if (response == null || response.length() == 0)
                return null;

            final AddressDetails addressDetails = JsonHelper.getGsonInstance().fromJson(response, AddressDetails.class);
            // Contacts are put in their natural order here, off the UI thread.
            if (addressDetails.hasContacts())
                Arrays.sort(addressDetails.getContacts());

            return addressDetails;

        } catch (final Exception exc) {
            exception = exc;
            return null;
        }
    }

    @Override
    protected void onPostExecute(final AddressDetails result) {
        if (result == null)
            listener.onError(exception);
        else
            listener.onResponse(result);
        super.onPostExecute(result);
    }
}
