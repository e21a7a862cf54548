/*
 * Loads the favourite customers of the application's service user on a background thread: builds
 * the URL from the employee id, fetches it, parses the JSON into CustomerFavourites and reports to
 * the listener from onPostExecute. A null result always goes to onError.
 */
package ch.root.perigonmobile.customerdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.CustomerFavourites;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;

import com.google.gson.Gson;

class CustomerFavouriteLoadTask extends AsyncTask<Void, Void, CustomerFavourites> {
	private Exception exception;
	private final AsyncResultListener<CustomerFavourites> listener;
	
	CustomerFavouriteLoadTask(AsyncResultListener<CustomerFavourites> listener) {
		this.listener = listener;
		this.exception = null;
	}
	
	@Override
	protected CustomerFavourites doInBackground(Void... params) {
		CustomerFavourites result = null;
		String responseString;
		// Lookup and network failures are caught here and parse failures below; both store the
		// exception and end the task.
		try{
			HttpTransceiver transceiver = HttpTransceiver.getInstance();
			String relativeUrl = UrlManager.getEmployeeCustomerFavorite(PerigonMobileApplication.getInstance().getServiceUser().getEmployeeId());

			responseString = transceiver.get(relativeUrl);
		} catch(Exception e) {
			this.exception=e;
			return null;
		}
		// An empty reply ends with no exception, so onError then receives null.
		if(responseString == null || responseString.length() == 0) {
			return null;	
		} else{
			try {
				Gson gson = JsonHelper.getGsonInstance();
				// A JSON null yields null here, which is also reported through onError.
				result = gson.fromJson(responseString, CustomerFavourites.class);
			} catch(Exception e) {
				this.exception=e;
				return null;
			}
		}
		 
		return result;
	}	

	@Override
	protected void onPostExecute(CustomerFavourites customersFavourites) {
		if(customersFavourites == null) {
			listener.onError(exception);
		} else {
			listener.onResponse(customersFavourites);
		}
		super.onPostExecute(customersFavourites);
	} 
}
