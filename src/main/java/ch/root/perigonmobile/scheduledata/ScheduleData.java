/*
 * Keeps an in-memory schedule cache keyed by calendar day, loads missing or invalidated days
 * through background load tasks, and answers lookups on planned times, their resources, customers,
 * tasks and care plan links. Loads start in loadSchedule, which marks days as loading and starts
 * load tasks; their results come back through the inner load listener, which stores bundles,
 * clears invalidation marks and loading flags and then notifies the registered listeners.
 * Invalidation marks days stale by timestamp until a bundle created later arrives. A dirty flag,
 * together with the parcel write and read, lets the offline subscriber machinery decide when to
 * persist the state. It also holds static checks for care-data access windows and for cancelled or
 * reserved planned times.
 */
package ch.root.perigonmobile.scheduledata;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.addressdata.AddressData;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.ExpiringCache;
import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.entity.ChangeTrackNotification;
import ch.root.perigonmobile.data.entity.Configuration;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.DispoModule;
import ch.root.perigonmobile.data.entity.KeyValuePair;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.entity.Task;
import ch.root.perigonmobile.data.entity.TaskSchedule;
import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.data.enumeration.TrackScope;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Schedule cache and loader. Several maps are guarded by separate lock objects; bundle access
 * locks on the bundle map itself.
 */
