/*
 * Fetches one page of addresses matching a search pattern on a background thread, parses the JSON
 * reply into a list and reports it to the listener from onPostExecute. offset and limit go into
 * the request URL unchanged. Any null result is reported through onError with the stored
 * exception, whether it comes from a missing pattern, an empty reply or a caught exception; that
 * exception is null in the first two cases.
 */
package ch.root.perigonmobile.customerdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

public class CustomerAddressSearchTask extends AsyncTask<String, Void, ArrayList<Address>> {
	private final int limit;
	private final AsyncResultListener<ArrayList<Address>> listener;
	private final int offset;
	/**
	 * Written in doInBackground, read in onPostExecute, which AsyncTask runs afterwards.
	 */
	private Exception exception; 
	
	public CustomerAddressSearchTask(AsyncResultListener<ArrayList<Address>> listener, int offset, int limit) {
		this.listener = listener;
		this.offset = offset;
		this.limit = limit;
	}
	
	@Override
	protected ArrayList<Address> doInBackground(String... params) {
		if(params.length < 1 || params[0] == null) {
			return null;
		}
		try {
			HttpTransceiver transceiver = HttpTransceiver.getInstance();
			String responseJson = transceiver.get(UrlManager.getCustomerAddressSearch(params[0], this.offset, this.limit));
			if(responseJson == null || responseJson.length() == 0) {
				return null;	
			} else{
				Gson gson = JsonHelper.getGsonInstance();
				Type type = new TypeToken<Collection<Address>>() { }.getType();
				// Gson yields only a Collection, so rows are copied into the ArrayList the
				// listener expects; a JSON null makes that copy throw, ending in onError.
				Collection<Address> tempResult = gson.fromJson(responseJson, type);
				// An empty JSON array becomes an empty list sent to onResponse, which the search
				// controller reads as no more rows.
				ArrayList<Address> resultList = new ArrayList<Address>(tempResult);
				return resultList;
			}
		} catch (Exception e) {
			exception=e;
		}
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<Address> result) {
		if (result != null) {
			this.listener.onResponse(result);
		} else {
			this.listener.onError(exception);
		}
		super.onPostExecute(result);
	}
	
	

}
