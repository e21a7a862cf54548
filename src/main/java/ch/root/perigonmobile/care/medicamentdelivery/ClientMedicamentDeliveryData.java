/*
 * Keeps an in-memory cache of client medicament deliveries in one shared instance, indexed both by
 * delivery id and by customer id; the put, remove and clear helpers keep the two maps in step.
 * LoadTask fetches a customer's deliveries over HTTP and replaces that customer's cached entries
 * on the main thread. Create, update and delete first queue a request on the SyncManager, then
 * change the cache at once, trimming the other deliveries of the same customer so they no longer
 * overlap the changed one. Listeners hear of each load, addition, change and error.
 */
package ch.root.perigonmobile.care.medicamentdelivery;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.entity.ClientMedicamentDelivery;
import ch.root.perigonmobile.data.entity.ClientMedicamentPackage;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static ch.root.perigonmobile.data.entity.TransceiverTask.HttpAction.POST;
import static ch.root.perigonmobile.data.entity.TransceiverTask.HttpAction.PUT;
import static ch.root.perigonmobile.tools.DateHelper.Max;
import static ch.root.perigonmobile.tools.DateHelper.Min;
import static ch.root.perigonmobile.tools.DateHelper.addDaysToDate;
import static ch.root.perigonmobile.tools.DateHelper.compare;
import static ch.root.perigonmobile.tools.DateHelper.isBetween;
import static ch.root.perigonmobile.tools.DateHelper.isOverlappingDate;

public class ClientMedicamentDeliveryData extends BaseData<ClientMedicamentDeliveryData.LoadRequest> {
    /**
     * Maps a customer id to the ids of that customer's deliveries. A customer key exists only once
     * a load or put has touched it, which isLoadingRequired relies on.
     */
    private final HashMap<UUID, Set<UUID>> _clientMedicamentDeliveriesPerCustomer = new HashMap<>();
    /**
     * Maps a delivery id to its delivery. This map holds the objects; the per-customer sets hold
     * only ids.
     */
    private final HashMap<UUID, ClientMedicamentDelivery> _clientMedicamentDeliveryMap = new HashMap<>();

    public static final Parcelable.Creator<ClientMedicamentDeliveryData> CREATOR = new Parcelable.Creator<ClientMedicamentDeliveryData>() {
        @Override
        public ClientMedicamentDeliveryData createFromParcel(Parcel in) {
            // Unparcelling fills the shared instance instead of building a new one, so every
            // caller of getInstance sees the restored data.
            getInstance().readFromParcel(in);
            return getInstance();
        }

        @Override
        public ClientMedicamentDeliveryData[] newArray(int size) {
            return null;
        }
    };

    private ClientMedicamentDeliveryData() {
    }

    /**
     * Drops a customer's id set and every delivery it lists, so a following update starts that
     * customer from empty.
     */
    private void clearCustomer(UUID customerId) {
        Set<UUID> customerClientMedicamentDeliveryIdSet = _clientMedicamentDeliveriesPerCustomer.remove(customerId);

        if (customerClientMedicamentDeliveryIdSet != null) {
            for (UUID clientMedicamentDeliveryId : customerClientMedicamentDeliveryIdSet) {
                _clientMedicamentDeliveryMap.remove(clientMedicamentDeliveryId);
            }
        }
    }

    /**
     * Trims the client's other deliveries around this delivery's validity range. It passes the
     * delivery's own id as one to skip, so an already stored copy of it is left alone.
     */
    private boolean fitClientMedicamentDelivery(ClientMedicamentDelivery newClientMedicamentDelivery) {
        if (newClientMedicamentDelivery != null) {
            fitClientMedicamentDelivery(newClientMedicamentDelivery.getClientId(),
                    newClientMedicamentDelivery.getValidFrom(), newClientMedicamentDelivery.getValidThru(),
                    newClientMedicamentDelivery.getClientMedicamentDeliveryId());
        }
        return false;
    }

