/*
 * Fetches the details of one planned time off the main thread. doInBackground requests them over
 * HTTP by id, parses the JSON with Gson and sorts the products, and then onPostExecute reports to
 * the listener. A caught exception is kept in a field and reported through onError. Otherwise
 * onResponse gets the result, which is null when the response body was null or empty.
 */
package ch.root.perigonmobile.scheduledata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;

import java.util.Arrays;
import java.util.UUID;

/**
 * Retrieves and returns a PlannedTimeDetails-instance for given plannedTimeId.
 */
public class PlannedTimeDetailLoadTask extends AsyncTask<Void, Void, PlannedTimeDetails> {

    private UUID plannedTimeId;
    private AsyncResultListener<PlannedTimeDetails> listener;
    /**
     * Set only in doInBackground and read in onPostExecute, which AsyncTask runs after
     * doInBackground has finished.
     */
    private Exception exception;

    public PlannedTimeDetailLoadTask(AsyncResultListener<PlannedTimeDetails> listener, UUID plannedTimeId) {
        this.plannedTimeId = plannedTimeId;
        this.listener = listener;
    }

    @Override
    protected PlannedTimeDetails doInBackground(Void... voids) {
        try {
            String responseText = HttpTransceiver.getInstance().get(UrlManager.getPlannedTimeDetails(plannedTimeId));
            // A null or empty body skips parsing and falls through to return null. That null
            // reaches onResponse as a result, not as an error.
            if (responseText != null && responseText.length() != 0) {

                PlannedTimeDetails plannedTimeDetails = JsonHelper.getGsonInstance().fromJson(responseText, PlannedTimeDetails.class);

                Product[] products = plannedTimeDetails.getProducts();
                // Sorts the array returned by getProducts into natural order, which requires
                // Product to be comparable. A null or empty array is left alone.
                if (products != null && products.length > 0) {
                    // Sort Products
                    Arrays.sort(products);
                }

                return plannedTimeDetails;
            }
        } catch (Exception e) {
            exception = e;
        }

        return null;

    }

    @Override
    protected void onPostExecute(PlannedTimeDetails plannedTimeDetails) {
        // With no listener, the result and any exception are dropped without notice.
        if (listener == null) {
            return;
        }

        if (exception != null) {
            listener.onError(exception);
        } else {
            listener.onResponse(plannedTimeDetails);
        }
    }
}
