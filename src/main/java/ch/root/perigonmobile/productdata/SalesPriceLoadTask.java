/*
 * Fetches a product's sales price on a background thread with a GET request built from the
 * article, project, date, quantity and the service user's employee ID. It then hands the parsed
 * number, or the exception that was caught, to a listener on the UI thread.
 */
package ch.root.perigonmobile.productdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.StringT;

import java.util.Date;

/**
 * Determines the sales price of a {@link ch.root.perigonmobile.data.entity.Product}.
 */
public class SalesPriceLoadTask extends AsyncTask<Void, Void, Double> {

    /**
     * The Product ID.
     */
    private final String artId;

    /**
     * The project ID.
     */
    private final int prjId;

    /**
     * The planing date.
     */
    private final Date date;

    /**
     * The quantity.
     */
    private final double quantity;


    private final AsyncResultListener<Double> listener;
    /**
     * Set in doInBackground when the request or the parsing throws. onPostExecute reads it
     * afterwards to choose between onError and onResponse, because AsyncTask runs the two in that
     * order.
     */
    private Exception ex;

    public SalesPriceLoadTask(String artId, int prjId, Date date, double quantity,
                              AsyncResultListener<Double> listener) {
        this.artId = artId;
        this.prjId = prjId;
        this.date = date;
        this.quantity = quantity;
        this.listener = listener;
    }

    @Override
    protected Double doInBackground(Void... params) {
        Double result = null;
        try {
            HttpTransceiver trancieve = HttpTransceiver.getInstance();
            String salesPrice = trancieve.get(UrlManager.getSalesPrice(artId, prjId, date, quantity,
                    PerigonMobileApplication.getInstance().getServiceUser().getEmployeeId()));
            // A blank or whitespace-only reply leaves result null, so the listener gets
            // onResponse(null) rather than an error. A reply that is not a number makes
            // parseDouble throw NumberFormatException, which the catch block records as the error.
            if (!StringT.isNullOrWhiteSpace(salesPrice) && salesPrice != null) {
                result = Double.parseDouble(salesPrice);
            }
        } catch (Exception e) {
            ex = e;
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Double result) {

        if (ex == null) {
            listener.onResponse(result);
        } else {
            listener.onError(ex);
        }
        super.onPostExecute(result);
    }


}