public class ScheduleData
        implements IOfflineDataSubscriber {
    /**
     * Lock for both care plan task maps. onBundleLoaded takes it while already holding the bundle
     * map lock, and removeCachedBundle does the same through cleanUpCarePlanTaskCaches, so that
     * lock order must be kept.
     */
    private final Object _carePlanTaskSyncRoot = new Object();
    /**
     * Lock for the invalidation map; the map itself is created lazily and may still be null when
     * this is taken.
     */
    private final Object _invalidatedDataBundleDatesSyncRoot = new Object();
    private final Object _plannedTimeDetailCacheSyncRoot = new Object();
    /**
     * Days that currently have a load in flight, guarded by synchronizing on the set. addLoading
     * refuses a day already present, which keeps the same day from being requested twice.
     */
    private final HashSet<Date> loadingBundles = new HashSet<>();
    /**
     * Dirty flag read through getDataChanged. It starts true for a fresh instance, false after
     * unparcelling, and is set again by every mutating path until resetChangedState is called.
     */
    private boolean dataChanged = true;
    /**
     * Planned time id to the ids of the care plan tasks linked to it, filled from load results and
     * from putPlannedTimeDetails.
     */
    private LinkedHashMap<UUID, ArrayList<UUID>> _carePlanTaskAssignmentCache;
    /**
     * Planned time id to its care plan task link records. addCarePlanTaskPlannedTime appends to
     * the list for a key, creating the list when the key is absent.
     */
    private LinkedHashMap<UUID, ArrayList<CarePlanTaskPlannedTime>> _carePlanTaskPlannedTimes;
    /**
     * Day to the moment it was marked stale. It is null until the first invalidation; a key being
     * present is what makes a day count as invalidated.
     */
    private LinkedHashMap<Date, Date> _invalidatedDataBundleDates;
    /**
     * Per planned time detail records. The lifetime argument is 2*60*60*1000, which is 7,200,000.
     */
    private final ExpiringCache<UUID, PlannedTimeDetails> _plannedTimeDetailCache = new ExpiringCache<>(2 * 60 * 60 * 1000);
    /**
     * Listener created by loadOfflineModeData; kept in a field so its own callbacks can unregister
     * it by reference.
     */
    private ScheduleDataListener offlineCacheLoadListener;
    /**
     * Visible range end; only set through the setter or shifted by increaseDisplayEnd.
     */
    private Date displayEnd;
    private Date displayStart;
    /**
     * Copy-on-write, so a listener may unregister itself from inside a callback; the loop that is
     * notifying keeps iterating its own snapshot.
     */
    private CopyOnWriteArrayList<ScheduleDataListener> scheduleDataListeners = new CopyOnWriteArrayList<>();
    /**
     * Day to loaded bundle, in insertion order. The map also serves as the lock for every bundle
     * lookup.
     */
    private final LinkedHashMap<Date, ScheduleDataBundle> _dataBundleCache;
    /**
     * Receives the results of load tasks started by executeLoadTask, and also of update, which
     * passes refreshAll as true.
     */
    private final ScheduleLoadTaskListener scheduleLoadTaskListener = new ScheduleLoadTaskListener() {

        // Clears a day's invalidation mark if the new bundle is newer than the mark. Example: a
        // day marked at 10:00 and a bundle created at 10:05 loses the mark; a bundle created at
        // 09:55 leaves the day invalidated.
        private void validate(ScheduleDataBundle newBundle) {
            if (_invalidatedDataBundleDates == null) return;

            synchronized (_invalidatedDataBundleDatesSyncRoot) {
                if (_invalidatedDataBundleDates.containsKey(newBundle.getDate())) {
                    Date invalidatedDate = _invalidatedDataBundleDates.get(newBundle.getDate());

                    // A null timestamp in the map is treated as expired, so any bundle for that
                    // day clears it.
                    if (invalidatedDate == null || invalidatedDate.before(newBundle.getCreateDate())) {
                        _invalidatedDataBundleDates.remove(newBundle.getDate());
                        dataChanged = true;
                    }
                }
            }
        }

        @Override
        public void onBundleLoadError(Exception exception, Date from, Date to) {
            Date date = (Date) from.clone();
            while (!date.after(to)) {
                removeLoadingState(date);

                for (ScheduleDataListener listener : scheduleDataListeners) {
                    if (listener != null) listener.onScheduleLoadException(exception, date);
                }

                date = DateHelper.addDaysToDate(date, 1);
            }
        }

        @Override
        public void onBundleLoaded(ScheduleLoadTaskResult result, Date min, Date max, boolean refreshAll) {
            // A refresh removes the cached days first, from min up to but not including max, as
            // removeCachedBundle stops before its end date. This runs even when the result is
            // null.
            if (refreshAll) removeCachedBundle(min, max);

            if (result == null) return;
            synchronized (_dataBundleCache) {
                for (ScheduleDataBundle bundle : result.ScheduleDataBundles) {
                    if (bundle == null) continue;
                    ScheduleDataBundle oldBundle = _dataBundleCache.put(bundle.getDate(), bundle);
                    // A replaced bundle's planned times are dropped from the detail cache so no
                    // stale detail outlives the bundle it came from.
                    if (oldBundle != null) removeFromPlannedTimeDetailCache(oldBundle);
                    validate(bundle);
                }
                if (result.PlannedTimeToCarePlanTaskLinks != null) {
                    synchronized (_carePlanTaskSyncRoot) {
                        for (KeyValuePair<UUID, ArrayList<UUID>> link : result.PlannedTimeToCarePlanTaskLinks) {
                            // Each link replaces the whole task id list for its planned time.
                            _carePlanTaskAssignmentCache.put(link.Key, link.Value);
                        }
                    }
                }
                if (result.CarePlanTaskPlannedTimes != null) {
                    synchronized (_carePlanTaskSyncRoot) {
                        // Every list for a planned time present in the result is emptied first, so
                        // the result replaces rather than appends. Example: planned time P held
                        // links [a, b] and the result carries only c for P; afterwards P holds
                        // [c].
                        Aggregate.of(result.CarePlanTaskPlannedTimes)
                                .map(CarePlanTaskPlannedTime::getPlannedTimeId)
                                .distinct()
                                .forEach(_carePlanTaskPlannedTimes::remove);

                        for (CarePlanTaskPlannedTime carePlanTaskPlannedTime : result.CarePlanTaskPlannedTimes) {
                            addCarePlanTaskPlannedTime(carePlanTaskPlannedTime);
                        }
                    }
                }
                dataChanged = true;
            }
            // Loading flags are cleared only for the days a bundle came back for; other requested
            // days stay marked as loading.
            for (ScheduleDataBundle bundle : result.ScheduleDataBundles) {
                if (bundle != null) removeLoadingState(bundle.getDate());
            }
            notifyBundlesAdded(result.ScheduleDataBundles);
            notifyScheduleChanged();
        }
    };

    /**
     * Fresh instance with empty bundle and link maps; the invalidation map stays null until the
     * first invalidate call.
     */
    public ScheduleData() {
        _dataBundleCache = new LinkedHashMap<>();
        _carePlanTaskAssignmentCache = new LinkedHashMap<>();
        _carePlanTaskPlannedTimes = new LinkedHashMap<>();
    }

    /**
     * Fallback window used when the configuration returns zero. The value is applied as minutes;
     * 1,000,000 minutes is roughly 694 days, so such a window is effectively open.
     */
    private static final int CARE_DATA_ACCESS_RESTRICTION_DEFAULT_IN_MINUTES = 1000000;

    /**
     * Returns true when the restriction is off. Otherwise it returns true only if now falls inside
     * the widened window of a Dispo planned time whose first customer resource is the customer
     * found for this address. Example: 30 before, 60 after and a visit from 10:00 to 11:00 give
     * access from 09:30 to 12:00.
     */
    public static boolean canAccessCustomerCareData(UUID addressId) {
        Configuration configuration = PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration();
        if (configuration.isCustomerCareDataRestrictionActive()) {
            Date now = DateHelper.getNow();

            // Despite the variable names, these values are passed to addMinutesToDate below, so
            // they act as minutes.
            int millisecondsBefore = configuration.getCareDataAccessRestrictionBefore();
            int millisecondsAfter = configuration.getCareDataAccessRestrictionAfter();

            //Missing configuration defaults to a practically unlimited access window
            if (millisecondsBefore == 0) millisecondsBefore = CARE_DATA_ACCESS_RESTRICTION_DEFAULT_IN_MINUTES;
            if (millisecondsAfter == 0) millisecondsAfter = CARE_DATA_ACCESS_RESTRICTION_DEFAULT_IN_MINUTES;

            // An address with no matching customer gets no access while the restriction is active.
            Customer customer = CustomerData.getInstance().getCustomerOnBaseOfAddressId(addressId);
            if (customer != null) {
                ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
                for (PlannedTime plannedTime : scheduleData.getPlannedTimes(new DispoModule[]{DispoModule.Dispo})) {
                    List<Resource> resourcesOfPlannedTime = scheduleData.getResourceOfPlannedTimeId(plannedTime.getPlannedTimeId(), ResourceType.Customer);
                    // Only the first customer resource of each planned time is compared.
                    Resource resourceForCustomer = resourcesOfPlannedTime.isEmpty() ? null : resourcesOfPlannedTime.get(0);

                    if (resourceForCustomer != null && resourceForCustomer.getResourceId().equals(customer.getResourceId())) {
                        Date minStartDateTime = DateHelper.addMinutesToDate(plannedTime.getStartDateTime(), -millisecondsBefore);
                        Date maxEndDateTime = DateHelper.addMinutesToDate(plannedTime.getEndDateTime(), millisecondsAfter);

                        if (DateHelper.isBetween(now, minStartDateTime, maxEndDateTime)) return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the no-access message and, when limits are configured, appends the window, splitting
     * each value into whole hours and remaining minutes. Example: 90 becomes 1 and 30. When both
     * limits are zero, only the base message is returned.
     */
    public static String getInfoCustomerCareDataRestrictionActive() {
        PerigonMobileApplication application = PerigonMobileApplication.getInstance();

        int servicesTimeMillisecondsBefore = application.getAuthenticationResult().getConfiguration().getCareDataAccessRestrictionBefore();
        int servicesTimeMillisecondsAfter = application.getAuthenticationResult().getConfiguration().getCareDataAccessRestrictionAfter();

        String msg = application.getResources().getString(R.string.InfoCustomerCareDataNoAccess);

        if (servicesTimeMillisecondsBefore > 0 && servicesTimeMillisecondsAfter > 0) {
            msg = msg + " " + String.format(application.getResources().getString(R.string.InfoCustomerCareDataRestrictionActive),
                    servicesTimeMillisecondsBefore / 60,
                    servicesTimeMillisecondsBefore % 60,
                    servicesTimeMillisecondsAfter / 60,
                    servicesTimeMillisecondsAfter % 60);
        } else if (servicesTimeMillisecondsBefore > 0) {
            msg = msg + " " + String.format(application.getResources().getString(R.string.InfoCustomerCareDataRestrictionActiveMintuesBefore),
                    servicesTimeMillisecondsBefore / 60,
                    servicesTimeMillisecondsBefore % 60);
        } else if (servicesTimeMillisecondsAfter > 0) {
            msg = msg + " " + String.format(application.getResources().getString(R.string.InfoCustomerCareDataRestrictionActiveMinutesAfter),
                    servicesTimeMillisecondsAfter / 60,
                    servicesTimeMillisecondsAfter % 60);
        }
        return msg;
    }

    /**
     * True if a cancelled row for this planned time belongs either to the given resource or to any
     * resource that the customer data knows. Rows with a null cancelled value or another planned
     * time id are skipped; a null list or null planned time id gives false.
     */
    public static boolean isCancelled(UUID plannedTimeId, UUID resourceId, Collection<PlannedTime_Resource> plannedTimeResources) {
        if (plannedTimeResources != null && plannedTimeId != null) {
            for (PlannedTime_Resource plannedTimeResource : plannedTimeResources) {
                if (plannedTimeResource.getCancelled() == null ||
                        !plannedTimeResource.getPlannedTimeId().equals(plannedTimeId)) continue;

                if (plannedTimeResource.getResourceId().equals(resourceId)) {
                    // The employee himself cancelled the schedule
                    return true;
                }

                if (PerigonMobileApplication.getInstance().getCustomerData().exists(plannedTimeResource.getResourceId())) {
                    // The employee's customer has cancelled the schedule
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rule as isCancelled, but it checks the reserved value instead of the cancelled one.
     */
    public static boolean isReserved(UUID plannedTimeId, UUID resourceId, Collection<PlannedTime_Resource> plannedTimeResources) {
        if (plannedTimeResources != null && plannedTimeId != null) {
            for (PlannedTime_Resource plannedTimeResource : plannedTimeResources) {
                if (plannedTimeResource.getReserved() == null ||
                        !plannedTimeResource.getPlannedTimeId().equals(plannedTimeId)) continue;

                if (plannedTimeResource.getResourceId().equals(resourceId)) {
                    // The employee himself reserved the schedule
                    return true;
                }

                if (PerigonMobileApplication.getInstance().getCustomerData().exists(plannedTimeResource.getResourceId())) {
                    // The employee's customer has reserved the schedule
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Restores the four maps in the same order writeToParcel writes them; the order must match
     * exactly. Loading flags, listeners and display dates are not restored, and the dirty flag
     * starts false.
     */
    public ScheduleData(Parcel in) {
        _dataBundleCache = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<Date, ScheduleDataBundle>>() {
        });
        _invalidatedDataBundleDates = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<Date, Date>>() {
        });
        _carePlanTaskAssignmentCache = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<UUID, ArrayList<UUID>>>() {
        });
        _carePlanTaskPlannedTimes = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<UUID, ArrayList<CarePlanTaskPlannedTime>>>() {
        });

        dataChanged = false;
    }

    /**
     * Drops every planned time of the bundle from the detail cache; a null bundle is ignored.
     */
    private void removeFromPlannedTimeDetailCache(ScheduleDataBundle bundle) {
        if (bundle == null) return;
        synchronized (_plannedTimeDetailCacheSyncRoot) {
            for (PlannedTime plannedTime : bundle.getPlannedTimesOrdered()) {
                _plannedTimeDetailCache.remove(plannedTime.getPlannedTimeId());
            }
        }
    }

    /**
     * Appends to the list for the link's planned time, creating it on first use. This method takes
     * no lock; the load path calls it while already holding the care plan lock.
     */
    private void addCarePlanTaskPlannedTime(CarePlanTaskPlannedTime carePlanTaskPlannedTime) {
        ArrayList<CarePlanTaskPlannedTime> carePlanTaskPlannedTimes = _carePlanTaskPlannedTimes.get(carePlanTaskPlannedTime.getPlannedTimeId());

        if (carePlanTaskPlannedTimes == null) {
            carePlanTaskPlannedTimes = new ArrayList<>();
            _carePlanTaskPlannedTimes.put(carePlanTaskPlannedTime.getPlannedTimeId(), carePlanTaskPlannedTimes);
        }
        carePlanTaskPlannedTimes.add(carePlanTaskPlannedTime);
    }

    /**
     * Marks a day as loading and returns false if it already was. The change notification lets
     * listeners show the loading state and lets the offline listener re-check its dates.
     */
    private boolean addLoading(Date date) {
        synchronized (loadingBundles) {
            if (loadingBundles.contains(date)) return false;
            loadingBundles.add(date);
            notifyScheduleChanged();
            return true;
        }
    }

    /**
     * Keeps only the care plan entries whose planned time still appears in some cached bundle. It
     * reads the bundle map without taking its lock, so callers hold that lock; removeCachedBundle
     * does.
     */
    private void cleanUpCarePlanTaskCaches() {
        synchronized (_carePlanTaskSyncRoot) {
            Set<UUID> set = new HashSet<>();

            for (ScheduleDataBundle sdb : _dataBundleCache.values()) {
                for (PlannedTime plannedTime : sdb.getPlannedTimesOrdered()) {
                    set.add(plannedTime.getPlannedTimeId());
                }
            }
            Iterator<UUID> iterator;

            //cleanup _carePlanTaskAssignmentCache cache
            iterator = _carePlanTaskAssignmentCache.keySet().iterator();
            while (iterator.hasNext()) {
                UUID k = iterator.next();
                if (!set.contains(k)) iterator.remove();
            }

            //cleanup _carePlanTaskPlannedTimes cache
            iterator = _carePlanTaskPlannedTimes.keySet().iterator();
            while (iterator.hasNext()) {
                UUID k = iterator.next();
                if (!set.contains(k)) iterator.remove();
            }
        }
    }

    /**
     * A null end turns the request into a single-day load.
     */
    private void executeLoadTask(Date from, Date to, boolean refresh) {
        new ScheduleLoadTask(from, to == null ? from : to, refresh, this.scheduleLoadTaskListener).execute();
    }

    /**
     * Returns the care plan tasks linked to the planned time, in the order of the linked ids. When
     * a reference date is given, only tasks whose validity covers that date are kept. A missing
     * care plan, task list or link entry gives an empty list.
     */
    private ArrayList<CarePlanTask> filterCarePlanTasksByPlannedTimeId(final UUID plannedTimeId, final UUID clientId, Date referenceDate) {
        CarePlan carePlan = CarePlanData.getInstance().getCarePlan(clientId);
        ArrayList<CarePlanTask> result = new ArrayList<>();

        if (carePlan == null) return result;

        List<CarePlanTask> allCarePlanTasks = carePlan.getAllCarePlanTasks();

        if (allCarePlanTasks == null) return new ArrayList<>(result);

        ArrayList<UUID> carePlanTaskIds = _carePlanTaskAssignmentCache.get(plannedTimeId);
        if (carePlanTaskIds != null) {
            for (UUID taskId : carePlanTaskIds) {
                for (CarePlanTask carePlanTask : allCarePlanTasks) {
                    if (!carePlanTask.getCarePlanTaskId().equals(taskId)) continue;
                    if (referenceDate == null || DateHelper.isBetween(referenceDate, carePlanTask.getValidFrom(), carePlanTask.getValidThru()))
                        result.add(carePlanTask);
                }
            }
        }
        return result;
    }

    /**
     * Returns the bundle stored under exactly this key, or null for a null date or a day that is
     * not cached.
     */
    private ScheduleDataBundle getCachedBundle(Date date) {
        if (date == null) return null;

        synchronized (_dataBundleCache) {
            if (_dataBundleCache.containsKey(date)) {
                return _dataBundleCache.get(date);
            }
            return null;
        }
    }

    private void notifyBundlesAdded(ScheduleDataBundle[] dataBundles) {
        for (ScheduleDataListener listener : this.scheduleDataListeners) {
            if (listener != null) listener.onBundlesAdded(dataBundles);
        }
    }

    private void notifyBundlesRemoved() {
        for (ScheduleDataListener listener : this.scheduleDataListeners) {
            if (listener != null) listener.onScheduleBundlesRemoved();
        }
    }

    private void notifyScheduleChanged() {
        for (ScheduleDataListener dataListener : this.scheduleDataListeners) {
            if (dataListener != null) dataListener.onScheduleDataChanged();
        }
    }

    private void notifyScheduleInvalidated(Date from, Date to) {
        for (ScheduleDataListener dataListener : this.scheduleDataListeners) {
            if (dataListener != null) dataListener.onScheduleDataInvalidated(from, to);
        }
    }

    /**
     * Clears the loading flag; removing a day that is not present does nothing.
     */
    private void removeLoadingState(Date date) {
        synchronized (loadingBundles) {
            this.loadingBundles.remove(date);
        }
    }

    /**
     * Applies a result obtained elsewhere as a full refresh of min..max; a null result is ignored
     * here, so nothing is removed in that case.
     */
    public void update(ScheduleLoadTaskResult result, Date min, Date max) {
        if (result == null) return;

        this.scheduleLoadTaskListener.onBundleLoaded(result, min, max, true);
    }

    public void addScheduleDataListener(ScheduleDataListener listener) {
        this.scheduleDataListeners.add(listener);
    }

    /**
     * Records a new link locally and marks the data dirty; the map lock is not taken here.
     */
    public void createCarePlanTaskPlannedTime(UUID carePlanTaskId, UUID plannedTimeId, CarePlanTaskPlannedTimeStatus status, UUID linkId) {
        addCarePlanTaskPlannedTime(CarePlanTaskPlannedTime.create(linkId, carePlanTaskId, plannedTimeId, status));
        dataChanged = true;
    }

    /**
     * Moves the visible start one week earlier.
     */
    public void decreaseDisplayStart() {
        this.displayStart = DateHelper.addDaysToDate(this.displayStart, -7);
        this.notifyScheduleChanged();
    }

    /**
     * Returns the live cached list or null; it is not a copy.
     */
    public ArrayList<UUID> getCarePlanTaskIdsOfPlannedTime(UUID plannedTimeId) {
        return _carePlanTaskAssignmentCache.get(plannedTimeId);
    }

    /**
     * Returns null when the planned time has no customer, when reading care plans is not allowed,
     * when no client is found or when no links are cached. If the care plan is not yet loaded, the
     * result gets a load function that requests it and filters once it arrives; otherwise it
     * filters at once.
     */
    public AsyncResult<ArrayList<CarePlanTask>> getCarePlanTaskOfPlannedTime(final UUID plannedTimeId, final Date overlapDate) {
        AsyncResult<ArrayList<CarePlanTask>> result = new AsyncResult<>();

        Collection<Resource> resourcesOfPlannedTime = getResourceOfPlannedTimeId(plannedTimeId, ResourceType.Customer);
        boolean allowedToReadCaragonCarePlan = PerigonMobileApplication.getInstance().isAllowedToReadCaragonCarePlan();

        if (resourcesOfPlannedTime == null || resourcesOfPlannedTime.isEmpty() || !allowedToReadCaragonCarePlan) {
            result.setResult(null);
            return result;
        }

        // Only the first customer resource of the planned time is used.
        UUID resourceId = resourcesOfPlannedTime.iterator().next().getResourceId();
        Customer customer = PerigonMobileApplication.getInstance().getCustomerData().getCustomerOnBaseOfResourceId(resourceId);
        final UUID clientId = customer == null ? null : customer.getClientId();

        if (clientId == null || !_carePlanTaskAssignmentCache.containsKey(plannedTimeId)) {
            result.setResult(null);
            return result;
        }

        CarePlanData carePlanData = CarePlanData.getInstance();
        final CarePlan carePlan = carePlanData.getCarePlan(clientId);

        if (carePlan == null) {
            // The deferred function registers a one-shot listener before starting the load, so a
            // fast completion is not missed.
            result.setResultLoadFunction(new FunctionR0I1<AsyncResultListener<ArrayList<CarePlanTask>>>() {
                @Override
                public void invoke(final AsyncResultListener<ArrayList<CarePlanTask>> listener) {
                    final CarePlanData carePlanData = CarePlanData.getInstance();
                    DataListener dataListener = new DataListener() {
                        @Override
                        public void onError(Exception exception, String loadToken) {
                            // Callbacks for other clients share this listener, so only a token
                            // equal to this client id ends it; the listener then removes itself.
                            if (clientId.toString().equals(loadToken)) {
                                listener.onError(exception);
                                carePlanData.removeListener(this);
                            }
                        }

                        @Override
                        public void onLoaded(String loadToken) {
                            if (clientId.toString().equals(loadToken)) {
                                listener.onResponse(filterCarePlanTasksByPlannedTimeId(plannedTimeId, clientId, overlapDate));
                                carePlanData.removeListener(this);
                            }
                        }

                        @Override
                        public void onLoading(String loadToken) {
                        }

                        @Override
                        public void onModified(Action actionPerformed, Object[] dataObjects) {
                        }

                        @Override
                        public void onNewDataAvailable() {
                        }
                    };
                    carePlanData.registerListener(dataListener);
                    carePlanData.load(clientId, false);
                }
            });
        } else {
            result.setResult(filterCarePlanTasksByPlannedTimeId(plannedTimeId, clientId, overlapDate));
        }

        return result;
    }

    /**
     * Linear search in the planned time's link list for the given care plan task; null when either
     * is missing.
     */
    public CarePlanTaskPlannedTime getCarePlanTaskPlannedTime(UUID plannedTimeId, UUID carePlanTaskId) {
        ArrayList<CarePlanTaskPlannedTime> carePlanTaskPlannedTimes = getCarePlanTaskPlannedTimes(plannedTimeId);

        if (carePlanTaskPlannedTimes == null) {
            return null;
        }
        for (CarePlanTaskPlannedTime carePlanTaskPlannedTime : carePlanTaskPlannedTimes) {
            if (carePlanTaskPlannedTime.getCarePlanTaskId().equals(carePlanTaskId)) {
                return carePlanTaskPlannedTime;
            }
        }
        return null;
    }

    public ArrayList<CarePlanTaskPlannedTime> getCarePlanTaskPlannedTimes(UUID plannedTimeId) {
        if (plannedTimeId == null) {
            return null;
        }
        return _carePlanTaskPlannedTimes.get(plannedTimeId);
    }

    /**
     * Maps the first customer resource of the planned time to its customer record, or null when
     * the planned time has none.
     */
    public Customer getCustomerOfPlannedTimeId(UUID plannedTimeId) {
        Collection<Resource> customers = getResourceOfPlannedTimeId(plannedTimeId, ResourceType.Customer);
        if (customers.isEmpty()) {
            return null;
        } else {
            Resource firstCustomer = customers.iterator().next();
            Customer customer = PerigonMobileApplication.getInstance().getCustomerData().getCustomerOnBaseOfResourceId(firstCustomer.getResourceId());
            return customer;
        }
    }

    @Override
    public boolean getDataChanged() {
        return dataChanged;
    }

    /**
     * Returns a copy, so callers cannot move the stored date.
     */
    public Date getDisplayEnd() {
        return ObjectUtils.tryGet(this.displayEnd, d -> (Date) d.clone());
    }

    /**
     * A null or equal date is ignored; otherwise a copy is stored.
     */
    public void setDisplayEnd(Date displayEnd) {
        if (displayEnd == null || displayEnd.equals(this.displayEnd))
            return;
        this.displayEnd = (Date) displayEnd.clone();
    }

    public Date getDisplayStart() {
        return ObjectUtils.tryGet(this.displayStart, d -> (Date) d.clone());
    }

    public void setDisplayStart(Date displayStart) {
        if (displayStart == null || displayStart.equals(this.displayStart))
            return;
        this.displayStart = (Date) displayStart.clone();
    }

    /**
     * Joins the human resources' names with ", ", skipping the service user and showing a fixed
     * label for resources whose address is unknown. Example: known A, unknown, the service user
     * and known B give "A, <unknown label>, B".
     */
    public String getEmployeeNames(UUID plannedTimeId) {
        if (plannedTimeId == null) {
            return "";
        }
        Collection<Resource> resources = getResourceOfPlannedTimeId(plannedTimeId, ResourceType.Human);
        AddressData addressData = PerigonMobileApplication.getInstance().getAddressData();
        StringBuilder builder = new StringBuilder();
        for (Resource resource : resources) {
            /*
             * Nur Mitarbeiter anzeigen, welche:
             * - Unbekannte Mitarbeiter = nicht vorhandene Adresse
             * - Soll selbst nicht einbeziehen
             */
            boolean addressExists = addressData.existsAddress(resource.getAddressId());
            if (!addressExists) {
                if (builder.length() != 0) {
                    builder.append(", ");
                }
                builder.append(PerigonMobileApplication.getInstance().getText(R.string.LabelUnknownEmployee));
                continue;
            }

            UUID addressId = resource.getAddressId();
            // The service user check runs only for known addresses, so an unknown address is
            // always listed even if it belonged to the service user.
            UUID serviceUserId = PerigonMobileApplication.getInstance().getServiceUser().getAddressId();

            boolean isServiceUser = addressId.equals(serviceUserId);

            if (isServiceUser) continue;

            if (builder.length() != 0) {
                builder.append(", ");
            }
            builder.append(addressData.getAddress(resource.getAddressId()).getFullName());
        }
        return builder.toString();
    }

    /**
     * Returns the earliest bundle creation time, or the current time when no bundle is cached.
     */
    public Date getOldestLoadDataOfScheduleDataBundles() {
        Date loadDate = null;
        for (ScheduleDataBundle scheduleDataBundle : _dataBundleCache.values()) {
            if (loadDate == null || scheduleDataBundle.getCreateDate().before(loadDate)) {
                loadDate = scheduleDataBundle.getCreateDate();
            }
        }

        if (loadDate == null) loadDate = DateHelper.getNow();

        return loadDate;
    }

    /**
     * First match across the cached bundles in insertion order; null for a null id or no match.
     */
    public PlannedTime getPlannedTime(UUID plannedTimeId) {
        if (plannedTimeId != null) {
            synchronized (_dataBundleCache) {
                for (ScheduleDataBundle scheduleDataBundle : _dataBundleCache.values()) {
                    for (PlannedTime plannedTime : scheduleDataBundle.getPlannedTimesOrdered()) {
                        if (!plannedTimeId.equals(plannedTime.getPlannedTimeId())) {
                            continue;
                        }
                        return plannedTime;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collects the products from the first bundle that has any for this planned time, then stops,
     * so later bundles are not searched.
     */
    public List<PlannedTime_Product> getPlannedTimeProducts(UUID plannedTimeId) {
        List<PlannedTime_Product> products = new ArrayList<>();
        if (plannedTimeId != null) {
            synchronized (_dataBundleCache) {
                for (ScheduleDataBundle scheduleDataBundle : _dataBundleCache.values()) {
                    for (PlannedTime_Product plannedTime_Product : scheduleDataBundle.getPlannedTime_Products().values()) {
                        if (!plannedTimeId.equals(plannedTime_Product.getPlannedTimeId())) {
                            continue;
                        }
                        products.add(plannedTime_Product);
                    }
                    if (!products.isEmpty()) break;
                }
            }
        }
        return products;
    }

    /**
     * Like getPlannedTimeProducts, it takes the resource rows from the first bundle that has any
     * and stops there.
     */
    public List<PlannedTime_Resource> getPlannedTimeResources(UUID plannedTimeId) {
        List<PlannedTime_Resource> list = new ArrayList<>();
        if (plannedTimeId != null) {
            synchronized (_dataBundleCache) {
                for (ScheduleDataBundle scheduleDataBundle : _dataBundleCache.values()) {
                    List<PlannedTime_Resource> resources = scheduleDataBundle.getPlannedTimeResources(plannedTimeId);
                    if (resources != null && !resources.isEmpty()) {
                        list.addAll(resources);
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * Reads the detail cache; the false argument is passed through to ExpiringCache.get.
     */
    public PlannedTimeDetails getPlannedTimeDetails(UUID plannedTimeId) {
        synchronized (_plannedTimeDetailCacheSyncRoot) {
            return _plannedTimeDetailCache.get(plannedTimeId, false);
        }
    }

    /**
     * Collects the planned times of the requested modules from all bundles, in bundle insertion
     * order and then each bundle's own order. With no modules, the list is empty.
     */
    public ArrayList<PlannedTime> getPlannedTimes(DispoModule... modules) {
        List<DispoModule> list = Arrays.asList(modules);

        ArrayList<PlannedTime> plannedTimes = new ArrayList<>();
        synchronized (_dataBundleCache) {
            for (ScheduleDataBundle scheduleDataBundle : _dataBundleCache.values()) {
                for (PlannedTime plannedTime : scheduleDataBundle.getPlannedTimesOrdered()) {
                    if (!list.contains(plannedTime.getModule())) continue;
                    plannedTimes.add(plannedTime);
                }
            }
            return plannedTimes;
        }
    }

    /**
     * The first bundle with rows for the planned time decides the answer, even if none of its rows
     * has the requested type; in that case the result is an empty list. Only when no bundle has
     * rows does it fall back to the detail cache.
     */
    public List<Resource> getResourceOfPlannedTimeId(UUID plannedTimeId, ResourceType resourceType) {
        synchronized (_dataBundleCache) {
        for (ScheduleDataBundle scheduleDataBundle : _dataBundleCache.values()) {
            ArrayList<PlannedTime_Resource> plannedTimeResources = scheduleDataBundle.getPlannedTimeResources(plannedTimeId);
            if (!plannedTimeResources.isEmpty()) {
                List<Resource> resources = new ArrayList<>();

                Resource resource;
                for (PlannedTime_Resource plannedTimeResource : plannedTimeResources) {
                    UUID resourceId = plannedTimeResource.getResourceId();
                    if (!scheduleDataBundle.getResources().containsKey(resourceId)) continue;

                    resource = scheduleDataBundle.getResources().get(resourceId);
                    if (resource == null || resource.getResourceType() != resourceType) continue;

                    resources.add(resource);
                }
                return resources;
            }
        }
        }
        //Consult planned time details if no information about this planned time could be found in schedule data bundle
        PlannedTimeDetails planTimeDetails = getPlannedTimeDetails(plannedTimeId);
        return getResourcesOfPlannedTime(planTimeDetails, resourceType);
    }

    /**
     * Filters the detail record's resource rows to the requested type; a null record or row list
     * gives an empty list.
     */
    private static ArrayList<Resource> getResourcesOfPlannedTime(PlannedTimeDetails plannedTimeDetails, ResourceType resourceType) {
        ArrayList<Resource> result = new ArrayList<>();

        if (plannedTimeDetails == null || plannedTimeDetails.PlannedTimeResources == null) return result;

        for (PlannedTime_Resource resource : plannedTimeDetails.PlannedTimeResources) {
            Resource r = plannedTimeDetails.getResourceById(resource.getResourceId());
            if (r == null || r.getResourceType() != resourceType) continue;
            result.add(r);
        }
        return result;
    }

    /**
     * Unless told to ignore it, an invalidated day reads as not cached, which makes callers load
     * it again.
     */
    public ScheduleDataBundle getScheduleDataBundle(Date date, boolean ignoreInvalidated) {
        if (!ignoreInvalidated && this.isDateInvalidated(date)) return null;
        return this.getCachedBundle(date);
    }

    /**
     * Finds the bundle that contains the planned time; a null id throws on the first comparison
     * when any bundle holds planned times.
     */
    public ScheduleDataBundle getScheduleDataBundle(UUID plannedTimeId) {
        synchronized (_dataBundleCache) {
            for (ScheduleDataBundle scheduleDataBundle : _dataBundleCache.values()) {
                for (PlannedTime plannedTime : scheduleDataBundle.getPlannedTimesOrdered()) {
                    if (!plannedTimeId.equals(plannedTime.getPlannedTimeId())) continue;

                    return scheduleDataBundle;
                }
            }
        }
        return null;
    }

    /**
     * Groups Dispo planned times that overlap from..through by client id, listing each planned
     * time id under its client. Planned times without a customer or client id are skipped; a null
     * bound throws.
     */
    public HashMap<UUID, List<UUID>> getScheduledClients(Date from, Date through) {
        if (from == null || through == null)
            throw new IllegalArgumentException("from and through date must not be null");

        List<PlannedTime> plannedTimes = getPlannedTimes(new DispoModule[]{DispoModule.Dispo});
        HashMap<UUID, List<UUID>> clients = new HashMap<>();
        for (PlannedTime plannedTime : plannedTimes) {
            if (DateHelper.isOverlapping(plannedTime.getStartDateTime(), plannedTime.getEndDateTime(), from, through)) {
                Customer customer = getCustomerOfPlannedTimeId(plannedTime.getPlannedTimeId());

                if (customer == null || customer.getClientId() == null) continue;

                List<UUID> plannedTimeIds = clients.get(customer.getClientId());
                if (plannedTimeIds == null) {
                    plannedTimeIds = new ArrayList<>();
                    clients.put(customer.getClientId(), plannedTimeIds);
                }
                plannedTimeIds.add(plannedTime.getPlannedTimeId());
            }
        }
        return clients;
    }

    /**
     * First task with this id across all bundles, or null.
     */
    public Task getTask(UUID taskId) {
        synchronized (_dataBundleCache) {
            for (ScheduleDataBundle scheduleDataBundle : _dataBundleCache.values()) {
                for (Task task : scheduleDataBundle.getTasksOrdered()) {
                    if (!taskId.equals(task.getTaskId())) continue;

                    return task;
                }
            }
        }
        return null;
    }

    /**
     * First task schedule with this id across all bundles, or null.
     */
    public TaskSchedule getTaskSchedule(UUID taskScheduleId) {
        synchronized (_dataBundleCache) {
            for (ScheduleDataBundle scheduleDataBundle : _dataBundleCache.values()) {
                for (TaskSchedule taskSchedule : scheduleDataBundle.getTaskSchedulesOrdered()) {
                    if (!taskScheduleId.equals(taskSchedule.getTaskScheduleId())) continue;
                    return taskSchedule;
                }
            }
        }
        return null;
    }

    /**
     * Moves the visible end one week later.
     */
    public void increaseDisplayEnd() {
        this.displayEnd = DateHelper.addDaysToDate(this.displayEnd, 7);
        this.notifyScheduleChanged();
    }

    /**
     * Only schedule notifications with both bounds set are applied; both bounds are cut to the
     * day, and the notification's own time serves as the reference.
     */
    public boolean invalidate(ChangeTrackNotification changeTrackNotification) {
        if (changeTrackNotification == null || changeTrackNotification.AffectedStart == null || changeTrackNotification.AffectedEnd == null || changeTrackNotification.Type != TrackScope.Schedule)
            return false;

        return this.invalidate(DateHelper.getDate(changeTrackNotification.AffectedStart),
                DateHelper.getDate(changeTrackNotification.AffectedEnd),
                changeTrackNotification.DateTime);
    }

    /**
     * Invalidates a single day, cut to midnight, with the current time as reference.
     */
    public boolean invalidate(Date date) {
        date = DateHelper.getDate(date);
        return this.invalidate(date, date, DateHelper.getNow());
    }

    /**
     * Marks each loaded day from 'from' through 'to' inclusive with the current time. A day whose
     * existing mark is later than the reference keeps that mark. Days that are not loaded are
     * never marked. Listeners are told once for the whole range, and only when something changed.
     */
    private boolean invalidate(Date from, Date to, Date referenceDate) {
        if (_invalidatedDataBundleDates == null) _invalidatedDataBundleDates = new LinkedHashMap<>();

        boolean invalidatedSomething = false;

        synchronized (_invalidatedDataBundleDatesSyncRoot) {
            Date date = from;

            while (!date.after(to)) {
                if (this.isDateLoaded(date)) {
                    Date invalidationTimestamp = _invalidatedDataBundleDates.get(date);

                    // Example: a day marked at 10:00 gets a notification timed 09:30 and is left
                    // as it is; one timed 10:30 marks it again.
                    if (invalidationTimestamp == null || !invalidationTimestamp.after(referenceDate)) {
                        _invalidatedDataBundleDates.put(date, new Date());
                        this.dataChanged = true;
                        invalidatedSomething = true;
                    }
                }
                date = DateHelper.addDaysToDate(date, 1);
            }
        }
        if (invalidatedSomething) {
            this.notifyScheduleInvalidated(from, to);
        }
        return invalidatedSomething;
    }

    /**
     * Looks up the resource rows from the cached bundles and applies the static cancellation rule.
     */
    public boolean isCancelled(UUID plannedTimeId, UUID resourceId) {
        Collection<PlannedTime_Resource> plannedTimeResources = getPlannedTimeResources(plannedTimeId);
        return isCancelled(plannedTimeId, resourceId, plannedTimeResources);
    }

    /**
     * True only if the day key is marked; a null map or null date gives false.
     */
    public boolean isDateInvalidated(Date date) {
        if (this._invalidatedDataBundleDates == null || date == null)
            return false;

        synchronized (_invalidatedDataBundleDatesSyncRoot) {
            return _invalidatedDataBundleDates.containsKey(date);
        }
    }

    /**
     * Loaded means a bundle is cached under this exact key, whether or not it is invalidated.
     */
    public boolean isDateLoaded(Date date) {
        return date != null && this.getCachedBundle(date) != null;
    }

    public boolean isDateLoading(Date date) {
        synchronized (loadingBundles) {
            return loadingBundles.contains(date);
        }
    }

    /**
     * Uses reference identity, not equals.
     */
    public boolean isRegisteredScheduleDataListener(ScheduleDataListener listener) {
        for (ScheduleDataListener dataListener : this.scheduleDataListeners) {
            if (dataListener == listener) return true;
        }
        return false;
    }

    /**
     * Looks up the resource rows from the cached bundles and applies the static reservation rule.
     */
    public boolean isReserved(UUID plannedTimeId, UUID resourceId) {
        Collection<PlannedTime_Resource> plannedTimeResources = getPlannedTimeResources(plannedTimeId);
        return isReserved(plannedTimeId, resourceId, plannedTimeResources);
    }

    // IOfflineDataSubscriber Methods

    @Override
    public void loadOfflineModeData(final AsyncResultListener<IOfflineDataSubscriber> listener) {
        // Makes sure the days covering the care-data window around today are cached, answering the
        // listener at once if they already are, or once a load brings them in.
        PerigonMobileApplication application = PerigonMobileApplication.getInstance();
        Configuration configuration = application.getAuthenticationResult().getConfiguration();

        int minutesBefore = configuration.getCareDataAccessRestrictionBefore();
        int minutesAfter = configuration.getCareDataAccessRestrictionAfter();

        final Date today = DateHelper.getToday();

        // Today moved back by the configured minutes and cut to the day. Example: 1440 minutes
        // gives yesterday, and 0 gives today; a zero value is not replaced by the default here.
        final Date capturedStart = DateHelper.getDate(DateHelper.addMinutesToDate(today, -minutesBefore));
        // Tomorrow moved forward by the configured minutes and cut to the day. Example: 0 gives
        // tomorrow and 1440 gives the day after.
        final Date tomorrow = DateHelper.getDate(DateHelper.addMinutesToDate(DateHelper.addDaysToDate(today, 1), minutesAfter));

        boolean alreadyLoadedStart = this.isDateLoaded(capturedStart);
        boolean alreadyLoadedTomorrow = this.isDateLoaded(tomorrow);

        if (alreadyLoadedStart && alreadyLoadedTomorrow) {
            listener.onResponse(this);
            return;
        }

        // Called on every schedule change, including the ones sent when days start loading, so it
        // re-checks both days each time and answers only when both are cached.
        offlineCacheLoadListener = new ScheduleDataListener() {

            private final Object _syncRoot = new Object();

            @Override
            public void onScheduleDataChanged() {
                synchronized (_syncRoot) {
                    if (isDateLoaded(capturedStart) && isDateLoaded(tomorrow)) {
                        // Unregistering during notification is fine because the listener list
                        // iterates over a snapshot.
                        removeScheduleDataListener(offlineCacheLoadListener);
                        listener.onResponse(ScheduleData.this);
                    }
                }
            }

            @Override
            public void onScheduleLoadException(Exception exception, Date date) {
                // A load error on any day ends the wait with that error.
                removeScheduleDataListener(offlineCacheLoadListener);
                listener.onError(exception);
            }

            @Override
            public void onBundlesAdded(ScheduleDataBundle[] scheduleDataBundles) {
            }

            @Override
            public void onScheduleDataInvalidated(Date invalidateFrom, Date invalidateTo) {
            }

            @Override
            public void onScheduleBundlesRemoved() {
            }
        };

        this.addScheduleDataListener(offlineCacheLoadListener);

        // Chooses the range to load. Start loaded and tomorrow missing gives tomorrow..tomorrow;
        // start missing and tomorrow loaded gives start..start; both missing gives
        // start..tomorrow. loadSchedule itself skips days that are already loaded.
        Date loadedStartOrTomorrow = alreadyLoadedStart
                ? tomorrow
                : capturedStart;

        Date just_loadedStartOrTomorrow = !alreadyLoadedTomorrow
                ? tomorrow
                : capturedStart;

        this.loadSchedule(loadedStartOrTomorrow, just_loadedStartOrTomorrow, false);
    }

    /**
     * Loads days from 'from' through 'to' inclusive. A refresh reloads the whole range in one
     * task; otherwise only runs of consecutive days that are missing or invalidated are requested,
     * one task per run.
     */
    public void loadSchedule(Date from, Date to, boolean refresh) {
        if (from == null) {
            return;
        }
        if (to == null) {
            to = from;
        }
        if (refresh) {
            Date nextStart = (Date) from.clone();

            while (!nextStart.after(to)) {
                // A refresh flags as loading only the days that are already cached, yet still
                // requests the full range below.
                if (this.isDateLoaded(nextStart)) addLoading(nextStart);

                nextStart = DateHelper.addDaysToDate(nextStart, 1);
            }
        } else {
            Date nextStart = (Date) from.clone();
            Date start = null;
            Date end = null;

            while (!nextStart.after(to)) {
                // A cached, valid day ends the current run. Example: D1 valid, D2 and D3 missing,
                // D4 valid gives one task for D2..D3 when D4 is reached.
                if (this.isDateLoaded(nextStart) && !this.isDateInvalidated(nextStart)) {
                    if (start != null) {
                        executeLoadTask(start, end, false);
                        start = null;
                        end = null;
                    }
                } else if (start == null) {
                    // A day already loading cannot open a run, so it is skipped.
                    if (addLoading(nextStart)) start = nextStart;
                } else if (addLoading(nextStart)) end = nextStart;
                else {
                    executeLoadTask(start, end, false);
                    start = null;
                    end = null;
                }
                nextStart = DateHelper.addDaysToDate(nextStart, 1);
            }
            // Override the from-parameter with the previously determined start, as it may have changed
            from = start;
            to = end;
        }
        if (from != null) {
            executeLoadTask(from, to, refresh);
        }
    }

    /**
     * Caches the detail record, replaces the planned time's care plan task ids with the record's
     * list, and pushes its customer and addresses into the shared customer and address data.
     */
    public void putPlannedTimeDetails(PlannedTimeDetails plannedTimeDetails) {
        if (plannedTimeDetails == null) return;

        synchronized (_plannedTimeDetailCacheSyncRoot) {
            this._plannedTimeDetailCache.put(plannedTimeDetails.getPlannedTime().getPlannedTimeId(), plannedTimeDetails);
        }
        synchronized (_carePlanTaskSyncRoot) {
            this._carePlanTaskAssignmentCache.put(plannedTimeDetails.getPlannedTime().getPlannedTimeId(), plannedTimeDetails.CarePlanTaskIds);
        }
        PerigonMobileApplication.getInstance().getCustomerData().addCustomer(plannedTimeDetails.getCustomer());
        PerigonMobileApplication.getInstance().getAddressData().addAddresses(Arrays.asList(plannedTimeDetails.getAddresses()));
        this.dataChanged = true;
    }

    /**
     * Takes a snapshot of the cached days under the lock, then refreshes each day on its own, so
     * no lock is held while the loads start.
     */
    public void reload() {
        Date[] loadedDates;
        synchronized (_dataBundleCache) {
            loadedDates = new Date[_dataBundleCache.keySet().size()];
            _dataBundleCache.keySet().toArray(loadedDates);
        }

        this.dataChanged = true;
        for (Date loadedDate : loadedDates) {
            this.loadSchedule(loadedDate, loadedDate, true);
        }
    }

    /**
     * Removes the cached days from 'from' up to but not including 'till', along with their detail
     * cache entries. It then prunes care plan entries for planned times no longer cached. Nothing
     * happens if the range check fails.
     */
    public void removeCachedBundle(Date from, Date till) {
        if (!DateHelper.isDateRange(from, till, false, false))
            return;

        synchronized (_dataBundleCache) {
            Date currentDate = (Date) from.clone();
            while (currentDate.before(till)) {
                if (_dataBundleCache.containsKey(currentDate)) {
                    ScheduleDataBundle bundle = _dataBundleCache.remove(currentDate);
                    removeFromPlannedTimeDetailCache(bundle);
                }
                currentDate = DateHelper.addDaysToDate(currentDate, 1);
            }

            cleanUpCarePlanTaskCaches();
        }
        // Removal is announced even when no day was actually cached.
        this.notifyBundlesRemoved();
    }

    public void removeScheduleDataListener(ScheduleDataListener listener) {
        this.scheduleDataListeners.remove(listener);
    }

    @Override
    public void resetChangedState() {
        this.dataChanged = false;
    }

    /**
     * Changes the given record in place, so every list holding it sees the new status; an
     * unchanged status leaves the dirty flag alone.
     */
    public void updateCarePlanTaskPlannedTimeStatus(CarePlanTaskPlannedTime carePlanTaskPlannedTime, CarePlanTaskPlannedTimeStatus status) {
        if (carePlanTaskPlannedTime == null || carePlanTaskPlannedTime.getCarePlanTaskPlannedTimeStatus() == status)
            return;
        carePlanTaskPlannedTime.setCarePlanTaskPlannedTimeStatus(status);
        this.dataChanged = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        synchronized (_dataBundleCache) {
            ParcelableT.writeLinkedHashMap(dest, _dataBundleCache);
        }
        ParcelableT.writeLinkedHashMap(dest, _invalidatedDataBundleDates);
        ParcelableT.writeLinkedHashMap(dest, _carePlanTaskAssignmentCache);
        ParcelableT.writeLinkedHashMap(dest, _carePlanTaskPlannedTimes);
    }

    /**
     * Rebuilds an instance through the Parcel constructor.
     */
    public static final Parcelable.Creator<ScheduleData> CREATOR = new Parcelable.Creator<ScheduleData>() {

        @Override
        public ScheduleData createFromParcel(Parcel source) {
            return new ScheduleData(source);
        }

        @Override
        public ScheduleData[] newArray(int size) {
            return new ScheduleData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
