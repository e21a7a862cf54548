/*
 * Fetches the service user's favourite products over HTTP on a background thread and hands them to
 * a listener as a map keyed by product id. doInBackground builds the URL with no further filters,
 * parses the JSON array with the shared Gson instance and keeps server order. onPostExecute then
 * runs on the main thread and chooses between onResponse and onError.
 */
package ch.root.perigonmobile.productdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;

import java.util.LinkedHashMap;
import java.util.UUID;

class ProductFavouriteByEmployeeLoadTask extends AsyncTask<Void, Void, java.util.LinkedHashMap<UUID, Product>> {

	private final AsyncResultListener<LinkedHashMap<UUID, Product>> listener;
	private Exception exeption = null;

	ProductFavouriteByEmployeeLoadTask(AsyncResultListener<LinkedHashMap<UUID, Product>> callback) {
		this.listener = callback;
	}

	@Override
	protected java.util.LinkedHashMap<UUID, Product> doInBackground(Void... voids) {
		try {
			HttpTransceiver transceiver = HttpTransceiver.getInstance();
			UUID employeId = PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId();
			String url = UrlManager.getProductFavorite(employeId, null, null);
			String response = transceiver.get(url);
			// A missing or empty body returns null with no exception recorded, so onError then
			// receives null.
			if (response == null || response.length() == 0) {
				return null;
			}

			java.util.LinkedHashMap<UUID, Product> retVal = new java.util.LinkedHashMap<UUID, Product>();
			Product[] favourites = JsonHelper.getGsonInstance().fromJson(response, Product[].class);

			if (favourites != null) {
				for (Product p : favourites) {
					if (p != null) {
						// A repeated product id replaces the earlier value but keeps its original
						// position in the LinkedHashMap.
						retVal.put(p.getProductId(), p);
					}
				}
			}
			return retVal;
		} catch (Exception ex) {
			// Any failure, including a missing service user, is kept for onPostExecute to pass to
			// onError.
			this.exeption = ex;
			return null;
		}
	}

	@Override
	protected void onPostExecute(java.util.LinkedHashMap<UUID, Product> retVal) {
		if (retVal != null) {
			this.listener.onResponse(retVal);
		} else {
			this.listener.onError(exeption);
		}
		super.onPostExecute(retVal);
	}
}
