/*
 * Runs one paged address search on a background thread and reports the result to a listener on the
 * UI thread. The offset and limit are fixed at construction, while the search text comes in as the
 * first execute argument; all three go into the search URL, and the JSON reply is parsed into a
 * list. When no list results, onError receives the caught exception, or null when nothing was
 * thrown.
 */
package ch.root.perigonmobile.addressdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.StringT;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

public class AddressSearchTask extends AsyncTask<String, Void, ArrayList<AddressSearchItem>> {

    private final int offset;
    private final int limit;
    private final AsyncResultListener<ArrayList<AddressSearchItem>> listener;
    private Exception exception;

    public AddressSearchTask(final AsyncResultListener<ArrayList<AddressSearchItem>> listener, int offset, int limit) {
        this.listener = listener;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected ArrayList<AddressSearchItem> doInBackground(final String... params) {
        try {
            // Without a search text nothing is requested, and the listener's onError receives
            // null.
            if (params == null
                    || params.length <= 0
                    || params[0] == null)
                return null;

            final String response = HttpTransceiver.getInstance().get(UrlManager.getAddressSearchUrl(
                    params[0],
                    offset,
                    limit,
                    null));

            if (StringT.isNullOrWhiteSpace(response))
                return null;

            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs in
            // order to create AddressSearchItem elements.
            final Type type = new TypeToken<Collection<AddressSearchItem>>() {
            }.getType();

            final Collection<AddressSearchItem> tempList = JsonHelper.getGsonInstance().fromJson(response, type);

            // The parsed Collection is copied into an ArrayList because the listener's type
            // requires one.
            return new ArrayList<>(tempList);
        } catch (final Exception exception) {
            this.exception = exception;
            return null;
        }
    }

    @Override
    protected void onPostExecute(final ArrayList<AddressSearchItem> addresses) {
        if (addresses != null)
            listener.onResponse(addresses);
        else
            listener.onError(exception);

        super.onPostExecute(addresses);
    }
}
