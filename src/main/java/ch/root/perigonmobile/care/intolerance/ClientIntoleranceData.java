/*
 * Keeps one process-wide cache of each client's allergies, medicament intolerances and substance
 * intolerances. Each kind is indexed both by record id and by client id, and the put, remove and
 * clear helpers keep the two indexes in step. Reads go through the base class's load, and this
 * class supplies isLoadingRequired and loadData. LoadTask fetches a package over HTTP in the
 * background, then replaces the client's records, stores the start date it used, passes medicament
 * bases and substances to MedicamentData, and notifies listeners with the request token. Create,
 * modify and delete queue a sync task and then change the cache at once.
 */
package ch.root.perigonmobile.care.intolerance;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.care.medicament.MedicamentData;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.entity.ClientAllergy;
import ch.root.perigonmobile.data.entity.ClientMedicamentIntolerance;
import ch.root.perigonmobile.data.entity.ClientMedicamentPackage;
import ch.root.perigonmobile.data.entity.ClientSubstanceIntolerance;
import ch.root.perigonmobile.data.entity.MedicamentBase;
import ch.root.perigonmobile.data.entity.Substance;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public final class ClientIntoleranceData extends BaseData<ClientIntoleranceData.LoadRequest> {
    /**
     * Parceling never yields a new object: createFromParcel reads into the singleton and returns
     * it. Parceled records are merged into whatever the cache already holds, through the put
     * helpers, and nothing is cleared first.
     */
    public static final Parcelable.Creator<ClientIntoleranceData> CREATOR = new Parcelable.Creator<ClientIntoleranceData>() {
        @Override
        public ClientIntoleranceData createFromParcel(Parcel parcel) {
            ClientIntoleranceData data = ClientIntoleranceData.getInstance();
            data.readFromParcel(parcel);
            return data;
        }

        @Override
        public ClientIntoleranceData[] newArray(int size) {
            return null;
        }
    };

    /**
     * Holder-class idiom: the instance is built when getInstance first touches InstanceHolder, and
     * JVM class initialisation runs that exactly once.
     */
    private static final class InstanceHolder {
        private static final ClientIntoleranceData instance = new ClientIntoleranceData();
    }

    /**
     * Pairs with _clientAllergiesPerClient; every record in this id map is expected in its
     * client's list there. Only putClientAllergy, removeClientAllergy and clearAllergyList should
     * change either map, so the two never drift apart.
     */
    private final HashMap<UUID, ClientAllergy> _clientAllergies = new HashMap<>();
    private final HashMap<UUID, ArrayList<ClientAllergy>> _clientAllergiesPerClient = new HashMap<>();
    /**
     * Same pairing as the allergy maps, kept in step by the medicament put, remove and clear
     * helpers.
     */
    private final HashMap<UUID, ArrayList<ClientMedicamentIntolerance>> _clientMedicamentIntolerancePerClient = new HashMap<>();
    private final HashMap<UUID, ClientMedicamentIntolerance> _clientMedicamentIntolerances = new HashMap<>();
    /**
     * Same pairing as the allergy maps, kept in step by the substance put, remove and clear
     * helpers.
     */
    private final HashMap<UUID, ClientSubstanceIntolerance> _clientSubstanceIntolerances = new HashMap<>();
    private final HashMap<UUID, ArrayList<ClientSubstanceIntolerance>> _clientSubstanceIntolerancesPerClient = new HashMap<>();
    /**
     * Holds three states per client: no key means never loaded, and a non-null date is the start
     * of the last applied load. A key with a null value is written by
     * resetClientMedicamentPackage, and also by a load whose start was null. isLoadingRequired,
     * existsAdditionalData and refresh all read these states.
     */
    private final HashMap<UUID, Date> _customerLastUpdateMap = new HashMap<>();

    private ClientIntoleranceData() {
    }

    public static ClientIntoleranceData getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The token is the task identifier followed by the client UUID string, so each client gets its
     * own token. It is passed as the load key and comes back on the DataLoaded and error
     * notifications.
     */
    public static String getLoadToken(UUID pCustomerId) {
        return LoadTask.IDENTIFIER + pCustomerId;
    }

    /**
     * Removes the client's allergies from the id map and empties their list, but leaves the empty
     * list in the per-client map. Afterwards getClientAllergies returns an empty list rather than
     * null. The changed flag is set only when something was actually removed.
     */
    private void clearAllergyList(UUID pCustomerId) {
        ArrayList<ClientAllergy> vClientAllergies = _clientAllergiesPerClient.get(pCustomerId);
        if (vClientAllergies != null && !vClientAllergies.isEmpty()) {
            for (ClientAllergy vClientAllergy : vClientAllergies) {
                _clientAllergies.remove(vClientAllergy.getClientAllergyId());
            }
            vClientAllergies.clear();
            setDataChanged(true);
        }
    }

    private void clearMedicamentIntoleranceList(UUID pCustomerId) {
        ArrayList<ClientMedicamentIntolerance> vClientMedicamentIntolerances = _clientMedicamentIntolerancePerClient.get(pCustomerId);
        if (vClientMedicamentIntolerances != null && !vClientMedicamentIntolerances.isEmpty()) {
            for (ClientMedicamentIntolerance vClientMedicamentIntolerance : vClientMedicamentIntolerances) {
                _clientMedicamentIntolerances.remove(vClientMedicamentIntolerance.getClientMedicamentIntoleranceId());
            }

            vClientMedicamentIntolerances.clear();
            setDataChanged(true);
        }
    }

    private void clearSubstanceIntoleranceList(UUID pCustomerId) {
        ArrayList<ClientSubstanceIntolerance> vClientSubstanceIntolerances = _clientSubstanceIntolerancesPerClient.get(pCustomerId);
        if (vClientSubstanceIntolerances != null && !vClientSubstanceIntolerances.isEmpty()) {
            for (ClientSubstanceIntolerance vClientSubstanceIntolerance : vClientSubstanceIntolerances) {
                _clientSubstanceIntolerances.remove(vClientSubstanceIntolerance.getClientSubstanceIntoleranceId());
            }

            vClientSubstanceIntolerances.clear();
            setDataChanged(true);
        }
    }

    /**
     * Insert-or-replace by allergy id. The id-map put returns any earlier record with that id,
     * which is then removed from the list so an update doesn't leave two entries. The earlier
     * record is searched in the list of the new record's client. The new record is appended, so an
     * updated allergy moves to the end of its client's list.
     */
    private void putClientAllergy(ClientAllergy pClientAllergy) {
        if (pClientAllergy != null) {
            ClientAllergy vPreviousClientAllergy = _clientAllergies.put(pClientAllergy.getClientAllergyId(), pClientAllergy);
            ArrayList<ClientAllergy> vClientAllergies = _clientAllergiesPerClient.get(pClientAllergy.getClientId());
            if (vClientAllergies == null) {
                _clientAllergiesPerClient.put(pClientAllergy.getClientId(), (vClientAllergies = new ArrayList<>()));
            }

            if (vPreviousClientAllergy != null) {
                vClientAllergies.remove(vPreviousClientAllergy);
            }

            vClientAllergies.add(pClientAllergy);
            setDataChanged(true);
        }
    }

    /**
     * Same insert-or-replace steps as putClientAllergy, keyed by medicament intolerance id.
     */
    private void putClientMedicamentIntolerance(ClientMedicamentIntolerance pClientMedicamentIntolerance) {
        if (pClientMedicamentIntolerance != null) {
            ClientMedicamentIntolerance vPreviousClientMedicamentIntolerance = _clientMedicamentIntolerances.put(pClientMedicamentIntolerance.getClientMedicamentIntoleranceId(), pClientMedicamentIntolerance);
            ArrayList<ClientMedicamentIntolerance> vClientMedicamentIntolerances = _clientMedicamentIntolerancePerClient.get(pClientMedicamentIntolerance.getClientId());
            if (vClientMedicamentIntolerances == null) {
                _clientMedicamentIntolerancePerClient.put(pClientMedicamentIntolerance.getClientId(), (vClientMedicamentIntolerances = new ArrayList<>()));
            }

            if (vPreviousClientMedicamentIntolerance != null) {
                vClientMedicamentIntolerances.remove(vPreviousClientMedicamentIntolerance);
            }

            vClientMedicamentIntolerances.add(pClientMedicamentIntolerance);
            setDataChanged(true);
        }
    }

    /**
     * Same insert-or-replace steps as putClientAllergy, keyed by substance intolerance id.
     */
    private void putClientSubstanceIntolerance(ClientSubstanceIntolerance pClientSubstanceIntolerance) {
        if (pClientSubstanceIntolerance != null) {
            ClientSubstanceIntolerance vPreviousClientSubstanceIntolerance = _clientSubstanceIntolerances.put(pClientSubstanceIntolerance.getClientSubstanceIntoleranceId(), pClientSubstanceIntolerance);
            ArrayList<ClientSubstanceIntolerance> vClientSubstanceIntolerances = _clientSubstanceIntolerancesPerClient.get(pClientSubstanceIntolerance.getClientId());
            if (vClientSubstanceIntolerances == null) {
                _clientSubstanceIntolerancesPerClient.put(pClientSubstanceIntolerance.getClientId(), (vClientSubstanceIntolerances = new ArrayList<>()));
            }

            if (vPreviousClientSubstanceIntolerance != null) {
                vClientSubstanceIntolerances.remove(vPreviousClientSubstanceIntolerance);
            }

            vClientSubstanceIntolerances.add(pClientSubstanceIntolerance);
            setDataChanged(true);
        }
    }

    /**
     * The read order must match writeToParcel: allergies, medicament intolerances, substance
     * intolerances, then last-update dates. Per-client lists aren't in the parcel; each put helper
     * rebuilds them from the record's client id.
     */
    @Override
    protected void readFromParcel(Parcel pParcel) {
        HashMap<UUID, ClientAllergy> vClientAllergies = ParcelableT.readHashMapFromParcel(pParcel, ClientAllergy.class.getClassLoader());
        if (vClientAllergies != null) {
            for (ClientAllergy vClientAllergy : vClientAllergies.values()) {
                putClientAllergy(vClientAllergy);
            }
        }

        HashMap<UUID, ClientMedicamentIntolerance> vClientMedicamentIntolerances = ParcelableT.readHashMapFromParcel(pParcel, ClientMedicamentIntolerance.class.getClassLoader());
        if (vClientMedicamentIntolerances != null) {
            for (ClientMedicamentIntolerance vClientMedicamentIntolerance : vClientMedicamentIntolerances.values()) {
                putClientMedicamentIntolerance(vClientMedicamentIntolerance);
            }
        }

        HashMap<UUID, ClientSubstanceIntolerance> vClientSubstanceIntolerance = ParcelableT.readHashMapFromParcel(pParcel, ClientSubstanceIntolerance.class.getClassLoader());
        if (vClientSubstanceIntolerance != null) {
            for (ClientSubstanceIntolerance vSubstanceMedicamentIntolerance : vClientSubstanceIntolerance.values()) {
                putClientSubstanceIntolerance(vSubstanceMedicamentIntolerance);
            }
        }

        // Merged with putAll, so an existing entry for the same client is overwritten, including
        // with a null marker.
        HashMap<UUID, Date> vCustomerLastUpdateMap = ParcelableT.readHashMapFromParcel(pParcel, Date.class.getClassLoader());
        if (vCustomerLastUpdateMap != null) {
            _customerLastUpdateMap.putAll(vCustomerLastUpdateMap);
        }

        // The put helpers flagged the data as changed, and this clears the flag so restored data
        // doesn't count as an unsaved change.
        resetChangedState();
    }

    /**
     * An unknown id removes nothing, yet the data is still flagged as changed.
     */
    private void removeClientAllergy(UUID pClientAllergyId) {
        ClientAllergy vClientAllergy = _clientAllergies.remove(pClientAllergyId);
        if (vClientAllergy != null) {
            ArrayList<ClientAllergy> vClientAllergies = _clientAllergiesPerClient.get(vClientAllergy.getClientId());
            if (vClientAllergies != null) {
                vClientAllergies.remove(vClientAllergy);
            }
        }

        setDataChanged(true);
    }

    private void removeClientMedicamentIntolerance(UUID pClientMedicamentIntoleranceId) {
        ClientMedicamentIntolerance vClientMedicamentIntolerance = _clientMedicamentIntolerances.remove(pClientMedicamentIntoleranceId);
        if (vClientMedicamentIntolerance != null) {
            ArrayList<ClientMedicamentIntolerance> vClientMedicamentIntolerances = _clientMedicamentIntolerancePerClient.get(vClientMedicamentIntolerance.getClientId());
            if (vClientMedicamentIntolerances != null) {
                vClientMedicamentIntolerances.remove(vClientMedicamentIntolerance);
            }
        }

        setDataChanged(true);
    }

    private void removeClientSubstanceIntolerance(UUID pClientSubstanceIntoleranceId) {
        ClientSubstanceIntolerance vClientSubstanceIntolerance = _clientSubstanceIntolerances.remove(pClientSubstanceIntoleranceId);
        if (vClientSubstanceIntolerance != null) {
            ArrayList<ClientSubstanceIntolerance> vClientSubstanceIntolerances = _clientSubstanceIntolerancesPerClient.get(vClientSubstanceIntolerance.getClientId());
            if (vClientSubstanceIntolerances != null) {
                vClientSubstanceIntolerances.remove(vClientSubstanceIntolerance);
            }
        }

        setDataChanged(true);
    }

    /**
     * && binds tighter than ||, so this loads when refresh is set, or when start is null and the
     * client isn't null-marked, or when the client isn't null-marked and DateHelper.compare finds
     * start and stored date differ. Example: a client filled by resetClientMedicamentPackage has a
     * key with value null, so without refresh it returns false for any start. A client last loaded
     * with start D, asked again with D, loads only if compare is nonzero.
     */
    @Override
    protected boolean isLoadingRequired(LoadRequest pRequest) {
        Date vLastUpdate = _customerLastUpdateMap.get(pRequest._customerId);
        boolean vIsStartNull = pRequest._start == null;
        boolean vIsLastUpdateNull = _customerLastUpdateMap.containsKey(pRequest._customerId) && vLastUpdate == null;

        return pRequest._refresh || vIsStartNull && !vIsLastUpdateNull || !vIsLastUpdateNull && DateHelper.compare(pRequest._start, vLastUpdate) != 0;
    }

    @Override
    protected void loadData(LoadRequest pRequest) {
        // A fresh LoadTask is needed for every request because an AsyncTask instance can be
        // executed only once.
        new LoadTask().execute(pRequest);
    }

    @Override
    public void clear() {
        // All seven maps are emptied, so every client counts as never loaded afterwards.
        super.clear();
        _clientAllergies.clear();
        _clientAllergiesPerClient.clear();
        _clientMedicamentIntolerances.clear();
        _clientMedicamentIntolerancePerClient.clear();
        _clientSubstanceIntolerances.clear();
        _clientSubstanceIntolerancesPerClient.clear();
        _customerLastUpdateMap.clear();
    }

    /**
     * The POST task is queued first; if building or queuing it throws, the cache and listeners
     * stay untouched. A null argument does nothing.
     */
    public void createClientAllergy(ClientAllergy pClientAllergy) throws Exception {
        if (pClientAllergy != null) {
            SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getCreateClientAllergyURL(pClientAllergy.getClientId()),
                    JsonHelper.getGsonInstance().toJson(pClientAllergy, ClientAllergy.class), TransceiverTask.HttpAction.POST, pClientAllergy.getClientAllergyId(), true));
            putClientAllergy(pClientAllergy);
            notifyListeners(DataMessage.ObjectAdded);
        }
    }

    /**
     * Same sequence as createClientAllergy: queue the POST, then cache and notify ObjectAdded.
     */
    public void createClientMedicamentIntolerance(ClientMedicamentIntolerance pClientMedicamentIntolerance) throws Exception {
        if (pClientMedicamentIntolerance != null) {
            SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getCreateClientMedicamentIntoleranceUrl(pClientMedicamentIntolerance.getClientId()),
                    JsonHelper.getGsonInstance().toJson(pClientMedicamentIntolerance, ClientMedicamentIntolerance.class), TransceiverTask.HttpAction.POST, pClientMedicamentIntolerance.getClientMedicamentIntoleranceId(), true));
            putClientMedicamentIntolerance(pClientMedicamentIntolerance);
            notifyListeners(DataMessage.ObjectAdded);
        }
    }

    /**
     * Same sequence as createClientAllergy, for substance intolerances.
     */
    public void createClientSubstanceIntolerance(ClientSubstanceIntolerance pClientSubstanceIntolerance) throws Exception {
        if (pClientSubstanceIntolerance != null) {
            SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getCreateClientSubstanceIntoleranceUrl(pClientSubstanceIntolerance.getClientId()),
                    JsonHelper.getGsonInstance().toJson(pClientSubstanceIntolerance, ClientSubstanceIntolerance.class), TransceiverTask.HttpAction.POST, pClientSubstanceIntolerance.getClientSubstanceIntoleranceId(), true));
            putClientSubstanceIntolerance(pClientSubstanceIntolerance);
            notifyListeners(DataMessage.ObjectAdded);
        }
    }

    /**
     * The cached record is needed to build the URL from its client id, so an id that isn't cached
     * sends no DELETE and changes nothing. Listeners get DataModified for a removal.
     */
    public void deleteClientAllergy(UUID pClientAllergyId) throws Exception {
        ClientAllergy vClientAllergy = getClientAllergy(pClientAllergyId);
        if (vClientAllergy != null) {
            SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getClientAllergyUrl(vClientAllergy.getClientId(), vClientAllergy.getClientAllergyId()),
                    TransceiverTask.HttpAction.DELETE, vClientAllergy.getClientAllergyId(), true));
            removeClientAllergy(pClientAllergyId);
            notifyListeners(DataMessage.DataModified);
        }
    }

    /**
     * As deleteClientAllergy: an uncached id is silently ignored.
     */
    public void deleteClientMedicamentIntolerance(UUID pClientMedicamentIntoleranceId) throws Exception {
        ClientMedicamentIntolerance vClientMedicamentIntolerance = getClientMedicamentIntolerance(pClientMedicamentIntoleranceId);
        if (vClientMedicamentIntolerance != null) {
            SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getClientMedicamentIntoleranceUrl(vClientMedicamentIntolerance.getClientId(), vClientMedicamentIntolerance.getClientMedicamentIntoleranceId()),
                    TransceiverTask.HttpAction.DELETE, vClientMedicamentIntolerance.getClientMedicamentIntoleranceId(), true));
            removeClientMedicamentIntolerance(pClientMedicamentIntoleranceId);
            notifyListeners(DataMessage.DataModified);
        }
    }

    /**
     * As deleteClientAllergy: an uncached id is silently ignored.
     */
    public void deleteClientSubstanceIntolerance(UUID pClientSubstanceIntoleranceId) throws Exception {
        ClientSubstanceIntolerance vClientSubstanceIntolerance = getClientSubstanceIntolerance(pClientSubstanceIntoleranceId);
        if (vClientSubstanceIntolerance != null) {
            SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getClientSubstanceIntoleranceUrl(vClientSubstanceIntolerance.getClientId(), vClientSubstanceIntolerance.getClientSubstanceIntoleranceId()),
                    TransceiverTask.HttpAction.DELETE, vClientSubstanceIntolerance.getClientSubstanceIntoleranceId(), true));
            removeClientSubstanceIntolerance(pClientSubstanceIntoleranceId);
            notifyListeners(DataMessage.DataModified);
        }
    }

    /**
     * Returns false only for a client whose key is present with a null value. A client never seen
     * at all returns true.
     */
    public boolean existsAdditionalData(UUID pCustomerId) {
        return !_customerLastUpdateMap.containsKey(pCustomerId) || _customerLastUpdateMap.get(pCustomerId) != null;
    }

    /**
     * Returns null for a client without a list, but an empty list once a list exists. The result
     * is a read-only view of the live list, so later puts and removes show through it.
     */
    public List<ClientAllergy> getClientAllergies(UUID pCustomerId) {
        return _clientAllergiesPerClient.containsKey(pCustomerId) ? Collections.unmodifiableList(_clientAllergiesPerClient.get(pCustomerId)) : null;
    }

    public ClientAllergy getClientAllergy(UUID pClientAllergyId) {
        return _clientAllergies.get(pClientAllergyId);
    }

    public ClientMedicamentIntolerance getClientMedicamentIntolerance(UUID pClientMedicamentIntoleranceId) {
        return _clientMedicamentIntolerances.get(pClientMedicamentIntoleranceId);
    }

    /**
     * Delegates with no bounds, which yields the read-only view of the full live list.
     */
    public List<ClientMedicamentIntolerance> getClientMedicamentIntolerances(UUID pCustomerId) {
        return getClientMedicamentIntolerances(pCustomerId, null, null);
    }

    /**
     * With either bound set, it copies into a new list the records whose valid range
     * DateHelper.isOverlappingDate says overlaps the bounds; that list doesn't follow later
     * changes. With no bounds it returns a live read-only view. An unknown client yields an empty
     * list, not null as in getClientAllergies.
     */
    public List<ClientMedicamentIntolerance> getClientMedicamentIntolerances(UUID pCustomerId, Date pStart, Date pEnd) {
        List<ClientMedicamentIntolerance> result = new ArrayList<>();
        if (_clientMedicamentIntolerancePerClient.containsKey(pCustomerId)) {
            if (pStart != null || pEnd != null) {
                // create filtered list
                for (ClientMedicamentIntolerance vClientMedicamentIntolerance : _clientMedicamentIntolerancePerClient.get(pCustomerId)) {
                    if (DateHelper.isOverlappingDate(vClientMedicamentIntolerance.getValidFrom(), vClientMedicamentIntolerance.getValidThru(), pStart, pEnd)) {
                        result.add(vClientMedicamentIntolerance);
                    }
                }
            } else {
                // return full list
                return Collections.unmodifiableList(_clientMedicamentIntolerancePerClient.get(pCustomerId));
            }
        }

        return Collections.unmodifiableList(result);
    }

    public ClientSubstanceIntolerance getClientSubstanceIntolerance(UUID pClientSubstanceIntoleranceId) {
        return _clientSubstanceIntolerances.get(pClientSubstanceIntoleranceId);
    }

    /**
     * Same filtering and return rules as the medicament variant: a copied list when bounded, a
     * live view when not, and an empty list for an unknown client.
     */
    public List<ClientSubstanceIntolerance> getClientSubstanceIntolerances(UUID pCustomerId, Date pStart, Date pEnd) {
        List<ClientSubstanceIntolerance> result = new ArrayList<>();
        if (_clientSubstanceIntolerancesPerClient.containsKey(pCustomerId)) {
            if (pStart != null || pEnd != null) {
                for (ClientSubstanceIntolerance vClientSubstanceIntolerance : _clientSubstanceIntolerancesPerClient.get(pCustomerId)) {
                    if (DateHelper.isOverlappingDate(vClientSubstanceIntolerance.getValidFrom(), vClientSubstanceIntolerance.getValidThru(), pStart, pEnd)) {
                        result.add(vClientSubstanceIntolerance);
                    }
                }
            } else {
                return Collections.unmodifiableList(_clientSubstanceIntolerancesPerClient.get(pCustomerId));
            }
        }

        return Collections.unmodifiableList(result);
    }

    /**
     * Delegates with no bounds, so the result is the live read-only view of the client's list.
     */
    public List<ClientSubstanceIntolerance> getClientSubstanceIntolerances(UUID pCustomerId) {
        return getClientSubstanceIntolerances(pCustomerId, null, null);
    }

    /**
     * Builds a request with refresh false, so isLoadingRequired decides from the start date and
     * the client's stored state. The token is passed both inside the request and as the load key.
     */
    public void load(UUID pCustomerId, Date pStart) {
        String vLoadToken = getLoadToken(pCustomerId);
        load(new LoadRequest(pCustomerId, pStart, false, vLoadToken), vLoadToken);
    }

    /**
     * Same queue-then-cache order as createClientAllergy but with PUT. putClientAllergy replaces
     * the cached record with the same id.
     */
    public void modifyClientAllergy(ClientAllergy pClientAllergy) throws Exception {
        if (pClientAllergy != null) {
            SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getClientAllergyUrl(pClientAllergy.getClientId(), pClientAllergy.getClientAllergyId()),
                    JsonHelper.getGsonInstance().toJson(pClientAllergy, ClientAllergy.class), TransceiverTask.HttpAction.PUT, pClientAllergy.getClientAllergyId(), true));
            putClientAllergy(pClientAllergy);
            notifyListeners(DataMessage.DataModified);
        }
    }

    /**
     * As modifyClientAllergy: queue the PUT, then replace the cached record and notify
     * DataModified.
     */
    public void modifyClientMedicamentIntolerance(ClientMedicamentIntolerance pClientMedicamentIntolerance) throws Exception {
        if (pClientMedicamentIntolerance != null) {
            SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getClientMedicamentIntoleranceUrl(pClientMedicamentIntolerance.getClientId(), pClientMedicamentIntolerance.getClientMedicamentIntoleranceId()),
                    JsonHelper.getGsonInstance().toJson(pClientMedicamentIntolerance, ClientMedicamentIntolerance.class), TransceiverTask.HttpAction.PUT, pClientMedicamentIntolerance.getClientMedicamentIntoleranceId(), true));
            putClientMedicamentIntolerance(pClientMedicamentIntolerance);
            notifyListeners(DataMessage.DataModified);
        }
    }

    /**
     * As modifyClientAllergy, for substance intolerances.
     */
    public void modifyClientSubstanceIntolerance(ClientSubstanceIntolerance pClientSubstanceIntolerance) throws Exception {
        if (pClientSubstanceIntolerance != null) {
            SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getClientSubstanceIntoleranceUrl(pClientSubstanceIntolerance.getClientId(), pClientSubstanceIntolerance.getClientSubstanceIntoleranceId()),
                    JsonHelper.getGsonInstance().toJson(pClientSubstanceIntolerance, ClientSubstanceIntolerance.class), TransceiverTask.HttpAction.PUT, pClientSubstanceIntolerance.getClientSubstanceIntoleranceId(), true));
            putClientSubstanceIntolerance(pClientSubstanceIntolerance);
            notifyListeners(DataMessage.DataModified);
        }
    }

    /**
     * Reuses the client's stored start, so the reload covers the same range. Refresh true makes
     * isLoadingRequired return true. For a never-loaded or null-marked client the request start is
     * null.
     */
    public void refresh(UUID pCustomerId) {
        String vLoadToken = getLoadToken(pCustomerId);
        load(new LoadRequest(pCustomerId, _customerLastUpdateMap.get(pCustomerId), true, vLoadToken), vLoadToken);
    }

    /**
     * Replaces the cached records of every client in the package without any HTTP call.
     * HashSet.add is true only the first time a client id appears, so each client's three lists
     * are cleared once, before its first record. Example: allergy A and medicament intolerance M
     * for client X: A clears X's lists and is added, then M finds X already processed and is
     * simply added. Null records are skipped. The argument must not be null.
     */
    public void resetClientMedicamentPackage(ClientMedicamentPackage pClientMedicamentPackage) {
        HashSet<UUID> vProcessedClientIds = new HashSet<>();

        if (pClientMedicamentPackage.getClientAllergies() != null) {
            for (ClientAllergy vClientAllergy : pClientMedicamentPackage.getClientAllergies()) {
                if (vClientAllergy != null) {
                    if (vProcessedClientIds.add(vClientAllergy.getClientId())) {
                        clearAllergyList(vClientAllergy.getClientId());
                        clearMedicamentIntoleranceList(vClientAllergy.getClientId());
                        clearSubstanceIntoleranceList(vClientAllergy.getClientId());
                    }

                    putClientAllergy(vClientAllergy);
                }
            }
        }

        if (pClientMedicamentPackage.getClientMedicamentIntolerances() != null) {
            for (ClientMedicamentIntolerance vClientMedicamentIntolerance : pClientMedicamentPackage.getClientMedicamentIntolerances()) {
                if (vClientMedicamentIntolerance != null) {
                    if (vProcessedClientIds.add(vClientMedicamentIntolerance.getClientId())) {
                        clearAllergyList(vClientMedicamentIntolerance.getClientId());
                        clearMedicamentIntoleranceList(vClientMedicamentIntolerance.getClientId());
                        clearSubstanceIntoleranceList(vClientMedicamentIntolerance.getClientId());
                    }

                    putClientMedicamentIntolerance(vClientMedicamentIntolerance);
                }
            }
        }

        if (pClientMedicamentPackage.getClientSubstanceIntolerances() != null) {
            for (ClientSubstanceIntolerance vClientSubstanceIntolerance : pClientMedicamentPackage.getClientSubstanceIntolerances()) {
                if (vClientSubstanceIntolerance != null) {
                    if (vProcessedClientIds.add(vClientSubstanceIntolerance.getClientId())) {
                        clearAllergyList(vClientSubstanceIntolerance.getClientId());
                        clearMedicamentIntoleranceList(vClientSubstanceIntolerance.getClientId());
                        clearSubstanceIntoleranceList(vClientSubstanceIntolerance.getClientId());
                    }

                    putClientSubstanceIntolerance(vClientSubstanceIntolerance);
                }
            }
        }

        // Null-marks each processed client, which makes isLoadingRequired skip loads without
        // refresh and existsAdditionalData return false.
        for (UUID vProcessedClientId : vProcessedClientIds) {
            _customerLastUpdateMap.put(vProcessedClientId, null);
        }

        // No token is passed here, unlike the LoadTask notifications.
        notifyListeners(DataMessage.DataLoaded);
    }

    /**
     * The write order must match readFromParcel. Per-client lists are left out because the put
     * helpers rebuild them from the records' client ids.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelableT.writeHashMapToParcel(parcel, _clientAllergies);
        ParcelableT.writeHashMapToParcel(parcel, _clientMedicamentIntolerances);
        ParcelableT.writeHashMapToParcel(parcel, _clientSubstanceIntolerances);
        ParcelableT.writeHashMapToParcel(parcel, _customerLastUpdateMap);
    }

    /**
     * The outer class reads these fields directly. The start goes into the request URL and, after
     * a successful load, into the last-update map.
     */
    class LoadRequest {
        private UUID _customerId;
        private Date _start;
        private boolean _refresh;
        private String _token;

        LoadRequest(UUID pCustomerId, Date pStart, boolean pRefresh, String pToken) {
            _customerId = pCustomerId;
            _start = pStart;
            _token = pToken;
            _refresh = pRefresh;
        }
    }

    /**
     * doInBackground runs the HTTP GET off the main thread, and onPostExecute, on the main thread,
     * applies the result. The request and any exception are kept in fields so onPostExecute can
     * pick the outcome.
     */
    private class LoadTask extends AsyncTask<LoadRequest, Void, ClientMedicamentPackage> {
        private static final String IDENTIFIER = "ClientIntoleranceLoadTask";
        private LoadRequest _loadRequest;
        private Exception _exception;

        @Override
        protected ClientMedicamentPackage doInBackground(LoadRequest... pLoadRequest) {
            ClientMedicamentPackage vResult = null;
            try {
                // Stored before anything can throw, so onPostExecute still has the token if the
                // GET fails.
                _loadRequest = pLoadRequest[0];

                // An interrupt during this debug delay is caught below and reported as a load
                // error.
                if (PerigonMobileApplication.IsDebug) {
                    Thread.sleep(3000);
                }

                if (_loadRequest != null) {
                    String vUrl = UrlManager.getClientIntolerancesUrl(_loadRequest._customerId, _loadRequest._start);
                    String vResultString = HttpTransceiver.getInstance().get(vUrl);
                    // A null, empty or whitespace-only response leaves the result null, which
                    // onPostExecute reports as loaded with nothing changed.
                    if (!StringT.isNullOrWhiteSpace(vResultString)) {
                        vResult = JsonHelper.getGsonInstance().fromJson(vResultString, new TypeToken<ClientMedicamentPackage>() {
                        }.getType());
                    }
                }

            } catch (Exception vEx) {
                _exception = vEx;
            }

            return vResult;
        }

        @Override
        protected void onPostExecute(ClientMedicamentPackage pClientMedicamentPackage) {
            super.onPostExecute(pClientMedicamentPackage);
            // Three outcomes: no error and no package means DataLoaded with no change. No error
            // with a package means the client's data is replaced. Any exception, or a missing
            // request, means ErrorOnLoadingData.
            if (_exception == null && _loadRequest != null && pClientMedicamentPackage == null) {
                // A blank response changes nothing and is still reported as loaded.
                notifyListeners(DataMessage.DataLoaded, _loadRequest._token);
            } else if (_exception == null && _loadRequest != null) {
                // Clearing all three lists first makes the response replace the client's records
                // instead of merging into them. Records the server no longer returns disappear.
                clearAllergyList(_loadRequest._customerId);
                clearMedicamentIntoleranceList(_loadRequest._customerId);
                clearSubstanceIntoleranceList(_loadRequest._customerId);

                if (pClientMedicamentPackage.getClientAllergies() != null) {
                    for (ClientAllergy vClientAllergy : pClientMedicamentPackage.getClientAllergies()) {
                        putClientAllergy(vClientAllergy);
                    }
                }

                if (pClientMedicamentPackage.getClientMedicamentIntolerances() != null) {
                    for (ClientMedicamentIntolerance vClientMedicamentIntolerance : pClientMedicamentPackage.getClientMedicamentIntolerances()) {
                        putClientMedicamentIntolerance(vClientMedicamentIntolerance);
                    }
                }

                if (pClientMedicamentPackage.getClientSubstanceIntolerances() != null) {
                    for (ClientSubstanceIntolerance vClientSubstanceIntolerance : pClientMedicamentPackage.getClientSubstanceIntolerances()) {
                        putClientSubstanceIntolerance(vClientSubstanceIntolerance);
                    }
                }

                // After a request whose start was null this stores null. isLoadingRequired and
                // existsAdditionalData then read the client as null-marked.
                _customerLastUpdateMap.put(_loadRequest._customerId, _loadRequest._start);

                // update medicament data
                MedicamentData vMedicamentData = PerigonMobileApplication.getInstance().getMedicamentData();
                // Medicament bases and substances from the package go to the shared
                // MedicamentData. These loops run before the listeners are told the load finished.
                for (MedicamentBase vMedicamentBase : pClientMedicamentPackage.getMedicamentBases()) {
                    vMedicamentData.addMedicamentBase(vMedicamentBase);
                }
                for (Substance vSubstance : pClientMedicamentPackage.getSubstances()) {
                    vMedicamentData.addSubstance(vSubstance);
                }

                // Listeners can match this notification to their request through the token.
                notifyListeners(DataMessage.DataLoaded, _loadRequest._token);
            } else {
                // Also reached with a null exception when no request was passed; in that case the
                // task identifier replaces the missing token.
                notifyListeners(DataMessage.ErrorOnLoadingData, _exception, _loadRequest == null ? IDENTIFIER : _loadRequest._token);
            }
        }
    }
}