    private void putClientMedicamentDelivery(ClientMedicamentDelivery clientMedicamentDelivery) {
        if (clientMedicamentDelivery == null) {
            return;
        }

        // When an entry with the same id is replaced, its id first leaves the old entry's customer
        // set, so a delivery whose client changed moves to the new customer instead of being
        // listed under both.
        ClientMedicamentDelivery oldClientMedicamentDelivery = _clientMedicamentDeliveryMap.put(clientMedicamentDelivery.getClientMedicamentDeliveryId(), clientMedicamentDelivery);

        if (oldClientMedicamentDelivery != null) {
            Set<UUID> clientMedicamentDeliveryIdSet = _clientMedicamentDeliveriesPerCustomer.get(oldClientMedicamentDelivery.getClientId());

            if (clientMedicamentDeliveryIdSet != null) {
                clientMedicamentDeliveryIdSet.remove(oldClientMedicamentDelivery.getClientMedicamentDeliveryId());
            }
        }

        Set<UUID> clientMedicamentDeliveryIdSet = _clientMedicamentDeliveriesPerCustomer.get(clientMedicamentDelivery.getClientId());

        if (clientMedicamentDeliveryIdSet == null) {
            clientMedicamentDeliveryIdSet = new HashSet<>();
            _clientMedicamentDeliveriesPerCustomer.put(clientMedicamentDelivery.getClientId(), clientMedicamentDeliveryIdSet);
        }

        clientMedicamentDeliveryIdSet.add(clientMedicamentDelivery.getClientMedicamentDeliveryId());
        setDataChanged(true);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        // Parcelled entries are merged into the map. The per-customer index is not parcelled, so
        // it is rebuilt here from every cached entry, skipping entries without a client id.
        HashMap<UUID, ClientMedicamentDelivery> clientMedicamentDeliveryMap = ParcelableT.readHashMapFromParcel(in, ClientMedicamentDelivery.class.getClassLoader());

        if (clientMedicamentDeliveryMap != null) {
            _clientMedicamentDeliveryMap.putAll(clientMedicamentDeliveryMap);
        }

        for (ClientMedicamentDelivery clientMedicamentDelivery : _clientMedicamentDeliveryMap.values()) {
            if (clientMedicamentDelivery.getClientId() != null) {
                Set<UUID> clientMedicamentDeliveryIdSet = _clientMedicamentDeliveriesPerCustomer.get(clientMedicamentDelivery.getClientId());

                if (clientMedicamentDeliveryIdSet == null) {
                    clientMedicamentDeliveryIdSet = new HashSet<>();
                    _clientMedicamentDeliveriesPerCustomer.put(clientMedicamentDelivery.getClientId(), clientMedicamentDeliveryIdSet);
                }

                clientMedicamentDeliveryIdSet.add(clientMedicamentDelivery.getClientMedicamentDeliveryId());
            }
        }
    }

    /**
     * Returns the removed delivery, or null when the id was not cached; only a real removal marks
     * the data changed.
     */
    private ClientMedicamentDelivery removeClientMedicamentDelivery(UUID clientMedicamentDeliveryId) {
        ClientMedicamentDelivery result = _clientMedicamentDeliveryMap.remove(clientMedicamentDeliveryId);

        if (result != null) {

            if (_clientMedicamentDeliveriesPerCustomer.get(result.getClientId()) != null) {
                _clientMedicamentDeliveriesPerCustomer.get(result.getClientId()).remove(result.getClientMedicamentDeliveryId());
            }
            setDataChanged(true);
        }

        return result;
    }

    private void update(ClientMedicamentPackage clientMedicamentPackage) {
        if (clientMedicamentPackage != null && clientMedicamentPackage.getClientMedicamentDeliveries() != null) {
            for (ClientMedicamentDelivery clientMedicamentDelivery : clientMedicamentPackage.getClientMedicamentDeliveries()) {
                putClientMedicamentDelivery(clientMedicamentDelivery);
            }
        }
    }

    @Override
    protected boolean isLoadingRequired(LoadRequest request) {
        // A load is needed on refresh or when the customer has no key yet. Because onPostExecute
        // clears the customer before updating, a load that returns no deliveries leaves no key, so
        // the next load for that customer fetches again.
        return request._refresh || !_clientMedicamentDeliveriesPerCustomer.containsKey(request._customerId);
    }

