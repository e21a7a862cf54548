/*
 * Loads one customer's details by id on a background thread: fetches the detail URL, parses the
 * JSON into CustomerDetails, sorts some of its arrays and hands the object to the listener from
 * onPostExecute. Any null result goes to onError with the caught exception, which is null when the
 * reply was merely empty.
 */
package ch.root.perigonmobile.customerdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.UUID;

class CustomerDetailLoadTask extends AsyncTask<UUID, Void, CustomerDetails> {
	private final AsyncResultListener<CustomerDetails> listener;
	private Exception exception;
	
	CustomerDetailLoadTask(AsyncResultListener<CustomerDetails> listener) {
		this.listener = listener;
	}
	
	@Override
	protected CustomerDetails doInBackground(UUID... params) {
		try {
			// A call without an id throws here and is caught, ending in onError.
			UUID listFilter = params[0];
			HttpTransceiver transceiver = HttpTransceiver.getInstance();
			String relativeUrl = UrlManager.getCustomerDetail(listFilter);
			String responseString = transceiver.get(relativeUrl);
			if(responseString == null || responseString.length() == 0) {
				return null;	
			} else{
				Gson gson = JsonHelper.getGsonInstance();
				CustomerDetails tempResult = gson.fromJson(responseString, CustomerDetails.class);

				// Contacts, planned times and certificates are sorted in place by natural
				// ordering, so elements must be Comparable; a failure is caught like any other.
				if (tempResult.hasContacts()) {
					Arrays.sort(tempResult.getContacts());
				}

				if(tempResult.getPlannedTimes() != null) {
					Arrays.sort(tempResult.getPlannedTimes());
				}
				if(tempResult.getDoctorsCertificates() != null) {
					Arrays.sort(tempResult.getDoctorsCertificates());
				}
				return tempResult;
			}
		} catch (Exception e) {
			this.exception=e;
		}
		return null;
	}

	@Override
	protected void onPostExecute(CustomerDetails customerDetails) {
		if(customerDetails == null) {
			listener.onError(exception);
		} else{
			listener.onResponse(customerDetails);
		}		
		super.onPostExecute(customerDetails);
	}	
}
