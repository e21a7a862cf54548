/*
 * Caches the care-service catalog in memory: groups and services keyed by id, custom service ids
 * and the bandage service ids. The cache can be parceled and refreshed from the server. update
 * replaces the whole content under a lock, rebuilds the group-to-services index and raises the
 * changed flag. loadOfflineModeData runs a background task that downloads a new package only when
 * the cache is stale and the app allows reading the catalog, then applies it on the main thread
 * and notifies the listener. The query methods return active services of one group type, filtered
 * by the disability-pension switch, and for BESA by favourites derived from the customer's
 * verified BESA caps.
 */
package ch.root.perigonmobile.care.careservice;

import android.os.AsyncTask;
import android.os.Parcel;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.care.besa.BesaKeyAspectData;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.data.entity.BesaKeyAspectToCareServiceItem;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CareService;
import ch.root.perigonmobile.data.entity.CareServiceGroup;
import ch.root.perigonmobile.data.entity.CareServicePackage;
import ch.root.perigonmobile.data.entity.VerifiedCapItem;
import ch.root.perigonmobile.data.enumeration.CareServiceType;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IParcelMapKey;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class CareServiceData implements IOfflineDataSubscriber
{
    public static final Creator<CareServiceData> CREATOR = new Creator<CareServiceData>()
    {
        @Override
        public CareServiceData createFromParcel(Parcel in)
        {
            return new CareServiceData(in);
        }

        @Override
        public CareServiceData[] newArray(int size)
        {
            return new CareServiceData[size];
        }
    };

    /**
     * Derived index from group id to the ids of its services; refreshMaps rebuilds it and it is
     * never parceled.
     */
    private final HashMap<UUID, Set<UUID>> _servicesPerGroupMap = new HashMap<>();

    // Runtime mode data
    private boolean _dataChanged = false;
    /**
     * update resets this to null, and areNursingHomeCareServicesAvailable overwrites it on every
     * call.
     */
    private Boolean _areNursingHomeCareServicesAvailable = null;

    // Offline mode data
    private Date _cacheTimestamp;
    private final HashMap<UUID, CareServiceGroup> _careServiceGroups;
    private final HashMap<UUID, CareService> _careServices;
    private UUID[] _customCareServiceIds;
    private UUID _largeBandageServiceId;
    private UUID _mediumBandageServiceId;
    private UUID _smallBandageServiceId;
    private UUID _compressionBandageServiceId;

    public CareServiceData()
    {
        // Starts at DateHelper.DATE_MIN; the offline load downloads only when this timestamp lies
        // before yesterday.
        _cacheTimestamp = DateHelper.DATE_MIN;
        _careServiceGroups = new HashMap<>();
        _careServices = new HashMap<>();
    }

    private CareServiceData(Parcel in)
    {
        // Map keys are read back from their string form.
        IParcelMapKey<UUID> keyReader = UUID::fromString;

        // The read order must match writeToParcel exactly, or every later field is read from the
        // wrong position.
        _cacheTimestamp = ParcelableT.readDate(in);
        _careServiceGroups = ParcelableT.readHashMap(in, keyReader, CareServiceGroup.class);
        _careServices = ParcelableT.readHashMap(in, keyReader, CareService.class);
        _customCareServiceIds = ParcelableT.readUUIDArray(in);
        _largeBandageServiceId = ParcelableT.readUUID(in);
        _mediumBandageServiceId = ParcelableT.readUUID(in);
        _smallBandageServiceId = ParcelableT.readUUID(in);
        _compressionBandageServiceId = ParcelableT.readUUID(in);

        // The group index is not parceled, so it is rebuilt from the restored maps.
        refreshMaps();
    }

    public static CareServiceData getInstance()
    {
        return PerigonMobileApplication.getInstance().getCareServiceData();
    }

    /**
     * Gives each known group an empty set, then adds each non-null service to its group's set.
     * Services whose group is unknown are left out. Example: group A with service s1 in A and s2
     * in an unknown group B yields {A: {s1}}.
     */
    private void refreshMaps()
    {
        _servicesPerGroupMap.clear();
        for (UUID careServiceGroupId : _careServiceGroups.keySet())
        {
            _servicesPerGroupMap.put(careServiceGroupId, new HashSet<>());
        }

        for (Map.Entry<UUID, CareService> entry : _careServices.entrySet())
        {
            if (entry.getValue() != null && _servicesPerGroupMap.containsKey(entry.getValue().getCareServiceGroupId()))
            {
                _servicesPerGroupMap.get(entry.getValue().getCareServiceGroupId()).add(entry.getKey());
            }
        }
    }

    void update(CareServicePackage careServicePackage)
    {
        // A null or empty package leaves the existing cache untouched.
        if (careServicePackage == null || careServicePackage.isEmpty())
            return;

        synchronized (this)
        {
            // Both maps are cleared and refilled; entries that are null or have a null id are
            // skipped, and with duplicate ids the later entry wins.
            _careServiceGroups.clear();
            _areNursingHomeCareServicesAvailable = null;

            if (careServicePackage.getCareServiceGroups() != null)
            {
                for (CareServiceGroup careServiceGroup : careServicePackage.getCareServiceGroups())
                {
                    if (careServiceGroup != null && careServiceGroup.getCareServiceGroupId() != null)
                        _careServiceGroups.put(careServiceGroup.getCareServiceGroupId(), careServiceGroup);
                }
            }

            _careServices.clear();
            if (careServicePackage.getCareServices() != null)
            {
                for (CareService careService : careServicePackage.getCareServices())
                {
                    if (careService != null && careService.getCareServiceId() != null)
                        _careServices.put(careService.getCareServiceId(), careService);
                }
            }

            // These ids and the timestamp are taken as delivered, including null values.
            _customCareServiceIds = careServicePackage.getCustomCareServiceIds();
            _smallBandageServiceId = careServicePackage.getSmallBandageServiceId();
            _mediumBandageServiceId = careServicePackage.getMediumBandageServiceId();
            _largeBandageServiceId = careServicePackage.getLargeBandageServiceId();
            _compressionBandageServiceId = careServicePackage.getCompressionBandageServiceId();
            _cacheTimestamp = careServicePackage.getTimestamp();

            refreshMaps();
            _dataChanged = true;
        }
    }

    /**
     * A service is included only when it is non-null and active, and when it is not a
     * DisabilityPension service unless IV performance is shown. For BESA, the favourite set must
     * also be empty or contain it, and its group must exist with the requested type. The favourite
     * set is only touched for BESA, so null is accepted for other types. Results follow HashMap
     * iteration and have no fixed order.
     */
    public List<CareService> getActiveCareServices(CareServiceType careServiceType, Set<UUID> besaFavoriteCareServiceItemsId)
    {
        List<CareService> results = new ArrayList<>();

        for (UUID careServiceId : _careServices.keySet())
        {
            CareService careService = _careServices.get(careServiceId);
            if (careService != null && careService.isActive()
                    && (careService.getProvider() != CarePlanTask.RaiServiceProviderType.DisabilityPension
                    || PerigonMobileApplication.getInstance().isShowIvPerformance())
                    && (careServiceType != CareServiceType.BESA
                    || besaFavoriteCareServiceItemsId.isEmpty()
                    || besaFavoriteCareServiceItemsId.contains(careService.getCareServiceId())))
            {
                UUID groupId = careService.getCareServiceGroupId();
                if (_careServiceGroups.containsKey(groupId) && _careServiceGroups.get(groupId).getType() == careServiceType)
                    results.add(careService);
            }
        }

        return results;
    }

    public List<CareService> getActiveCareServices(String query, CareServiceType careServiceType, UUID customerId)
    {
        HashSet<UUID> besaFavoriteCareServiceItemsId = getBesaFilteredCareServiceItems(customerId);
        // A blank query applies no text filter.
        if (StringT.isNullOrWhiteSpace(query))
        {
            return getActiveCareServices(careServiceType, besaFavoriteCareServiceItemsId);
        }
        else
        {
            List<CareService> results = new ArrayList<>();

            Pattern pattern = StringT.getSearchPattern(query);
            for (CareService item : _careServices.values())
            {
                if (item != null && item.isActive()
                        && (item.getProvider() != CarePlanTask.RaiServiceProviderType.DisabilityPension
                        || PerigonMobileApplication.getInstance().isShowIvPerformance())
                        && (careServiceType != CareServiceType.BESA
                        || besaFavoriteCareServiceItemsId.isEmpty()
                        || besaFavoriteCareServiceItemsId.contains(item.getCareServiceId())))
                {
                    UUID groupId = item.getCareServiceGroupId();
                    if (_careServiceGroups.containsKey(groupId) && _careServiceGroups.get(groupId).getType() == careServiceType)
                    {
                        // Name is tested first, then description, then the number as decimal text
                        // (1203 as "1203"). A number of zero or below is never tested, and each
                        // service is added at most once.
                        if (item.getName() != null && pattern.matcher(item.getName()).find())
                            results.add(item);
                        else if (item.getDescription() != null && pattern.matcher(item.getDescription()).find())
                            results.add(item);
                        else if (item.getNumber() > 0 && pattern.matcher(item.getNumber() + "").find())
                            results.add(item);
                    }
                }
            }

            return results;
        }
    }

    /**
     * Builds the favourite set from the mapping of key aspect to service ids and the customer's
     * verified caps. Example: mapping {3: [a, b]} with caps numbered 3 and 7 gives {a, b}. The set
     * is empty without a customer id, without a BESA licence, or with no mapping, and the caller
     * then treats empty as no filter.
     */
    private HashSet<UUID> getBesaFilteredCareServiceItems(UUID customerId)
    {
        HashSet<UUID> besaFilteredCareServiceItems = new HashSet<>();

        if (customerId != null && PerigonMobileApplication.getInstance().isBesaLicensed())
        {
            ArrayList<VerifiedCapItem> verifiedAttributes = CarePlanData.getInstance().getCarePlan(customerId).getVerifiedBesaCaps();

            BesaKeyAspectToCareServiceItem[] besaKeyAspectToCareServiceItems = BesaKeyAspectData.getInstance().getBesaKeyAspectToCareServiceItems();
            if (besaKeyAspectToCareServiceItems != null)
            {
                Dictionary<Integer, UUID[]> careServiceDictionary
                        = new Hashtable<>();
                for (BesaKeyAspectToCareServiceItem besaKeyAspectToCareServiceItem : besaKeyAspectToCareServiceItems)
                {
                    // Hashtable rejects null keys and values, so a mapping entry with null service
                    // ids throws NullPointerException; for a repeated key aspect the later entry
                    // wins.
                    careServiceDictionary.put(besaKeyAspectToCareServiceItem.getKeyAspect(), besaKeyAspectToCareServiceItem.getCareServiceIds());
                }

                if (!careServiceDictionary.isEmpty())
                {
                    for (VerifiedCapItem item : verifiedAttributes)
                    {
                        UUID[] careServiceIds = careServiceDictionary.get(item.ClarificationItemNumber);
                        if (careServiceIds != null)
                            besaFilteredCareServiceItems.addAll(Arrays.asList(careServiceIds));
                    }
                }
            }
        }

        return besaFilteredCareServiceItems;
    }

    public CareService getCareService(UUID careServiceId)
    {
        return _careServices.get(careServiceId);
    }

    public CareServiceGroup getCareServiceGroup(UUID careServiceGroupId)
    {
        return _careServiceGroups.get(careServiceGroupId);
    }

    public UUID getCompressionBandageServiceId()
    {
        return _compressionBandageServiceId;
    }

    @Override
    public boolean getDataChanged()
    {
        return _dataChanged;
    }

    public UUID getLargeBandageServiceId()
    {
        return _largeBandageServiceId;
    }

    public UUID getMediumBandageServiceId()
    {
        return _mediumBandageServiceId;
    }

    public UUID getSmallBandageServiceId()
    {
        return _smallBandageServiceId;
    }

    /**
     * Returns a copy so callers cannot change the cached timestamp.
     */
    Date getCacheTimestamp()
    {
        return (Date) _cacheTimestamp.clone();
    }

    /**
     * Linear scan; false for a null id or when no custom ids are loaded.
     */
    public boolean isCustomService(UUID careServiceId)
    {
        if (careServiceId != null && _customCareServiceIds != null)
        {
            for (UUID item : _customCareServiceIds)
            {
                if (careServiceId.equals(item))
                    return true;
            }
        }

        return false;
    }

    public boolean areNursingHomeCareServicesAvailable()
    {
        // Recomputed from the current groups on every call.
        _areNursingHomeCareServicesAvailable = _careServiceGroups.values().stream().anyMatch(group -> group.getType() == CareServiceType.NURSING_HOME);

        return _areNursingHomeCareServicesAvailable;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void loadOfflineModeData(AsyncResultListener<IOfflineDataSubscriber> listener)
    {
        // Returns at once; the result arrives later through the listener callbacks.
        new CareServiceData.OfflineLoadTask().execute(listener);
    }

    @Override
    public void resetChangedState()
    {
        _dataChanged = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Must keep the same order as the Parcel constructor.
        ParcelableT.writeDate(dest, _cacheTimestamp);
        ParcelableT.writeMap(_careServiceGroups, dest);
        ParcelableT.writeMap(_careServices, dest);
        ParcelableT.writeUUIDArray(dest, _customCareServiceIds);
        ParcelableT.writeUUID(dest, _largeBandageServiceId);
        ParcelableT.writeUUID(dest, _mediumBandageServiceId);
        ParcelableT.writeUUID(dest, _smallBandageServiceId);
        ParcelableT.writeUUID(dest, _compressionBandageServiceId);
    }

    /**
     * Runs the download off the main thread and applies the result in onPostExecute.
     */
    private class OfflineLoadTask extends AsyncTask<AsyncResultListener, Void, CareServicePackage>
    {
        private Exception _exception;
        private AsyncResultListener _listener;

        @Override
        protected CareServicePackage doInBackground(AsyncResultListener... params)
        {
            try
            {
                _listener = params[0];
                // Downloads only when the timestamp lies before one day before today. A timestamp
                // two days old triggers a download, one from today does not. Skipped, blank or
                // failed downloads all return null.
                if (_cacheTimestamp.before(DateHelper.addDaysToDate(DateHelper.getToday(), -1))
                        && PerigonMobileApplication.getInstance().isAllowedToReadCareServiceCatalog())
                {
                    String jsonResponse = HttpTransceiver.getInstance().get(UrlManager.getCareServicesUrl(), 0, false, _cacheTimestamp);
                    if (!StringT.isNullOrWhiteSpace(jsonResponse))
                        return JsonHelper.getGsonInstance().fromJson(jsonResponse, CareServicePackage.class);
                }
            }
            catch (Exception e)
            {
                _exception = e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(CareServicePackage result)
        {
            if (_listener != null)
            {
                // On error, update is skipped and the old cache stays. Otherwise update ignores a
                // null result, so a skipped download still reports success with the existing data.
                // Without a listener, a downloaded package is not applied at all.
                if (_exception != null)
                {
                    _listener.onError(_exception);
                }
                else
                {
                    CareServiceData.this.update(result);
                    _listener.onResponse(CareServiceData.this);
                }
            }
        }
    }
}