    @Override
    protected void loadData(LoadRequest request) {
        new LoadTask().execute(request);
    }

    @Override
    public void clear() {
        super.clear();

        _clientMedicamentDeliveryMap.clear();
        _clientMedicamentDeliveriesPerCustomer.clear();
    }

    /**
     * Queues a POST carrying the delivery as JSON, then updates the cache without waiting for the
     * server. The client's other deliveries are trimmed around the new range, and the new one is
     * stored and announced as ObjectAdded.
     */
    public void createClientMedicamentDelivery(ClientMedicamentDelivery clientMedicamentDelivery) throws Exception {
        if (clientMedicamentDelivery == null) {
            return;
        }

        String json = JsonHelper.getGsonInstance().toJson(clientMedicamentDelivery, ClientMedicamentDelivery.class);

        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getClientMedicamentDeliveriesUrl(clientMedicamentDelivery.getClientId()), json, POST, clientMedicamentDelivery.getClientMedicamentDeliveryId(), true));

        fitClientMedicamentDelivery(clientMedicamentDelivery);
        putClientMedicamentDelivery(clientMedicamentDelivery);

        notifyListeners(DataMessage.ObjectAdded, String.valueOf(clientMedicamentDelivery.getClientMedicamentDeliveryId()));
    }

    public void deleteClientMedicamentDelivery(UUID clientMedicamentDeliveryId) throws Exception {
        // The cache entry is removed first. A DELETE is queued and listeners are told only when
        // the id was cached, so an unknown id does nothing.
        ClientMedicamentDelivery clientMedicamentDelivery = removeClientMedicamentDelivery(clientMedicamentDeliveryId);

        if (clientMedicamentDelivery != null) {
            SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getClientMedicamentDeliveryUrl(clientMedicamentDelivery.getClientId(), clientMedicamentDelivery.getClientMedicamentDeliveryId()), TransceiverTask.HttpAction.DELETE, clientMedicamentDelivery.getClientMedicamentDeliveryId(), true));

            notifyListeners(DataMessage.DataModified, String.valueOf(clientMedicamentDelivery.getClientMedicamentDeliveryId()));
        }
    }

    /**
     * Adjusts the customer's deliveries, except those in ignoreIds, so none overlaps validFrom to
     * validThru; a null bound means open-ended. Returns whether anything changed. Example with the
     * range 10 to 20 March: an entry from 12 to 15 lies inside and is removed; 1 to 12 now ends on
     * 9 March; 15 to 31 now starts on 21 March; 1 to 31 takes the second branch and keeps only 1
     * to 9 March.
     */
    public boolean fitClientMedicamentDelivery(UUID customerId, Date validFrom, Date validThru, UUID... ignoreIds) {
        if (validFrom == null) {
            validFrom = DateHelper.DATE_MIN;
        }

        if (validThru == null) {
            validThru = DateHelper.DATE_MAX;
        }

        List<UUID> ignoreIdList = Arrays.asList(ignoreIds);

        boolean dataChanged = false;
        // getClientMedicamentDeliveries returns a new list, so removing entries from the maps
        // inside this loop does not disturb the iteration.
        for (ClientMedicamentDelivery clientMedicamentDelivery : getClientMedicamentDeliveries(customerId)) {
            if (clientMedicamentDelivery == null || ignoreIdList.contains(clientMedicamentDelivery.getClientMedicamentDeliveryId())) {
                continue;
            }

            Date currentValidFrom = (clientMedicamentDelivery.getValidFrom() == null ? DateHelper.DATE_MIN : clientMedicamentDelivery.getValidFrom());
            Date currentValidThru = (clientMedicamentDelivery.getValidThru() == null ? DateHelper.DATE_MAX : clientMedicamentDelivery.getValidThru());

            if (isBetween(currentValidFrom, validFrom, validThru) && isBetween(currentValidThru, validFrom, validThru)) {
                removeClientMedicamentDelivery(clientMedicamentDelivery.getClientMedicamentDeliveryId());
            } else if (compare(currentValidFrom, validFrom) < 0 && compare(currentValidThru, validFrom) >= 0) {
                // The entry now ends the day before the new range, kept no earlier than DATE_MIN.
                clientMedicamentDelivery.setValidThru(Max(DateHelper.DATE_MIN, addDaysToDate(validFrom, -1)));
            } else if (compare(currentValidFrom, validThru) <= 0 && compare(currentValidThru, validThru) > 0) {
                // The entry now starts the day after the new range, kept no later than DATE_MAX.
                clientMedicamentDelivery.setValidFrom(Min(DateHelper.DATE_MAX, addDaysToDate(validThru, 1)));
            } else {
                // Entries wholly before or after the range stay as they are and are not announced.
                continue;
            }

            notifyListeners(DataMessage.DataModified, String.valueOf(clientMedicamentDelivery.getClientMedicamentDeliveryId()));
            dataChanged = true;

        }

        if (dataChanged) {
            setDataChanged(true);
        }
        return dataChanged;
    }

    /**
     * Builds a fresh list from the customer's id set, skipping ids with no cached delivery and any
     * duplicates by equals; an unknown customer gives an empty list.
     */
    public ArrayList<ClientMedicamentDelivery> getClientMedicamentDeliveries(UUID customerId) {
        ArrayList<ClientMedicamentDelivery> result = new ArrayList<>();

        if (_clientMedicamentDeliveriesPerCustomer.get(customerId) != null) {
            for (UUID clientMedicamentDeliveryId : _clientMedicamentDeliveriesPerCustomer.get(customerId)) {
                ClientMedicamentDelivery clientMedicamentDelivery = _clientMedicamentDeliveryMap.get(clientMedicamentDeliveryId);

                if (clientMedicamentDelivery != null && !result.contains(clientMedicamentDelivery)) {
                    result.add(clientMedicamentDelivery);
                }
            }
        }

        return result;
    }

    public ClientMedicamentDelivery getClientMedicamentDelivery(UUID clientMedicamentDeliveryId) {
        return _clientMedicamentDeliveryMap.get(clientMedicamentDeliveryId);
    }

    /**
     * Returns true as soon as one of the customer's deliveries outside ignoreIds overlaps the
     * range by isOverlappingDate. The dates are passed as given, without the open-end substitution
     * that fitClientMedicamentDelivery applies.
     */
    public boolean isOverlapping(UUID customerId, Date validFrom, Date validThru, UUID... ignoreIds) {
        List<UUID> ignoreIdList = Arrays.asList(ignoreIds);

        ArrayList<ClientMedicamentDelivery> clientMedicamentDeliveries = getClientMedicamentDeliveries(customerId);
        for (ClientMedicamentDelivery clientMedicamentDelivery : clientMedicamentDeliveries) {
            if (!ignoreIdList.contains(clientMedicamentDelivery.getClientMedicamentDeliveryId()) && isOverlappingDate(validFrom, validThru, clientMedicamentDelivery.getValidFrom(), clientMedicamentDelivery.getValidThru())) {
                return true;
            }
        }

        return false;
    }

    public void load(UUID customerId) {
        // The token joins the task identifier with the customer id, so listeners can match the
        // DataLoaded or ErrorOnLoadingData message from onPostExecute to this customer.
        String token = LoadTask.IDENTIFIER + customerId;
        load(new LoadRequest(customerId, false, token), token);
    }

    public void refresh(UUID customerId) {
        String token = LoadTask.IDENTIFIER + customerId;
        // Uses the same token as load, with refresh set so isLoadingRequired asks for a fetch even
        // when the customer is cached.
        load(new LoadRequest(customerId, true, token), token);
    }

    public void resetClientMedicamentDeliveries(ClientMedicamentPackage clientMedicamentPackage) {
        // Only customers that appear in the package are cleared and refilled; other customers'
        // cached deliveries are untouched.
        Set<UUID> customerIds = new HashSet<>();

        for (ClientMedicamentDelivery clientMedicamentDelivery : clientMedicamentPackage.getClientMedicamentDeliveries()) {
            if (clientMedicamentDelivery.getClientId() != null) {
                customerIds.add(clientMedicamentDelivery.getClientId());
            }
        }

        for (UUID customerId : customerIds) {
            clearCustomer(customerId);
        }

        update(clientMedicamentPackage);
        notifyListeners(DataMessage.DataLoaded);
    }

    /**
     * Queues a PUT to the delivery's URL, then trims the client's other deliveries, replaces the
     * cached entry (moving it if its client changed) and reports DataModified.
     */
    public void updateClientMedicmanetDelivery(ClientMedicamentDelivery clientMedicamentDelivery) throws Exception {
        if (clientMedicamentDelivery == null) {
            return;
        }

        String json = JsonHelper.getGsonInstance().toJson(clientMedicamentDelivery, ClientMedicamentDelivery.class);

        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getClientMedicamentDeliveryUrl(clientMedicamentDelivery.getClientId(), clientMedicamentDelivery.getClientMedicamentDeliveryId()), json, PUT, clientMedicamentDelivery.getClientMedicamentDeliveryId(), true));

        fitClientMedicamentDelivery(clientMedicamentDelivery);
        putClientMedicamentDelivery(clientMedicamentDelivery);

        notifyListeners(DataMessage.DataModified, String.valueOf(clientMedicamentDelivery.getClientMedicamentDeliveryId()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the id-to-delivery map is written; readFromParcel rebuilds the per-customer index
        // from it.
        ParcelableT.writeHashMapToParcel(dest, _clientMedicamentDeliveryMap);
    }

    /**
     * Holds the parameters of one load: the customer, whether cached data must be fetched again,
     * and the token sent back in listener messages.
     */
    class LoadRequest {
        private UUID _customerId;
        private boolean _refresh;
        private String _token;

        LoadRequest(UUID customerId, boolean refresh, String token) {
            _customerId = customerId;
            _refresh = refresh;
            _token = token;
        }
    }

    private class LoadTask extends AsyncTask<LoadRequest, Void, ClientMedicamentPackage> {
        private static final String IDENTIFIER = "ClientMedicamentDeliveryLoadTask";
        private Exception _exception;
        private LoadRequest _loadRequest;

        @Override
        protected ClientMedicamentPackage doInBackground(LoadRequest... params) {
            try {
                _loadRequest = params[0];
                if (_loadRequest != null) {
                    String json = HttpTransceiver.getInstance().get(UrlManager.getClientMedicamentDeliveriesUrl(_loadRequest._customerId));

                    if (!StringT.isNullOrWhiteSpace(json)) {
                        return JsonHelper.getGsonInstance().fromJson(json, new TypeToken<ClientMedicamentPackage>() {
                        }.getType());
                    }
                }
            } catch (Exception e) {
                _exception = e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(ClientMedicamentPackage clientMedicamentPackage) {
            super.onPostExecute(clientMedicamentPackage);

            // A failure or a missing request is reported under the request's token, or under
            // IDENTIFIER when there is no request.
            if (_exception != null || _loadRequest == null) {
                notifyListeners(DataMessage.ErrorOnLoadingData, _exception, (_loadRequest == null ? IDENTIFIER : _loadRequest._token));
                return;
            }

            // Runs on the main thread. The customer's cached entries are dropped before the
            // fetched ones are added, so entries missing from the response do not stay cached. A
            // null package from a blank response leaves the customer empty.
            clearCustomer(_loadRequest._customerId);
            update(clientMedicamentPackage);

            notifyListeners(DataMessage.DataLoaded, _loadRequest._token);
        }
    }

    /**
     * This holder class creates the single instance on the first call of getInstance, and class
     * initialisation runs that creation only once.
     */
    private static class InstanceHolder {
        private static final ClientMedicamentDeliveryData instance = new ClientMedicamentDeliveryData();
    }

    public static ClientMedicamentDeliveryData getInstance() {
        return InstanceHolder.instance;
    }
}
