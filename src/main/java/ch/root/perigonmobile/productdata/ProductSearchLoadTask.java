/*
 * Runs one product search against the server on a background thread and reports the resulting list
 * to a listener. The search pattern comes through execute, while the type and billable filters and
 * the employee id go into the URL built by UrlManager. The JSON response is read as a collection
 * of products and copied into an ArrayList.
 */
package ch.root.perigonmobile.productdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Searches products based on the specified search pattern and filter
 */
class ProductSearchLoadTask extends AsyncTask<String, Void, ArrayList<Product>> {

    private final AsyncResultListener<ArrayList<Product>> listener;
    private final String type;
    private final Boolean billable;

    private Exception exception;

    ProductSearchLoadTask(String type, Boolean billable, AsyncResultListener<ArrayList<Product>> listener) {
        this.type = type;
        this.billable = billable;
        this.listener = listener;
    }

    @Override
    protected ArrayList<Product> doInBackground(String... searchPatterns) {

        // Only the first pattern is used; a missing or null pattern returns null without an
        // exception, so onError then receives null.
        if(searchPatterns.length < 1 || searchPatterns[0] == null) {
            return null;
        }

        String searchPattern = searchPatterns[0];

        String response = null;

        try {
            String employeeId = PerigonMobileApplication.getInstance().getServiceUser().getEmployeeId();
            HttpTransceiver transceiver = HttpTransceiver.getInstance();
            String url = UrlManager.getProductSearch(searchPattern, type, billable, employeeId);

            response = transceiver.get(url);
        } catch(Exception ex) {
            this.exception = ex;
            return null;
        }

        // An empty body is also treated as failure with no exception recorded.
        if(response == null || response.length() == 0) {
            return null;
        }

        Type collectionType = new TypeToken<Collection<Product>>(){}.getType();
        try {
            Collection<Product> products = JsonHelper.getGsonInstance().fromJson(response, collectionType);

            // A null result from Gson makes the ArrayList constructor throw, and the catch below
            // reports that as an error.
            return new ArrayList<>(products);
        } catch(Exception ex) {
            this.exception = ex;
            return null;
        }
    }


    @Override
    protected void onPostExecute(ArrayList<Product> response) {

        // A null result always means failure; both callbacks run on the main thread after the
        // background work.
        if(response != null) {
            this.listener.onResponse(response);
        } else {
            this.listener.onError(this.exception);
        }

        super.onPostExecute(response);
    }
}
