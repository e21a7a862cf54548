/*
 * Caches medication data in memory for clients: client medicaments, medicaments, medicament bases
 * and units, substances, routes of administration and the ids of doctor addresses. Public load
 * methods build a LoadRequest and hand it to the inherited load call; the overridden
 * isLoadingRequired and loadData decide whether to fetch and which AsyncTask runs. Each task
 * downloads JSON in the background, and on the UI thread it merges the resulting
 * ClientMedicamentPackage through setClientMedicamentPackage before telling listeners under the
 * request's token. Create, modify and delete queue a TransceiverTask on SyncManager and update the
 * cache straight away. Per-client loaded periods and remembered search queries let repeated
 * requests be skipped, and the whole cache can be written to and restored from a Parcel.
 */
package ch.root.perigonmobile.care.medicament;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.care.intolerance.ClientIntoleranceData;
import ch.root.perigonmobile.care.medicamentdelivery.ClientMedicamentDeliveryData;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.data.entity.ClientMedicament;
import ch.root.perigonmobile.data.entity.ClientMedicamentPackage;
import ch.root.perigonmobile.data.entity.Medicament;
import ch.root.perigonmobile.data.entity.MedicamentBase;
import ch.root.perigonmobile.data.entity.MedicamentBaseUnit;
import ch.root.perigonmobile.data.entity.RouteOfAdministration;
import ch.root.perigonmobile.data.entity.Substance;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.enumeration.DosageInterval;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IParcelMapKey;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class MedicamentData extends BaseData<MedicamentData.LoadRequest> {

    /**
     * Tokens passed with load and with listener notifications, so listeners can tell which kind of
     * load finished.
     */
    public static final String TOKEN_LOAD_CLIENT_MEDICAMENT = "perigonMobile:loadClientMedicament";
    public static final String TOKEN_LOAD_CLIENT_MEDICAMENTS = "perigonMobile:loadClientMedicaments";
    public static final String TOKEN_SEARCH_DOCTORS = "perigonMobile:searchDoctors";
    public static final String TOKEN_SEARCH_MEDICAMENT_BASES = "perigonMobile:searchMedicamentBases";
    public static final String TOKEN_SEARCH_MEDICAMENTS = "perigonMobile:searchMedicaments";
    public static final String TOKEN_SEARCH_SUBSTANCES = "perigonMobile:searchSubstances";

    private final HashMap<UUID, ClientMedicament> _clientMedicaments;
    /**
     * Per client id, the date span already loaded. ClientMedicamentsLoadRequest.isRecommended
     * reads it to skip loads it covers, and refreshClientMedicaments reads it to reload the same
     * span. It is not final because the Parcel constructor replaces it.
     */
    private HashMap<UUID, Period> _clientPeriodMap = new HashMap<>();
    /**
     * The four query sets hold lowercased queries that have already been answered without error;
     * the matching search requests check them to skip a repeat fetch.
     */
    private final Set<String> _doctorQueries = new HashSet<>();
    /**
     * Only the ids are kept here; the Address objects themselves are stored in and read from the
     * application's address data.
     */
    private final HashSet<UUID> _doctorIds;
    private final HashMap<UUID, MedicamentBase> _medicamentBases;
    private final HashMap<UUID, MedicamentBaseUnit> _medicamentBaseUnits;
    private final Set<String> _medicamentBaseQueries = new HashSet<>();
    private final HashMap<UUID, Medicament> _medicaments;
    private final Set<String> _medicamentQueries = new HashSet<>();
    private final HashMap<UUID, RouteOfAdministration> _routesOfAdministration;
    private final HashMap<UUID, Substance> _substances;
    private final Set<String> _substanceQueries = new HashSet<>();

    public MedicamentData() {
        _clientMedicaments = new HashMap<>();
        _doctorIds = new HashSet<>();
        _medicamentBases = new HashMap<>();
        _medicamentBaseUnits = new HashMap<>();
        _medicaments = new HashMap<>();
        _substances = new HashMap<>();
        _routesOfAdministration = new HashMap<>();
    }

    public static MedicamentData getInstance() {
        return PerigonMobileApplication.getInstance().getMedicamentData();
    }

    /**
     * Merges a downloaded package into the caches. Entries are added or replaced by id and never
     * removed, and addToCache raises the changed flag only for new or different values. A null
     * package, or a null list within it, is skipped. Doctors go into the application's address
     * data; a doctor without an address id is ignored entirely, and the changed flag is raised
     * only the first time a doctor id is seen.
     */
    public void setClientMedicamentPackage(ClientMedicamentPackage clientMedicamentPackage) {
        if (clientMedicamentPackage == null) {
            return;
        }

        if (clientMedicamentPackage.getSubstances() != null) {
            for (Substance substance : clientMedicamentPackage.getSubstances()) {
                addToCache(_substances, substance.getSubstanceId(), substance);
            }
        }

        if (clientMedicamentPackage.getRoutesOfAdministration() != null) {
            for (RouteOfAdministration routeOfAdministration : clientMedicamentPackage.getRoutesOfAdministration()) {
                addToCache(_routesOfAdministration,
                        routeOfAdministration.getRouteOfAdministrationId(), routeOfAdministration);
            }
        }

        if (clientMedicamentPackage.getMedicamentBaseUnits() != null) {
            for (MedicamentBaseUnit medicamentBaseUnit : clientMedicamentPackage.getMedicamentBaseUnits()) {
                addToCache(_medicamentBaseUnits, medicamentBaseUnit.Id, medicamentBaseUnit);
            }
        }

        if (clientMedicamentPackage.getMedicamentBases() != null) {
            for (MedicamentBase medicamentBase : clientMedicamentPackage.getMedicamentBases()) {
                addToCache(_medicamentBases, medicamentBase.MedicamentBaseId, medicamentBase);
            }
        }

        if (clientMedicamentPackage.getMedicaments() != null) {
            for (Medicament medicament : clientMedicamentPackage.getMedicaments()) {
                addToCache(_medicaments, medicament.MedicamentId, medicament);
            }
        }

        if (clientMedicamentPackage.getClientMedicaments() != null) {
            for (ClientMedicament clientMedicament : clientMedicamentPackage.getClientMedicaments()) {
                addToCache(_clientMedicaments, clientMedicament.getClientMedicamentId(), clientMedicament);
            }
        }

        if (clientMedicamentPackage.getDoctors() != null) {
            for (Address address : clientMedicamentPackage.getDoctors()) {
                if (address.getAddressId() == null) {
                    continue;
                }

                PerigonMobileApplication.getInstance().getAddressData().addAddress(address);
                if (!_doctorIds.contains(address.getAddressId())) {
                    _doctorIds.add(address.getAddressId());
                    setDataChanged(true);
                }
            }
        }
    }

    @Override
    protected boolean isLoadingRequired(LoadRequest parameter) {
        // A null request never loads; otherwise the request decides for itself, for example by
        // checking the cached ids, periods or queries.
        return parameter != null &&
                parameter.isRecommended(this);
    }

    @Override
    protected void loadData(LoadRequest parameter) {
        // Doctor searches get their own task and only the query string, because they parse
        // AddressSearchItems rather than a ClientMedicamentPackage. ClientMedicamentLoadRequest
        // and any other request type fall through to the generic LoadTask.
        if (parameter instanceof ClientMedicamentsLoadRequest) {
            new ClientMedicamentsLoadTask().execute((ClientMedicamentsLoadRequest) parameter);
        } else if (parameter instanceof MedicamentSearchRequest) {
            new MedicamentSearchTask().execute((MedicamentSearchRequest) parameter);
        } else if (parameter instanceof MedicamentBaseSearchRequest) {
            new MedicamentBaseSearchTask().execute((MedicamentBaseSearchRequest) parameter);
        } else if (parameter instanceof SubstanceSearchRequest) {
            new SubstanceSearchTask().execute((SubstanceSearchRequest) parameter);
        } else if (parameter instanceof DoctorSearchRequest) {
            new DoctorSearchTask().execute(((DoctorSearchRequest) parameter).query);
        } else {
            new LoadTask<LoadRequest>().execute(parameter);
        }
    }

    /**
     * Unlike addToCache, these two adders put the value and raise the changed flag
     * unconditionally. A null id is stored as a null key.
     */
    public void addMedicamentBase(MedicamentBase medicamentBase) {
        _medicamentBases.put(medicamentBase.MedicamentBaseId, medicamentBase);
        setDataChanged(true);
    }

    public void addSubstance(Substance substance) {
        _substances.put(substance.getSubstanceId(), substance);
        setDataChanged(true);
    }

    /**
     * Completing or continuing is only possible once the medicament has started: isBeforeValidFrom
     * must be false, which it also is for an id that is not cached. The application's permission
     * flags must also allow it.
     */
    public boolean canCompleteClientMedicament(UUID clientMedicamentId) {
        return !isBeforeValidFrom(clientMedicamentId) &&
                PerigonMobileApplication.getInstance().isAllowedToModifyClientMedicament();
    }

    public boolean canContinueModifiedClientMedicament(UUID clientMedicamentId) {
        return !isBeforeValidFrom(clientMedicamentId) &&
                PerigonMobileApplication.getInstance().isAllowedToCreateClientMedicament() &&
                PerigonMobileApplication.getInstance().isAllowedToModifyClientMedicament();
    }

    /**
     * Deleting and editing are the mirror case and are allowed only while the medicament's
     * valid-from still lies in the future, plus the matching permission.
     */
    public boolean canDeleteClientMedicament(UUID clientMedicamentId) {
        return isBeforeValidFrom(clientMedicamentId) &&
                PerigonMobileApplication.getInstance().isAllowedToDeleteClientMedicament();
    }

    public boolean canEditClientMedicament(UUID clientMedicamentId) {
        return isBeforeValidFrom(clientMedicamentId) &&
                PerigonMobileApplication.getInstance().isAllowedToModifyClientMedicament();
    }

    public boolean canWriteProgressReport(UUID clientMedicamentId) {
        // The id must be in the cache, because the result of getClientMedicament is dereferenced.
        // A progress report is possible only for medicaments with the Reserve dosage interval.
        return DosageInterval.Reserve.equals(getClientMedicament(clientMedicamentId).getIntervalType()) &&
                PerigonMobileApplication.getInstance().isAllowedToCreateProgressReports();
    }

    @Override
    public void clear() {
        // The period map and the query sets are emptied too. Otherwise later requests would still
        // be judged as already loaded and skipped.
        super.clear();
        _clientMedicaments.clear();
        _clientPeriodMap.clear();
        _doctorIds.clear();
        _doctorQueries.clear();
        _medicamentBases.clear();
        _medicamentBaseUnits.clear();
        _medicaments.clear();
        _routesOfAdministration.clear();
        _substances.clear();
        _medicamentBaseQueries.clear();
        _medicamentQueries.clear();
        _substanceQueries.clear();
    }

    /**
     * Stores a new client medicament and, if given, cuts the previous one so the two do not
     * overlap. Only the new object is posted; the previous medicament's id travels in the URL, and
     * its changed valid-through is kept only on the local object.
     */
    public void createClientMedicament(
            ClientMedicament clientMedicament, ClientMedicament previousClientMedicament, UUID lockId) throws Exception {
        if (clientMedicament == null) {
            return;
        }

        UUID previousClientMedicamentId = null;
        if (previousClientMedicament != null) {
            previousClientMedicamentId = previousClientMedicament.getClientMedicamentId();
            // Both valid-from values go through DateHelper.truncateAfterMinutes before they are
            // compared and before the minus-one-minute step below.
            previousClientMedicament.setValidFrom(DateHelper.truncateAfterMinutes(previousClientMedicament.getValidFrom()));
            clientMedicament.setValidFrom(DateHelper.truncateAfterMinutes(clientMedicament.getValidFrom()));

            // Worked example: the previous medicament is open-ended from 08:00 and the new one
            // starts at 10:00. The previous one then ends at 09:59. If the new one starts at 08:00
            // or earlier, the previous one would end before it begins. In that case it gets
            // DATE_MIN and is dropped from the cache, and listeners get ObjectRemoved.
            if (DateHelper.compare(clientMedicament.getValidFrom(), previousClientMedicament.getValidThrough()) <= 0 ||
                    previousClientMedicament.getValidThrough() == null) {
                Date validThrough = DateHelper.addMinutesToDate(clientMedicament.getValidFrom(), -1);
                if (DateHelper.compare(previousClientMedicament.getValidFrom(), clientMedicament.getValidFrom()) >= 0 ||
                        DateHelper.compare(previousClientMedicament.getValidFrom(), validThrough) > 0) {
                    validThrough = DateHelper.DATE_MIN;
                    removeFromCache(_clientMedicaments, previousClientMedicamentId);
                    notifyListeners(DataMessage.ObjectRemoved);
                }
                previousClientMedicament.setValidThrough(validThrough);
            }
        }

        // The cache is updated only after the task has been queued. If addTask throws, the new
        // medicament is not cached and no ObjectAdded is sent.
        TransceiverTask task = new TransceiverTask(UrlManager.getCreateClientMedicamentUrl(
                clientMedicament.getClientId(), previousClientMedicamentId),
                JsonHelper.getGsonInstance().toJson(clientMedicament, ClientMedicament.class),
                TransceiverTask.HttpAction.POST,
                clientMedicament.getClientMedicamentId(),
                true,
                lockId);
        SyncManager.getInstance().addTask(task);
        addToCache(_clientMedicaments, clientMedicament.getClientMedicamentId(), clientMedicament);
        notifyListeners(DataMessage.ObjectAdded);
    }

    public void deleteClientMedicament(UUID clientMedicamentId, UUID lockId) throws Exception {
        // Returns silently unless canDeleteClientMedicament allows it. This also covers an unknown
        // id, because isBeforeValidFrom is then false.
        if (!canDeleteClientMedicament(clientMedicamentId)) {
            return;
        }

        ClientMedicament clientMedicament = _clientMedicaments.get(clientMedicamentId);
        if (clientMedicament != null) {
            TransceiverTask task = new TransceiverTask(
                    UrlManager.getDeleteClientMedicamentUrl(clientMedicament.getClientId(),
                            clientMedicament.getClientMedicamentId()),
                    TransceiverTask.HttpAction.DELETE,
                    clientMedicament.getClientMedicamentId(),
                    true,
                    lockId);
            SyncManager.getInstance().addTask(task);
            // The entry is removed straight from the map rather than through removeFromCache, so
            // this method touches neither the changed flag nor the listeners.
            _clientMedicaments.remove(clientMedicamentId);
        }
    }

    public ClientMedicament getClientMedicament(UUID clientMedicamentId) {
        return _clientMedicaments.get(clientMedicamentId);
    }

    public List<ClientMedicament> getClientMedicaments(UUID clientId, Date date) {
        // Passes one date as both start and end, which selects the medicaments valid on that date.
        return getClientMedicaments(clientId, date, date);
    }

    public List<ClientMedicament> getClientMedicaments(UUID clientId, Date startDate, Date endDate) {
        // Runs a linear scan over every cached client medicament; the order of the result follows
        // the HashMap and is not sorted.
        return this._clientMedicaments.values().stream()
                .filter(medicament ->
                    includeMedication(medicament, clientId, startDate, endDate)
                )
                .collect(Collectors.toList());
    }
    
    private static boolean includeMedication(ClientMedicament medication, UUID clientId, Date startDate, Date endDate) {
        // A medicament without a client id never matches. Otherwise its valid-from/valid-through
        // range must overlap the requested range, as decided by DateHelper.isOverlappingDate.
        return medication.getClientId() != null &&
                medication.getClientId().equals(clientId) &&
                DateHelper.isOverlappingDate(
                        medication.getValidFrom(), medication.getValidThrough(),
                        startDate, endDate
                );    
    }

    public Address getDoctor(UUID doctorId) {
        // Returns an address only if its id was recorded as a doctor. Any other address id gives
        // null, even if the address data holds that address.
        if (_doctorIds.contains(doctorId)) {
            return PerigonMobileApplication.getInstance().getAddressData().getAddress(doctorId);
        }

        return null;
    }

    /**
     * Splits the query at single spaces, and an address must match every part. A part containing
     * '*' matches anywhere in the full name once the asterisks are removed. Any other part must
     * start the first or last name, or follow a space inside one. Example: "mü" matches last name
     * "Müller" and "von Müller" but not "Amüller". All matching is case-insensitive. A null or
     * empty query returns every cached doctor. Doubled spaces yield empty parts, which match every
     * address.
     */
    public List<Address> getDoctors(String query) {
        List<Address> addressList = new ArrayList<>();
        String[] queryParts = null;
        if (!StringT.isNullOrEmpty(query)) {
            queryParts = query.split(" ");
        }

        for (UUID doctorId : _doctorIds) {
            Address address = PerigonMobileApplication.getInstance().getAddressData().getAddress(doctorId);
            if (address != null) {
                boolean matchesQuery = true;

                if (queryParts != null) {
                    for (String queryPart : queryParts) {
                        if (queryPart.contains("*")) {
                            String searchText = queryPart.replace("*", "");
                            if (!address.getFullName().toLowerCase().contains(searchText.toLowerCase())) {
                                matchesQuery = false;
                            }
                        } else {
                            String queryPartSpace = (" " + queryPart).toLowerCase();
                            queryPart = queryPart.toLowerCase();

                            if (!address.getLastName().toLowerCase().startsWith(queryPart) &&
                                    !address.getLastName().toLowerCase().contains(queryPartSpace) &&
                                    !address.getFirstName().toLowerCase().startsWith(queryPart) &&
                                    !address.getFirstName().toLowerCase().contains(queryPartSpace)) {
                                matchesQuery = false;
                            }
                        }
                    }
                }

                if (matchesQuery) {
                    addressList.add(address);
                }
            }
        }

        // Sorted by Address's natural ordering. Doctors whose address is missing from the address
        // data are left out.
        Collections.sort(addressList);
        return addressList;
    }

    public Medicament getMedicament(UUID medicamentId) {
        return _medicaments.get(medicamentId);
    }

    public MedicamentBase getMedicamentBase(UUID medicamentBaseId) {
        return _medicamentBases.get(medicamentBaseId);
    }

    public MedicamentBaseUnit getMedicamentBaseUnit(UUID medicamentBaseUnitId) {
        return _medicamentBaseUnits.get(medicamentBaseUnitId);
    }

    /**
     * Keeps units whose name contains the query, ignoring case, and whose ValidThrough compares at
     * or after the given date. There is no empty-query shortcut here; an empty string still
     * matches every named unit, because contains("") is true.
     */
    public List<MedicamentBaseUnit> getMedicamentBaseUnits(String query, Date date) {
        List<MedicamentBaseUnit> medicamentBaseUnits = new ArrayList<>();
        for (MedicamentBaseUnit medicamentBaseUnit : _medicamentBaseUnits.values()) {
            if (medicamentBaseUnit != null &&
                    medicamentBaseUnit.Name != null &&
                    DateHelper.compare(medicamentBaseUnit.ValidThrough, date) >= 0 &&
                    medicamentBaseUnit.Name.toLowerCase().contains(query.toLowerCase())) {
                medicamentBaseUnits.add(medicamentBaseUnit);
            }
        }
        return medicamentBaseUnits;
    }

    /**
     * A null or empty query returns a copy of all cached bases, including any null values.
     * Otherwise only bases whose name contains the query, ignoring case, are returned.
     */
    public List<MedicamentBase> getMedicamentBases(String query) {
        if (StringT.isNullOrEmpty(query)) {
            return new ArrayList<>(_medicamentBases.values());
        }

        List<MedicamentBase> medicamentBases = new ArrayList<>();
        for (MedicamentBase medicamentBase : _medicamentBases.values()) {
            if (medicamentBase != null &&
                    medicamentBase.Name != null &&
                    medicamentBase.Name.toLowerCase().contains(query.toLowerCase())) {
                medicamentBases.add(medicamentBase);
            }
        }

        return medicamentBases;
    }

    /**
     * Only medicaments valid at this moment, per DateHelper.isBetween on ValidFrom and ValidThru,
     * are considered, whatever the query. An empty query then returns all of them. Otherwise the
     * full name must contain the query, ignoring case.
     */
    public List<Medicament> getMedicaments(String query) {
        List<Medicament> medicaments = new ArrayList<>();

        Date now = DateHelper.getNow();
        for (Medicament medicament : _medicaments.values()) {
            if (medicament != null && DateHelper.isBetween(now, medicament.ValidFrom, medicament.ValidThru)) {

                boolean searchQueryFound = StringT.isNullOrEmpty(query);
                if (!searchQueryFound &&
                        medicament.getFullName() != null &&
                        medicament.getFullName().toLowerCase().contains(query.toLowerCase())) {
                    searchQueryFound = true;
                }

                if (searchQueryFound) {
                    medicaments.add(medicament);
                }
            }
        }

        return medicaments;
    }

    public RouteOfAdministration getRouteOfAdministration(UUID routeOfAdministrationId) {
        return _routesOfAdministration.get(routeOfAdministrationId);
    }

    public List<RouteOfAdministration> getRouteOfAdministrations(String query) {
        List<RouteOfAdministration> routeOfAdministrations;
        // This lookup treats a whitespace-only query as empty and sorts the result, whereas the
        // substance and base lookups check only for null or empty and do not sort.
        if (StringT.isNullOrWhiteSpace(query)) {
            routeOfAdministrations = new ArrayList<>(_routesOfAdministration.values());
        } else {
            routeOfAdministrations = new ArrayList<>();
            for (RouteOfAdministration routeOfAdministration : _routesOfAdministration.values()) {
                if (routeOfAdministration != null &&
                        routeOfAdministration.getName() != null &&
                        routeOfAdministration.getName().toLowerCase().contains(query.toLowerCase())) {
                    routeOfAdministrations.add(routeOfAdministration);
                }
            }
        }

        Collections.sort(routeOfAdministrations);
        return routeOfAdministrations;
    }

    public Substance getSubstance(UUID substanceId) {
        return _substances.get(substanceId);
    }

    public List<Substance> getSubstances(String query) {
        if (StringT.isNullOrEmpty(query)) {
            return new ArrayList<>(_substances.values());
        }

        List<Substance> substances = new ArrayList<>();
        for (Substance substance : _substances.values()) {
            if (substance != null &&
                    substance.getName() != null &&
                    substance.getName().toLowerCase().contains(query.toLowerCase())) {
                substances.add(substance);
            }
        }

        return substances;
    }

    /**
     * True when the cached medicament's valid-from lies after the current time, that is, it has
     * not started yet. An uncached id gives false.
     */
    public boolean isBeforeValidFrom(UUID clientMedicamentId) {
        ClientMedicament clientMedicament = _clientMedicaments.get(clientMedicamentId);
        return clientMedicament != null &&
                DateHelper.compare(clientMedicament.getValidFrom(), new Date()) > 0;
    }

    public void loadClientMedicament(UUID clientMedicamentId) {
        // Passing false means isRecommended fetches only if the id is not cached yet;
        // refreshClientMedicament passes true to force the fetch.
        ClientMedicamentLoadRequest request = new ClientMedicamentLoadRequest(clientMedicamentId, false);
        load(request, request.getToken());
    }

    public void loadClientMedicaments(UUID clientId, Date startDate, Date endDate) {
        ClientMedicamentsLoadRequest request = new ClientMedicamentsLoadRequest(clientId, startDate, endDate, false);
        load(request, request.getToken());
    }

    public void loadDoctors(String query) {
        DoctorSearchRequest request = new DoctorSearchRequest(query);
        load(request, request.getToken());
    }

    public void loadMedicamentBases(String query) {
        MedicamentBaseSearchRequest request = new MedicamentBaseSearchRequest(query);
        load(request, request.getToken());
    }

    public void loadMedicaments(String query) {
        MedicamentSearchRequest request = new MedicamentSearchRequest(query);
        load(request, request.getToken());
    }

    @Override
    public void loadOfflineModeData(AsyncResultListener<IOfflineDataSubscriber> resultListener) {
        // Answers the listener at once when offline data is already loaded or the user may not
        // read customer medicaments. The token is registered before the task starts, so the load
        // is tracked under OfflineModeLoadRequest.TOKEN.
        if (isOfflineDataLoaded() ||
                !PerigonMobileApplication.getInstance().isAllowedToReadMedicamentsOfCustomer()) {
            resultListener.onResponse(this);
            return;
        }

        super.loadOfflineModeData(resultListener);
        addOfflineLoadToken(OfflineModeLoadRequest.TOKEN);
        new OfflineModeLoadTask().execute(new OfflineModeLoadRequest());
    }

    public void loadSubstances(String query) {
        SubstanceSearchRequest request = new SubstanceSearchRequest(query);
        load(request, request.getToken());
    }

    /**
     * Queues a PUT and replaces the cached entry under the same id, without checking
     * canEditClientMedicament. A null medicament is ignored.
     */
    public void modifyClientMedicament(ClientMedicament clientMedicament, UUID lockId) throws Exception {
        if (clientMedicament == null) {
            return;
        }

        TransceiverTask task = new TransceiverTask(
                UrlManager.getUpdateClientMedicament(
                        clientMedicament.getClientId(),
                        clientMedicament.getClientMedicamentId()
                ),
                JsonHelper.getGsonInstance().toJson(clientMedicament, ClientMedicament.class),
                TransceiverTask.HttpAction.PUT,
                clientMedicament.getClientMedicamentId(),
                true,
                lockId
        );
        SyncManager.getInstance().addTask(task);
        addToCache(_clientMedicaments, clientMedicament.getClientMedicamentId(), clientMedicament);
        notifyListeners(DataMessage.DataModified);
    }

    public void refreshClientMedicament(UUID clientMedicamentId) {
        ClientMedicamentLoadRequest request = new ClientMedicamentLoadRequest(clientMedicamentId, true);
        load(request, request.getToken());
    }

    public void refreshClientMedicaments(UUID clientId) {
        // With a recorded period, the whole span already covered is reloaded with refresh set, so
        // stale entries are dropped first. Without one, a normal load runs from today with no end
        // date.
        Period clientPeriod = _clientPeriodMap.get(clientId);
        if (clientPeriod != null) {
            ClientMedicamentsLoadRequest request = new ClientMedicamentsLoadRequest(
                    clientId, clientPeriod.getEarliestDate(), clientPeriod.getLatestDate(), true);
            load(request, request.getToken());
        } else {
            loadClientMedicaments(clientId, new Date(DateHelper.getToday().getTime()), null);
        }
    }

    @Override
    public void resetChangedState() {
        // Clears only the changed flag; the cached data stays.
        setDataChanged(false);
    }

    public final static Parcelable.Creator<MedicamentData> CREATOR = new Parcelable.Creator<MedicamentData>() {
        @Override
        public MedicamentData createFromParcel(Parcel source) {
            return new MedicamentData(source);
        }

        @Override
        public MedicamentData[] newArray(int size) {
            return new MedicamentData[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: the base state first, then the maps and the
     * doctor-id array. Any change to one side must be mirrored on the other. The query sets are
     * not parcelled and start empty after a restore, so searches run again.
     */
    private MedicamentData(Parcel source) {
        readFromParcel(source);

        IParcelMapKey<UUID> uuidKeyCreator = new IParcelMapKey<UUID>() {
            @Override
            public UUID createKey(String uuidAsString) {
                return UUID.fromString(uuidAsString);
            }
        };

        _clientMedicaments = ParcelableT.readHashMap(source, uuidKeyCreator, ClientMedicament.class);

        UUID[] doctorIds = ParcelableT.readUUIDArray(source);
        // A null array read back from the parcel becomes an empty set, so _doctorIds is never
        // null.
        _doctorIds = doctorIds == null ? new HashSet<>() : new HashSet<>(Arrays.asList(doctorIds));

        _medicamentBases = ParcelableT.readHashMap(source, uuidKeyCreator, MedicamentBase.class);
        _medicamentBaseUnits = ParcelableT.readHashMap(source, uuidKeyCreator, MedicamentBaseUnit.class);
        _medicaments = ParcelableT.readHashMap(source, uuidKeyCreator, Medicament.class);
        _substances  = ParcelableT.readHashMap(source, uuidKeyCreator, Substance.class);
        _routesOfAdministration  = ParcelableT.readHashMap(source, uuidKeyCreator, RouteOfAdministration.class);
        _clientPeriodMap  = ParcelableT.readHashMap(source, uuidKeyCreator, Period.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        ParcelableT.writeMap(_clientMedicaments, dest);
        ParcelableT.writeUUIDArray(dest, _doctorIds.toArray(new UUID[_doctorIds.size()]));
        ParcelableT.writeMap(_medicamentBases, dest);
        ParcelableT.writeMap(_medicamentBaseUnits, dest);
        ParcelableT.writeMap(_medicaments, dest);
        ParcelableT.writeMap(_substances, dest);
        ParcelableT.writeMap(_routesOfAdministration, dest);
        ParcelableT.writeMap(_clientPeriodMap, dest);
    }

    /**
     * Skips null cache, key or value. The changed flag is raised only when the stored value
     * differs from the previous one. A new key counts as a change, since the value is non-null and
     * cannot equal the null that put returns.
     */
    private <TKey, TValue> void addToCache(HashMap<TKey, TValue> cache, TKey key, TValue value) {
        if (cache == null || key == null || value == null) {
            return;
        }

        TValue previousValue = cache.put(key, value);
        if (!value.equals(previousValue)) {
            setDataChanged(true);
        }
    }

    /**
     * The changed flag is raised even when the key was not present.
     */
    private <TKey, TValue> void removeFromCache(HashMap<TKey, TValue> cache, TKey key) {
        if (cache == null) {
            return;
        }

        cache.remove(key);
        setDataChanged(true);
    }
    /**
     * Loads the package for a single client medicament. The load is skipped unless refresh is set
     * or the id is not cached yet.
     */
    private final class ClientMedicamentLoadRequest implements LoadRequest {
        private final UUID _clientMedicamentId;
        private final boolean _refresh;

        ClientMedicamentLoadRequest(UUID clientMedicamentId, boolean refresh) {
            _clientMedicamentId = clientMedicamentId;
            _refresh = refresh;
        }

        public UUID getClientMedicamentId() {
            return _clientMedicamentId;
        }

        @Override
        public String getRequestUrl() {
            return UrlManager.getClientMedicamentPackageUrl(getClientMedicamentId());
        }

        @Override
        public boolean isRecommended(MedicamentData medicamentData) {
            // A null MedicamentData yields false unless refresh is set.
            return isRefresh() ||
                    (medicamentData != null &&
                            !medicamentData._clientMedicaments.containsKey(getClientMedicamentId()));
        }

        public boolean isRefresh() {
            return _refresh;
        }

        @Override
        public String getToken() {
            return TOKEN_LOAD_CLIENT_MEDICAMENT;
        }
    }

    /**
     * Loads a client's medicaments for a date range. The load is skipped when the recorded Period
     * for the client already covers that range.
     */
    private final class ClientMedicamentsLoadRequest implements LoadRequest{
        private final UUID _clientId;
        private final Date _startDate;
        private final Date _endDate;
        private final boolean _refresh;

        ClientMedicamentsLoadRequest(UUID clientId, Date startDate, Date endDate, boolean refresh) {
            _clientId = clientId;
            _startDate = startDate;
            _endDate = endDate;
            _refresh = refresh;
        }

        public UUID getClientId() {
            return _clientId;
        }

        public Date getEndDate() {
            return _endDate;
        }

        @Override
        public String getRequestUrl() {
            return UrlManager.getClientMedicamentPackageUrl(getClientId(), getStartDate(), getEndDate());
        }

        public Date getStartDate() {
            return _startDate;
        }

        @Override
        public boolean isRecommended(MedicamentData medicamentData) {
            // Refresh always loads; a null MedicamentData never does. Otherwise the request loads
            // when no period is recorded yet or the recorded period's isCovered rejects the
            // requested range.
            if (isRefresh()) {
                return true;
            } else if (medicamentData == null) {
                return false;
            }

            Period clientPeriod = medicamentData._clientPeriodMap.get(getClientId());
            return clientPeriod == null || !clientPeriod.isCovered(getStartDate(), getEndDate());
        }

        public boolean isRefresh() {
            return _refresh;
        }

        @Override
        public String getToken() {
            return TOKEN_LOAD_CLIENT_MEDICAMENTS;
        }
    }

    /**
     * getRequestUrl feeds LoadTask's download, isRecommended feeds isLoadingRequired, and getToken
     * labels both the load and the listener notification.
     */
    interface LoadRequest {
        String getRequestUrl();
        boolean isRecommended(MedicamentData medicamentData);
        String getToken();
    }

    /**
     * Generic background load. It downloads the request's URL, parses the JSON into a
     * ClientMedicamentPackage, and then runs beforeNotifyListeners, the hook that subclasses
     * extend with their own bookkeeping.
     */
    private class LoadTask<TRequest extends LoadRequest> extends AsyncTask<TRequest, Void, ClientMedicamentPackage> {
        protected Exception exception;
        protected TRequest request;

        protected void beforeNotifyListeners(ClientMedicamentPackage clientMedicamentPackage) {
            if (clientMedicamentPackage != null && exception == null) {
                // The package is merged into the application's MedicamentData instance, and only
                // when something was parsed without error.
                PerigonMobileApplication
                        .getInstance()
                        .getMedicamentData()
                        .setClientMedicamentPackage(clientMedicamentPackage);
            }
        }

        @Override
        protected ClientMedicamentPackage doInBackground(TRequest... params) {
            ClientMedicamentPackage clientMedicamentPackage = null;

            try {
                // The request is kept in a field because onPostExecute needs its token.
                request = params[0];

                String json = HttpTransceiver.getInstance().get(request.getRequestUrl());

                // A blank response is not an error: the result stays null, nothing is merged, and
                // listeners still get DataLoaded.
                if (!StringT.isNullOrWhiteSpace(json)) {
                    clientMedicamentPackage =
                            JsonHelper.getGsonInstance().fromJson(json, ClientMedicamentPackage.class);
                }
            } catch (Exception e) {
                this.exception = e;
            }

            return clientMedicamentPackage;
        }

        @Override
        protected void onPostExecute(ClientMedicamentPackage clientMedicamentPackage) {
            beforeNotifyListeners(clientMedicamentPackage);

            // The overall status stays LoadingData while any token is still marked as loading;
            // otherwise it becomes Loaded.
            DataStatus newStatus = DataStatus.Loaded;
            for (DataStatus status : _statusPerToken.values()) {
                if (status == DataStatus.LoadingData) {
                    newStatus = DataStatus.LoadingData;
                    break;
                }
            }

            status = newStatus;
            notifyListeners(
                    exception == null ? DataMessage.DataLoaded : DataMessage.ErrorOnLoadingData,
                    exception,
                    request.getToken());
        }
    }

    /**
     * After a successful load, the client's recorded Period is extended with this request's start
     * and end dates, or created from them.
     */
    private final class ClientMedicamentsLoadTask extends LoadTask<ClientMedicamentsLoadRequest> {
        @Override
        protected void beforeNotifyListeners(ClientMedicamentPackage clientMedicamentPackage) {
            if (exception == null && request != null && request.isRefresh()) {
                // Drop this client's cached medicaments before the refreshed package is applied
                List<ClientMedicament> clientMedicaments =
                        getClientMedicaments(request.getClientId(), null);

                for (ClientMedicament clientMedicament : clientMedicaments) {
                    removeFromCache(_clientMedicaments, clientMedicament.getClientMedicamentId());
                }
            }

            // The base merge runs after the removal, so the refreshed package refills the cache.
            super.beforeNotifyListeners(clientMedicamentPackage);

            if (exception == null) {
                Period clientPeriod = _clientPeriodMap.get(request.getClientId());
                if (clientPeriod == null) {
                    _clientPeriodMap.put(request.getClientId(), new Period(request.getStartDate(), request.getEndDate()));
                } else {
                    clientPeriod.add(request.getStartDate(), request.getEndDate());
                }
            }
        }
    }

    private final class DoctorSearchRequest implements LoadRequest {
        public final String query;

        public DoctorSearchRequest(String query){
            this.query = query;
        }

        @Override
        public boolean isRecommended(MedicamentData medicamentData) {
            // Each stored query is compared with StringT.compare(query, s, true), and a hit skips
            // the search.
            for (String s : medicamentData._doctorQueries) {
                if (StringT.compare(query, s, true) == 0) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String getRequestUrl() {
            return null; // Not used, see DoctorSearchTask
        }

        @Override
        public String getToken() {
            return TOKEN_SEARCH_DOCTORS;
        }
    }

    private class DoctorSearchTask extends AsyncTask<String, Void, Collection<AddressSearchItem>> {
        private String _query;
        private Exception _exception;

        @Override
        protected Collection<AddressSearchItem> doInBackground(String... params) {
            Collection<AddressSearchItem> addressSearchItems = null;
            // A missing or null query returns null without an error. onPostExecute then reports
            // DataLoaded and records no query.
            if(params == null || (params.length < 1) || (_query = params[0]) == null) {
                return addressSearchItems;
            }

            try {
                String json = HttpTransceiver.getInstance().get(UrlManager.getAddressSearchUrl(_query, 0, 50, "md"));

                if(!StringT.isNullOrWhiteSpace(json)) {
                    Type collectionType = new TypeToken<Collection<AddressSearchItem>>(){}.getType();
                    addressSearchItems = JsonHelper.getGsonInstance().fromJson(json, collectionType);
                }
            } catch(Exception e) {
                _exception = e;
            }

            return addressSearchItems;
        }

        @Override
        protected void onPostExecute(Collection<AddressSearchItem> addressSearchItems) {
            super.onPostExecute(addressSearchItems);

            if(_exception == null) {
                if(addressSearchItems != null) {
                    for(AddressSearchItem addressSearchItem : addressSearchItems) {
                        // A search result becomes a new Address only if the address data does not
                        // already hold that id. Existing entries are kept as they are, and the id
                        // is recorded as a doctor either way.
                        if(PerigonMobileApplication.getInstance().getAddressData().getAddress(addressSearchItem.getAddressId()) == null) {
                            PerigonMobileApplication.getInstance().getAddressData().addAddress(new Address(addressSearchItem));
                        }

                        Address address = PerigonMobileApplication.getInstance().getAddressData().getAddress(addressSearchItem.getAddressId());
                        if(address != null) {
                            _doctorIds.add(address.getAddressId());
                        }
                    }
                }

                // The query is remembered only after a successful search and only if it is not
                // blank.
                if(!StringT.isNullOrWhiteSpace(_query)) {
                    _doctorQueries.add(_query.toLowerCase());
                }

                notifyListeners(DataMessage.DataLoaded, TOKEN_SEARCH_DOCTORS);
            } else {
                notifyListeners(DataMessage.ErrorOnLoadingData, _exception, TOKEN_SEARCH_DOCTORS);
            }
        }
    }

    private final class MedicamentBaseSearchRequest implements LoadRequest {
        public final String query;

        public MedicamentBaseSearchRequest(String query) {
            this.query = query;
        }

        @Override
        public String getRequestUrl() {
            return UrlManager.getMedicamentBaseSearchUrl(query);
        }

        @Override
        public boolean isRecommended(MedicamentData medicamentData) {
            for (String s : medicamentData._medicamentBaseQueries) {
                if (StringT.compare(query, s, true) == 0) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String getToken() {
            return TOKEN_SEARCH_MEDICAMENT_BASES;
        }
    }

    /**
     * The three search tasks remember the lowercased query before merging. This happens only when
     * there was no error, so a failed search can be retried.
     */
    private final class MedicamentBaseSearchTask extends LoadTask<MedicamentBaseSearchRequest> {
        @Override
        protected void beforeNotifyListeners(ClientMedicamentPackage clientMedicamentPackage) {
            if (exception == null) {
                _medicamentBaseQueries.add(request.query.toLowerCase());
            }

            super.beforeNotifyListeners(clientMedicamentPackage);
        }
    }

    private final class MedicamentSearchRequest implements LoadRequest {
        public final String query;

        public MedicamentSearchRequest(String query) {
            this.query = query;
        }

        @Override
        public String getRequestUrl() {
            return UrlManager.getMedicamentSearchUrl(query);
        }

        @Override
        public boolean isRecommended(MedicamentData medicamentData) {
            for (String s : medicamentData._medicamentQueries) {
                if (StringT.compare(query, s, true) == 0) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String getToken() {
            return TOKEN_SEARCH_MEDICAMENTS;
        }
    }

    private final class MedicamentSearchTask extends LoadTask<MedicamentSearchRequest> {
        @Override
        protected void beforeNotifyListeners(ClientMedicamentPackage clientMedicamentPackage) {
            if (exception == null) {
                _medicamentQueries.add(request.query.toLowerCase());
            }

            super.beforeNotifyListeners(clientMedicamentPackage);
        }
    }

    private final class SubstanceSearchRequest implements LoadRequest {
        public final String query;

        public SubstanceSearchRequest(String query){
            this.query = query;
        }

        @Override
        public String getRequestUrl() {
            return UrlManager.getSubstanceSearchUrl(query);
        }

        @Override
        public boolean isRecommended(MedicamentData medicamentData) {
            for (String s : medicamentData._substanceQueries) {
                if (StringT.compare(query, s, true) == 0) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String getToken() {
            return TOKEN_SEARCH_SUBSTANCES;
        }
    }

    private final class SubstanceSearchTask extends LoadTask<SubstanceSearchRequest> {
        @Override
        protected void beforeNotifyListeners(ClientMedicamentPackage clientMedicamentPackage) {
            if (exception == null) {
                _substanceQueries.add(request.query.toLowerCase());
            }

            super.beforeNotifyListeners(clientMedicamentPackage);
        }
    }

    /**
     * Requests the offline package for the current service user's employee id. It is always
     * recommended, and loadOfflineModeData runs it directly through OfflineModeLoadTask.
     */
    private final class OfflineModeLoadRequest implements LoadRequest{
        static final String TOKEN = "REQUEST_OFFLINE_DATA";

        @Override
        public String getRequestUrl() {
            return UrlManager.getOfflineClientMedicamentPackageUrl(
                    PerigonMobileApplication.getInstance().getServiceUser().getEmployeeId());
        }

        @Override
        public boolean isRecommended(MedicamentData medicamentData) {
            return true;
        }

        @Override
        public String getToken() {
            return OfflineModeLoadRequest.TOKEN;
        }
    }

    private final class OfflineModeLoadTask extends LoadTask<OfflineModeLoadRequest> {
        @Override
        protected void beforeNotifyListeners(ClientMedicamentPackage clientMedicamentPackage) {
            // Unlike the other tasks, the base merge runs first here; an error stops before any
            // offline bookkeeping.
            super.beforeNotifyListeners(clientMedicamentPackage);

            if (exception != null) {
                return;
            }

            if (clientMedicamentPackage != null &&
                    clientMedicamentPackage.getClientMedicaments() != null &&
                    clientMedicamentPackage.getClientMedicaments().size() > 0) {

                // Each client in the package gets one Period(null, null) entry, created or added
                // to; the set prevents adding it twice for the same client.
                HashSet<UUID> clientIds = new HashSet<>();
                for (ClientMedicament clientMedicament : clientMedicamentPackage.getClientMedicaments()) {
                    if (clientMedicament.getClientId() != null &&
                            !clientIds.contains(clientMedicament.getClientId())) {

                        Period clientPeriod = _clientPeriodMap.get(clientMedicament.getClientId());
                        if (clientPeriod == null) {
                            _clientPeriodMap.put(clientMedicament.getClientId(), new Period(null, null));
                        } else {
                            clientPeriod.add(null, null);
                        }

                        clientIds.add(clientMedicament.getClientId());
                    }
                }

                // The same package is handed to the intolerance and delivery data, but only when
                // it contains client medicaments.
                ClientIntoleranceData.getInstance().resetClientMedicamentPackage(clientMedicamentPackage);
                ClientMedicamentDeliveryData.getInstance().resetClientMedicamentDeliveries(clientMedicamentPackage);
            }

            // The flag is set whenever no exception occurred, even if the package was null or
            // empty.
            setIsOfflineDataLoaded(true);
        }
    }
}
