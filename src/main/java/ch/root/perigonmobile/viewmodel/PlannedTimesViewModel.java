/*
 * Builds the planned-times screen for one selected day as LiveData: setting `_currentDate` loads
 * that day's planned times, and the result fans out into derived streams. Those streams are item
 * status, important-information flags, cancelled assignment ids and dispo symbols. They are
 * aggregated with the date and turned into UI items. Map markers, the empty flag and the item
 * count are all derived from that `schedule` output. Manual reloads register their LiveData in
 * `_pendingRefreshes`, which drives the refreshing flag. `setNavigator` must be called before
 * `onMapMarkerItemClicked`, since `_navigator` is only assigned there.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.DispoSymbol;
import ch.root.perigonmobile.data.entity.NotesPackage;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.events.EventNavigationItem;
import ch.root.perigonmobile.navigation.PlannedTimesNavigator;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.PerigonInfoRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.DistinctLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.vo.PlannedTimeUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.AssignmentStatus;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.MapMarkerItem;
import ch.root.perigonmobile.vo.ui.PlannedTimesItem;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.Period;

public class PlannedTimesViewModel extends NavigationViewModel {
    /**
     * True while at least one registered refresh reports loading; fed by `registerRefresh` and
     * also settable directly through `setRefreshing`.
     */
    private final MediatorLiveData<Boolean> _refreshing = new MediatorLiveData<>();
    /**
     * Refresh LiveData that have not yet produced a non-loading value; an entry is removed as soon
     * as its first non-loading resource arrives.
     */
    private final HashSet<LiveData<? extends Resource>> _pendingRefreshes = new HashSet<>();
    private final PerigonInfoRepository _perigonInfoRepository;
    private final ScheduleRepository _scheduleRepository;
    private final AddressRepository _addressRepository;
    /**
     * Has no initial value, so none of the `switchMap` chains below load anything until
     * `setCurrentDate` is first called.
     */
    private final MutableLiveData<LocalDate> _currentDate = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _isMapVisible = new MutableLiveData<>();
    private PlannedTimesNavigator _navigator;

    public final LiveData<Boolean> newScheduleAvailable;
    public final LiveData<Resource<List<BaseItem>>> schedule;
    public final LiveData<Boolean> isEmpty;
    public final LiveData<Integer> itemCount;
    public final LiveData<List<MapMarkerItem>> mapMarkerItems;
    public final LiveData<Boolean> hasMapData;

    @Inject
    PlannedTimesViewModel(EventBus eventBus,
                          ResourceProvider resourceProvider,
                          ScheduleRepository scheduleRepository,
                          WorkReportRepository workReportRepository,
                          PerigonInfoRepository perigonInfoRepository,
                          AddressRepository addressRepository) {
        this._addressRepository = addressRepository;
        this.eventBus = eventBus;
        this.resourceProvider = resourceProvider;
        this._scheduleRepository = scheduleRepository;
        this._perigonInfoRepository = perigonInfoRepository;

        // The map starts visible; `toggleMapVisibility` flips it from here.
        this._isMapVisible.setValue(true);

        DateFormatSymbols.getInstance().setShortWeekdays(SwissDateFormatHelper.getShortWeekdays());

        // Reloads the planned times whenever the date changes, passing false as the second
        // argument, whereas both reload methods pass true.
        LiveData<Resource<Iterable<PlannedTime>>> liveDataSchedule = Transformations.switchMap(_currentDate, currentDate ->
                _scheduleRepository.loadPlannedTimes(currentDate, false));

        // Six sources in a fixed order: planned times, item status, important-information map,
        // cancelled ids, dispo symbols and date. The order must match first..sixth in the mapping
        // lambda. The status stream re-queries whenever the date or that date's work day changes,
        // but only the date (`pair.first`) is passed to `getScheduleItemStatus`.
        this.schedule = Transformations.map(
                LiveDataUtils.aggregate(liveDataSchedule,
                        Transformations.switchMap(
                                LiveDataUtils.aggregate(_currentDate,
                                        Transformations.switchMap(_currentDate, workReportRepository::getWorkDay)),
                                pair -> workReportRepository.getScheduleItemStatus(pair.first)),
                        getImportantInformationPerPlannedTime(liveDataSchedule),
                        getCancelledAssignments(liveDataSchedule),
                        getDispoSymbols(liveDataSchedule),
                        _currentDate),
                scheduleData -> mapScheduleDataToUiItemResource(scheduleData.first, scheduleData.second,
                        scheduleData.third, scheduleData.fourth, scheduleData.fifth, scheduleData.sixth));
        // Each new `schedule` value builds a new inner mapping; `mapScheduleToMapMarker` reads
        // addresses synchronously from the repository on that path.
        this.mapMarkerItems = Transformations.switchMap(schedule, resource -> Transformations.map(schedule, this::mapScheduleToMapMarker));
        // A resource without data (for example while loading) yields false, so the empty state is
        // shown only for a real empty list.
        this.isEmpty = Transformations.map(schedule, schedule -> hasData(schedule) ? schedule.data.isEmpty() : false);
        // Counts only `PlannedTimesItem` entries, so other `BaseItem` kinds in the list do not add
        // to the count.
        this.itemCount = Transformations.map(schedule, schedule -> hasData(schedule) ? countSchedulePlannedTimes(schedule.data) : 0);
        // A null flag from the repository is mapped to false.
        this.newScheduleAvailable = Transformations.map(_scheduleRepository.getIsNewScheduleAvailable(), Boolean.TRUE::equals);
        // Null and empty marker lists both report no map data.
        this.hasMapData = Transformations.map(mapMarkerItems, markerItems -> markerItems != null && !markerItems.isEmpty());
    }

    /**
     * Collects the ids of planned times that are assignments and asks the repository which of them
     * are cancelled. `distinctUntilChanged` skips the query when the id list is equal to the
     * previous one. A missing or empty schedule still queries with an empty list.
     */
    private LiveData<List<UUID>> getCancelledAssignments(LiveData<Resource<Iterable<PlannedTime>>> liveDataSchedule) {
        return Transformations.switchMap(Transformations.distinctUntilChanged(Transformations.map(liveDataSchedule, schedule -> {
            if (schedule == null || schedule.data == null || !schedule.data.iterator().hasNext()) {
                return Collections.emptyList();
            }
            return Aggregate.of(schedule.data)
                    .where(PlannedTimeUtils::isAssignment)
                    .map(PlannedTime::getPlannedTimeId)
                    .toList();
        })), _scheduleRepository::getCancelledPlannedTimeIds);
    }

    public LiveData<Boolean> getRefreshing() {
        return DistinctLiveData.wrapOne(_refreshing);
    }

    public void setRefreshing(boolean refreshing) {
        _refreshing.setValue(refreshing);
    }

    /**
     * Gathers the dispo symbol ids of all planned times, each id once, and loads those symbols.
     * Only a successful, non-empty resource contributes ids; any other state loads with an empty
     * list.
     */
    private LiveData<List<DispoSymbol>> getDispoSymbols(LiveData<Resource<Iterable<PlannedTime>>> liveDataPlannedTimes) {
        return Transformations.switchMap(Transformations.map(liveDataPlannedTimes, plannedTimes -> {
            if (ResourceUtils.isSuccessAndIsNotEmpty(plannedTimes)) {
                return Aggregate.of(plannedTimes.data)
                        .mapMany(PlannedTime::getDispoSymbolIds)
                        .distinct()
                        .toList();
            }
            return Collections.emptyList();
        }), _scheduleRepository::getDispoSymbols);
    }

    /**
     * Forces a reload of the selected day; without a selected date nothing happens.
     */
    public void reloadScheduleForCurrentDate() {
        LocalDate currentDate = _currentDate.getValue();
        if (currentDate != null) {
            LiveData<Resource<Iterable<PlannedTime>>> result = _scheduleRepository.loadPlannedTimes(currentDate, true);

            // Subscribe so that the loading runs in the background
            //noinspection unused
            ResourceUtils.AsyncResultHandler<Iterable<PlannedTime>> handler = new ResourceUtils.AsyncResultHandler<>(result, resource -> {
            });

            // Ties the reload to the refreshing flag until it leaves the loading state.
            registerRefresh(result);
        }
    }

    /**
     * Produces, per planned time id, true when any of three checks holds. The customer's client
     * has a pending to-do, the customer's address has important notes for the current date, or the
     * planned time itself has notes. A planned time whose customer is still null is always false.
     * Example: customer with client C and to-do map {C: true} gives true even with no notes.
     */
    private LiveData<HashMap<UUID, Boolean>> getImportantInformationPerPlannedTime(LiveData<Resource<Iterable<PlannedTime>>> plannedTimes) {
        LiveData<Map<UUID, Boolean>> plannedTimeContainingNote = getPlannedTimeContainingNote(plannedTimes);
        LiveData<Map<UUID, Customer>> hasImportantCustomerInformation = getCustomerPerPlannedTime(plannedTimes);

        // Keys come from the customer map, so every loaded planned time id appears even before its
        // customer arrives. Client and address ids are collected into sets with null customers and
        // null ids dropped before querying.
        return Transformations.map(
                LiveDataUtils.aggregate(hasImportantCustomerInformation,
                        Transformations.switchMap(
                                DistinctLiveData.<HashSet<UUID>>wrapMany(Transformations.map(hasImportantCustomerInformation,
                                        pairs -> new HashSet<>(Aggregate.of(pairs.values())
                                                .map(pair -> pair != null ? pair.getClientId() : null)
                                                .where(Objects::nonNull)
                                                .toList()))),
                                _perigonInfoRepository::getToDosPendingPerClient),
                        Transformations.switchMap(
                                LiveDataUtils.aggregate(
                                        DistinctLiveData.wrapMany(Transformations.map(hasImportantCustomerInformation,
                                                pairs -> new HashSet<>(Aggregate.of(pairs.values())
                                                        .map(pair -> pair != null ? pair.getAddressId() : null)
                                                        .where(Objects::nonNull)
                                                        .toList()))),
                                        _currentDate),
                                pair -> getImportantNotesInfoPerAddress(pair.first, pair.second)),
                        plannedTimeContainingNote),
                quadruplet -> Aggregate.of(quadruplet.first.entrySet())
                        .toMap(Map.Entry::getKey,
                                entry -> entry.getValue() != null && (
                                        (quadruplet.second != null && Boolean.TRUE.equals(quadruplet.second.get(entry.getValue().getClientId())))
                                                ||
                                                (quadruplet.third != null && Boolean.TRUE.equals(quadruplet.third.get(entry.getValue().getAddressId())))
                                                ||
                                                (quadruplet.fourth != null && Boolean.TRUE.equals(quadruplet.fourth.get(entry.getKey())))
                                ))
        );
    }

    /**
     * A null id set is queried as an empty set and a null result becomes an empty map. Each notes
     * package maps its address id to `hasImportantInformation` evaluated for `filterDate`.
     */
    private LiveData<Map<UUID, Boolean>> getImportantNotesInfoPerAddress(HashSet<UUID> addressIds, LocalDate filterDate) {
        return Transformations.map(_addressRepository.getNotesForAddresses(ObjectUtils.ifNull(addressIds, Collections.emptySet())),
                notes -> notes == null ? Collections.emptyMap() : Aggregate.of(notes).toMap(NotesPackage::getAddressId, np -> np.hasImportantInformation(filterDate)));
    }

    /**
     * Builds the planned-time-id to `getHasNotes` map from the already loaded planned times. The
     * value is set synchronously, so the returned LiveData holds it before it is observed.
     */
    private LiveData<Map<UUID, Boolean>> getPlannedTimeContainingNote(LiveData<Resource<Iterable<PlannedTime>>> plannedTimes) {
        return Transformations.switchMap(Transformations.distinctUntilChanged(Transformations.map(plannedTimes, resourceSchedule ->
                (resourceSchedule != null && resourceSchedule.data != null)
                        ? resourceSchedule.data : Collections.<PlannedTime>emptyList())),
                schedule -> {
                    HashMap<UUID, Boolean> result = new HashMap<>();
                    for (PlannedTime pt : schedule) {
                        result.put(pt.getPlannedTimeId(), pt.getHasNotes());
                    }
                    MutableLiveData<Map<UUID, Boolean>> serverQueryResult = new MutableLiveData<>();
                    serverQueryResult.setValue(result);

                    return serverQueryResult;
                });
    }

    /**
     * For each planned time id, starts a customer load and re-emits the full id-to-customer map
     * whenever any load emits. Ids whose load has no value yet map to null. Example: ids A and B,
     * with A's customer arriving first, emit {A: customerA, B: null}. An empty map is posted first
     * so consumers see a value before any load returns.
     */
    private LiveData<Map<UUID, Customer>> getCustomerPerPlannedTime(LiveData<Resource<Iterable<PlannedTime>>> plannedTimes) {
        return Transformations.switchMap(DistinctLiveData.<List<UUID>>wrapMany(Transformations.map(plannedTimes, resourceSchedule ->
                (resourceSchedule != null && resourceSchedule.data != null)
                        ? Aggregate.of(resourceSchedule.data).map(PlannedTime::getPlannedTimeId).toList()
                        : Collections.emptyList()
        )), plannedTimeIds -> {
            MediatorLiveData<Map<UUID, Customer>> mediator = new MediatorLiveData<>();
            mediator.postValue(Collections.emptyMap());
            HashMap<UUID, LiveData<Resource<Customer>>> liveDataMap = new HashMap<>();

            for (UUID plannedTimeId : plannedTimeIds) {
                LiveData<Resource<Customer>> loadCustomerByPlannedTime = _scheduleRepository.loadCustomerOfPlannedTime(plannedTimeId);
                liveDataMap.put(plannedTimeId, loadCustomerByPlannedTime);
                mediator.addSource(loadCustomerByPlannedTime, customerResource -> {
                    // Rebuilt from all entries on every emission rather than patched, so the
                    // latest value of every load is always reflected; `postValue` may coalesce
                    // rapid updates into the last one.
                    mediator.postValue(Aggregate.of(liveDataMap.entrySet()).toMap(Map.Entry::getKey,
                            entry -> entry.getValue().getValue() == null
                                    ? null
                                    : entry.getValue().getValue().data));
                });
            }

            return mediator;
        });
    }

    /**
     * Only a successful resource with data produces markers; otherwise an empty list is returned.
     */
    private List<MapMarkerItem> mapScheduleToMapMarker(Resource<List<BaseItem>> schedule) {
        List<MapMarkerItem> mapMarkerItems = new ArrayList<>();
        if (schedule == null || !schedule.isSuccessful() || schedule.data == null) {
            return mapMarkerItems;
        }

        // Maps each planned-time item's UUID to its display number so that the number can label
        // the marker at the address.
        HashMap<UUID, Integer> plannedTimeIdLookup = new HashMap<>();

        for (BaseItem item : schedule.data) {
            if (item instanceof PlannedTimesItem) {
                PlannedTimesItem plannedTimeItem = (PlannedTimesItem) item;
                plannedTimeIdLookup.put(plannedTimeItem.getUUID(), plannedTimeItem.number);
            }
        }

        Map<UUID, Address> idAddressMap = _scheduleRepository.getPlaceOfActionAddresses(plannedTimeIdLookup.keySet());

        for (Map.Entry<UUID, Address> entry : idAddressMap.entrySet()) {
            Address address = entry.getValue();
            if (address != null) {
                // Addresses without coordinates are skipped, so the marker count can be lower than
                // the item count.
                if (address.hasCoordinates()) {
                    Integer number = plannedTimeIdLookup.get(entry.getKey());
                    // The label is the item number as text, for example "3" for number 3.
                    MapMarkerItem mapMarkerItem = new MapMarkerItem("" + number, address.getLatitude(), address.getLongitude(), number, 0);
                    mapMarkerItem.setUuid(entry.getKey());
                    mapMarkerItems.add(mapMarkerItem);
                }
            }
        }

        return mapMarkerItems;
    }

    @Deprecated
    public void setNavigator(PlannedTimesNavigator navigator) {
        this._navigator = navigator;
    }

    /**
     * Counts only `PlannedTimesItem` entries among the UI items.
     */
    private static int countSchedulePlannedTimes(Iterable<BaseItem> items) {
        return Aggregate.of(items).where(baseItem -> baseItem instanceof PlannedTimesItem).size();
    }

    private static boolean hasData(Resource<List<BaseItem>> scheduleItemResource) {
        return scheduleItemResource != null && scheduleItemResource.data != null;
    }

    /**
     * Converts the planned times into UI items while keeping the source status and message.
     * Without data the item list is null, and a null resource stays null. This lets loading and
     * error states pass through unchanged.
     */
    private Resource<List<BaseItem>> mapScheduleDataToUiItemResource(Resource<Iterable<PlannedTime>> scheduleResource,
                                                                     HashMap<UUID, AssignmentStatus> status,
                                                                     HashMap<UUID, Boolean> importantInformation,
                                                                     List<UUID> cancelledAssignmentIds,
                                                                     List<DispoSymbol> dispoSymbols,
                                                                     LocalDate currentDate) {
        List<BaseItem> uiItems = ResourceUtils.hasData(scheduleResource)
                ? new PlannedTimeBaseItemBuilder(resourceProvider).build(
                Aggregate.toList(scheduleResource.data),
                status,
                importantInformation,
                cancelledAssignmentIds,
                dispoSymbols,
                currentDate)
                : null;

        return scheduleResource != null
                ? new Resource<>(scheduleResource.status, scheduleResource.message, uiItems)
                : null;
    }

    /**
     * Forwards the navigation item to subscribers of the event bus.
     */
    public void updateNavigationItem(NavigationItem navigationItem) {
        eventBus.post(new EventNavigationItem(navigationItem));
    }

    /**
     * `date` must not be null. An equal date is ignored, so re-selecting the same day does not
     * restart the loading chains.
     */
    public void setCurrentDate(LocalDate date) {
        if (!date.equals(getCurrentDate().getValue())) {
            _currentDate.setValue(date);
        }
    }

    public LiveData<LocalDate> getCurrentDate() {
        return _currentDate;
    }

    public LiveData<Boolean> isMapVisible() {
        return _isMapVisible;
    }

    /**
     * A null value counts as hidden, so the first toggle from null shows the map.
     */
    public void toggleMapVisibility() {
        Boolean value = _isMapVisible.getValue();
        _isMapVisible.setValue(value == null || !value.booleanValue());
    }

    /**
     * Requires `setNavigator` to have been called; `_navigator` has no other assignment.
     */
    public void onMapMarkerItemClicked(MapMarkerItem mapMarkerItem) {
        _navigator.navigateToAssignmentOverviewWithPlannedTime(mapMarkerItem.getUUID());
    }

    /**
     * Forces a reload of two days from local midnight today. Example: at 14:00 on a Tuesday, the
     * interval runs from Tuesday 00:00 to Thursday 00:00. A successful result clears the
     * new-schedule flag.
     */
    public void reloadPresentSchedule() {
        LiveData<Resource<Iterable<PlannedTime>>> result = _scheduleRepository.loadPlannedTimes(
                new Interval(DateTime.now().withTimeAtStartOfDay(), Period.days(2)), true);

        // Acknowledge notification
        //noinspection unused
        ResourceUtils.AsyncResultHandler<Iterable<PlannedTime>> acknowledgeReloadHandler = new ResourceUtils.AsyncResultHandler<>(result, resource -> {
            if (ResourceUtils.isSuccess(resource)) {
                _scheduleRepository.setNewScheduleAvailable(false);
            }
        });

        registerRefresh(result);
    }

    /**
     * A loading value sets the flag to true and keeps the task pending. Any other value removes
     * the task and recomputes the flag from the tasks still loading. Example: two reloads run and
     * the first finishes, so the flag stays true while the second loads; when the second finishes,
     * the flag becomes false.
     */
    private void registerRefresh(LiveData<? extends Resource> refreshTask) {
        _pendingRefreshes.add(refreshTask);
        _refreshing.addSource(refreshTask, refreshResource -> {
            if (ResourceUtils.isLoading(refreshResource)) {
                _refreshing.postValue(true);
                return;
            }

            _pendingRefreshes.remove(refreshTask);
            _refreshing.removeSource(refreshTask);

            _refreshing.postValue(
                    Aggregate.of(_pendingRefreshes).any(pendingRequest -> ResourceUtils.isLoading(pendingRequest.getValue())));
        });
    }
}
