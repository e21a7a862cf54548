/*
 * Builds a live list of assignment items for a time range and resource group filter by joining six
 * live sources: planned times from the schedule data, customer address names, address locations,
 * the running planned time, reported planned time ids and cancelled planned time ids. Most sources
 * are anonymous proxy LiveData subclasses whose fetchValue reads the schedule or work report
 * singletons again whenever their shouldFetch check accepts a change. Dependent lookups are
 * chained with switchMap, so a new upstream value (for example a new list of planned times)
 * replaces the downstream lookup instead of adding to it. find combines the latest value of every
 * source and maps each planned time to one item.
 */
package ch.root.perigonmobile.redesignadapter.dao;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.data.entity.DispoModule;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.db.AddressDao;
import ch.root.perigonmobile.db.AssignmentItemDao;
import ch.root.perigonmobile.db.MinimalAddressName;
import ch.root.perigonmobile.db.entity.AddressLocation;
import ch.root.perigonmobile.db.entity.AssignmentItem;
import ch.root.perigonmobile.db.entity.enumeration.ReportState;
import ch.root.perigonmobile.redesignadapter.ScheduleDataAdapter;
import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.tools.ListT;
import ch.root.perigonmobile.util.PerigonMobileSessionInfoProvider;
import ch.root.perigonmobile.vo.ValueFilter;
import ch.root.perigonmobile.vo.tuple.Sextuplet;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

import static androidx.lifecycle.Transformations.distinctUntilChanged;
import static androidx.lifecycle.Transformations.map;
import static androidx.lifecycle.Transformations.switchMap;
import static ch.root.perigonmobile.util.collector.MergeFunction.keepExisting;
import static ch.root.perigonmobile.util.collector.ValueMapper.currentValue;
import static ch.root.perigonmobile.util.livedata.DistinctLiveData.wrapMany;
import static ch.root.perigonmobile.util.livedata.DistinctLiveData.wrapOne;
import static ch.root.perigonmobile.util.livedata.LiveDataUtils.aggregate;
import static java.util.Optional.of;
import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toMap;

/**
 * Implementation of {@link AssignmentItemDao} based on the schedule and work report data proxies.
 */
public class DataProxyAssignmentItemDao implements AssignmentItemDao {

    /**
     * Resolves address ids to locations and to minimal names; it is the only source of address
     * data here.
     */
    private final AddressDao _addressDao;
    /**
     * Supplies the id of the running work report group, from which the running planned time is
     * derived.
     */
    private final SessionDao _sessionDao;
    /**
     * Supplies the schedule resource id that decides which cancellations count.
     */
    private final PerigonMobileSessionInfoProvider _sessionInfoProvider;

    /**
     * Package-private and injected; the three collaborators are stored as given, and no work
     * starts until find is called.
     */
    @Inject
    DataProxyAssignmentItemDao(AddressDao addressDao,
                               SessionDao sessionDao,
                               PerigonMobileSessionInfoProvider sessionInfoProvider) {
        _addressDao = addressDao;
        _sessionDao = sessionDao;
        _sessionInfoProvider = sessionInfoProvider;
    }

    /**
     * Each call builds a new chain of sources, so two calls share no state. Name and location are
     * looked up by planned time id and are null for ids without an entry. The cancelled flag is
     * true only when the cancelled list is non-null and holds the id. The fixed flag is true when
     * getFixed returns any non-null value.
     */
    @Override
    public LiveData<List<AssignmentItem>> find(Interval timeRange, ValueFilter<UUID> resourceGroupFilter) {
        LiveData<List<PlannedTime>> plannedTimes = getAssignmentPlannedTimes(timeRange, resourceGroupFilter);
        // The customer name lookup is rebuilt from each new planned time list, dropping the lookup
        // for the previous list.
        LiveData<Map<UUID, MinimalAddressName>> addressNames = switchMap(plannedTimes, this::getCustomersForPlannedTimes);
        // Shares the same planned time source, so names and locations always refer to the same
        // list of planned times.
        LiveData<HashMap<UUID, AddressLocation>> addressLocations = getPlannedTimeLocations(plannedTimes);
        // Unlike the planned times, the running, reported and cancelled sources do not depend on
        // the time range or resource group filter.
        LiveData<UUID> runningPlannedTime = getRunningPlannedTimeId();
        LiveData<List<UUID>> reportedPlannedTimes = getReportedPlannedTimeIds();
        LiveData<List<UUID>> cancelledPlannedTimes = getCancelledPlannedTimeIds();

        // The sextuplet carries the latest value of each of the six sources in the order given,
        // and the mapping below runs again on each emission.
        LiveData<Sextuplet<List<PlannedTime>, Map<UUID, MinimalAddressName>, HashMap<UUID, AddressLocation>, UUID, List<UUID>, List<UUID>>> addOns =
                aggregate(plannedTimes, addressNames, addressLocations, runningPlannedTime, reportedPlannedTimes,
                          cancelledPlannedTimes);
        return map(addOns, sextuplet -> {
            List<PlannedTime> currentPlannedTimes = sextuplet.first;
            Map<UUID, MinimalAddressName> currentAddressNames = sextuplet.second;
            HashMap<UUID, AddressLocation> currentAddressLocations = sextuplet.third;
            UUID currentRunningPlannedTime = sextuplet.fourth;
            List<UUID> currentReportedPlannedTimes = sextuplet.fifth;
            List<UUID> currentCancelledPlannedTimes = sextuplet.sixth;
            // The output keeps the order of the planned time list and has exactly one item per
            // planned time; missing names or locations do not drop an item.
            return currentPlannedTimes.stream()
                                .map(plannedTime -> new AssignmentItem(plannedTime.getPlannedTimeId(),
                                                                       new DateTime(plannedTime.getStartDateTime()),
                                                                       new DateTime(plannedTime.getEndDateTime()),
                                                                       getReportState(plannedTime.getPlannedTimeId(),
                                                                                      currentReportedPlannedTimes,
                                                                                      currentRunningPlannedTime),
                                                                       currentAddressNames.get(plannedTime.getPlannedTimeId()),
                                                                       currentAddressLocations.get(plannedTime.getPlannedTimeId()),
                                                                       plannedTime.getIsDispo(),
                                                                       plannedTime.getCalculationType(),
                                                                       plannedTime.getName(),
                                                                       currentCancelledPlannedTimes != null &&
                                                                               currentCancelledPlannedTimes.contains(plannedTime.getPlannedTimeId()),
                                                                       plannedTime.getFixed() != null))
                                .collect(toList());
        });
    }

    /**
     * A running planned time wins over a reported one: if id P is both running and listed as
     * reported, the result is RUNNING. A null running id matches nothing and leads on to the
     * reported check. The reported list must be non-null because contains is called on it.
     */
    private ReportState getReportState(UUID targetPlannedTimeId, List<UUID> reportedPlannedTimeIds, UUID runningPlannedTimeId) {
        return targetPlannedTimeId.equals(runningPlannedTimeId)
                ? ReportState.RUNNING
                : reportedPlannedTimeIds.contains(targetPlannedTimeId) ? ReportState.REPORTED : ReportState.NONE;
    }

    /**
     * Reads the resources of all Dispo planned times rather than only those in the requested
     * range, so an item's cancelled flag does not depend on the range. A resource counts when its
     * cancelled value is non-null and its resource id equals the schedule resource id. That id is
     * read once, when this source is built. distinctUntilChanged stops an equal id list from
     * triggering the item mapping again.
     */
    private LiveData<List<UUID>> getCancelledPlannedTimeIds() {
        LiveData<List<PlannedTime_Resource>> plannedTimeResources = getPlannedTimeResourcesForPlannedTimes(
                getAllAssignmentPlannedTimes());
        UUID scheduleResourceId = _sessionInfoProvider.getScheduleResourceId();
        return distinctUntilChanged(map(plannedTimeResources, currentPlannedTimeResources -> currentPlannedTimeResources.stream()
                                                                                                            .filter(plannedTimeResource -> plannedTimeResource.getCancelled() != null &&
                                                                                                                    Objects.equals(scheduleResourceId,
                                                                                                                                   plannedTimeResource.getResourceId()))
                                                                                                            .map(PlannedTime_Resource::getPlannedTimeId)
                                                                                                            .collect(toList())));
    }

    /**
     * Takes every work report group row, not only rows in the range, and keeps each row's planned
     * time id. Rows without a planned time id are dropped, so null never appears in the list.
     */
    private LiveData<List<UUID>> getReportedPlannedTimeIds() {
        return wrapMany(map(new WorkReportDataProxyLiveData<List<WorkReportGroupRowData>>(WorkReportData.getInstance()) {
                                @Override
                                protected List<WorkReportGroupRowData> fetchValue() {
                                    return WorkReportData.getInstance().getWorkReportGroupRows();
                                }
                            },
                            workReportGroupRowData -> workReportGroupRowData.stream()
                                                                            .map(WorkReportGroupRowDataAdapter::getPlannedTimeId)
                                                                            .filter(Objects::nonNull)
                                                                            .collect(toList())));
    }

    /**
     * Each new running group id replaces the previous proxy with one that fetches the row for that
     * id from the work report data.
     */
    private LiveData<UUID> getRunningPlannedTimeId() {
        LiveData<UUID> runningWorkReportGroupId = _sessionDao.getRunningWorkReportGroupId();
        LiveData<WorkReportGroupRowData> runningWorkReportGroupRowDataLiveData = switchMap(runningWorkReportGroupId,
                                                                                           workReportGroupId -> new WorkReportDataProxyLiveData<WorkReportGroupRowData>(
                                                                                                   WorkReportData.getInstance()) {
                                                                                               @Override
                                                                                               protected WorkReportGroupRowData fetchValue() {
                                                                                                   return WorkReportData.getInstance()
                                                                                                                        .getWorkReportGroupRow(
                                                                                                                                workReportGroupId);
                                                                                               }
                                                                                           });

        // Reduces the running row to its planned time id, which getReportState compares against
        // each planned time.
        return wrapOne(runningWorkReportGroupRowDataLiveData, WorkReportGroupRowDataAdapter::getPlannedTimeId);
    }

    /**
     * Refetches on every schedule change, because shouldFetch accepts any list of changed dates.
     */
    private static LiveData<List<PlannedTime>> getAllAssignmentPlannedTimes() {
        return new ScheduleDataProxyLiveData<List<PlannedTime>>(PerigonMobileApplication.getInstance().getScheduleData()) {

            @Override
            protected List<PlannedTime> fetchValue() {
                return PerigonMobileApplication.getInstance()
                                               .getScheduleData()
                                               .getPlannedTimes(DispoModule.Dispo);
            }

            @Override
            protected boolean shouldFetch(List<LocalDate> changedDates) {
                return true;
            }
        };
    }

    /**
     * Refetches only when a changed date touches the requested range. Example: for a range from
     * 08:00 to 12:00 on one day, a change on the next day gives a day interval starting at the
     * next midnight, which does not overlap, so the list is not fetched again.
     */
    private static LiveData<List<PlannedTime>> getAssignmentPlannedTimes(Interval timeRange,
                                                                         ValueFilter<UUID> resourceGroupFilter) {
        return new ScheduleDataProxyLiveData<List<PlannedTime>>(PerigonMobileApplication.getInstance().getScheduleData()) {

            @Override
            protected List<PlannedTime> fetchValue() {
                return fetchAssignmentPlannedTimes(timeRange, resourceGroupFilter);
            }

            @Override
            protected boolean shouldFetch(List<LocalDate> changedDates) {
                return changedDates.stream().map(LocalDate::toInterval).anyMatch(timeRange::overlaps);
            }
        };
    }

    /**
     * Collects one schedule bundle per calendar day from the start of the first day up to the end
     * of the range. Days without a bundle are skipped. The bundles are then narrowed by the filter
     * service, which is given the exact range and the group filter.
     */
    private static List<PlannedTime> fetchAssignmentPlannedTimes(Interval timeRange,
                                                                 ValueFilter<UUID> resourceGroupFilter) {
        DateTime dateTime = timeRange.getStart().withTimeAtStartOfDay();
        List<ScheduleDataBundle> scheduleDataBundles = new ArrayList<>();
        // The loop stops once the range end is not after the day start. Example: 10:00 Monday to
        // midnight Tuesday loads only Monday, while 10:00 Monday to 00:30 Tuesday loads Monday and
        // Tuesday.
        while (timeRange.getEnd().isAfter(dateTime)) {
            ScheduleDataBundle scheduleDataBundle =
                    PerigonMobileApplication.getInstance().getScheduleData().getScheduleDataBundle(dateTime.toDate(), true);
            if (scheduleDataBundle != null) {
                scheduleDataBundles.add(scheduleDataBundle);
            }
            dateTime = dateTime.plusDays(1);
        }

        // The filter service is configured with all three settings before getPlannedTimes is
        // called, so the result reflects all of them.
        PlannedTimeFilterService plannedTimeFilterService = new PlannedTimeFilterService(scheduleDataBundles);
        plannedTimeFilterService.setAssignmentsOnly();
        plannedTimeFilterService.setTimeRange(timeRange);
        plannedTimeFilterService.setResourceGroupFilter(resourceGroupFilter);

        return plannedTimeFilterService.getPlannedTimes();
    }

    /**
     * Place-of-action locations come first. Only the planned time ids with no place-of-action
     * location are passed to the customer location lookup. Example: for planned times A and B
     * where only A has a place of action, the except step yields [B], so customer locations are
     * fetched for B alone.
     */
    private LiveData<HashMap<UUID, AddressLocation>> getPlannedTimeLocations(LiveData<? extends Collection<PlannedTime>> plannedTimes) {
        LiveData<Map<UUID, AddressLocation>> locationsForActionPlaces = switchMap(plannedTimes, this::getPlacesOfActionForPlannedTimes);

        // planned times without a place of action fall back to the customer's location
        LiveData<Map<UUID, AddressLocation>> customerLocations = switchMap(wrapMany(map(aggregate(
                wrapMany(plannedTimes, PlannedTime::getPlannedTimeId),
                wrapMany(map(locationsForActionPlaces, map -> new ArrayList<>(map.keySet())))),
                                                                                                pair -> ListT.except(pair.first,
                                                                                                                     pair.second))),
                                                                           this::getCustomerLocationsForPlannedTimes);
        // Copying the customer map first and then calling putAll with the place-of-action map
        // means a place of action wins whenever both maps hold the same planned time id.
        return map(aggregate(locationsForActionPlaces, customerLocations), pair -> {
            HashMap<UUID, AddressLocation> resultMap = new HashMap<>(pair.second);
            resultMap.putAll(pair.first);
            return resultMap;
        });
    }

    /**
     * Two stages: first the customer address id per planned time, then the locations of those
     * addresses, with the second stage rebuilt whenever the first emits.
     */
    private LiveData<Map<UUID, AddressLocation>> getCustomerLocationsForPlannedTimes(Collection<UUID> plannedTimeIds) {
        LiveData<Map<UUID, UUID>> customerAddressIdPerPlannedTime = getCustomerAddressIdPerPlannedTime(plannedTimeIds);
        return switchMap(customerAddressIdPerPlannedTime, this::getAddressLocationsForPlannedTimes);
    }

    /**
     * Captures the given planned times; on every schedule change it recomputes their
     * place-of-action address ids and then resolves them to locations.
     */
    private LiveData<Map<UUID, AddressLocation>> getPlacesOfActionForPlannedTimes(Collection<PlannedTime> plannedTimes) {
        LiveData<Map<UUID, UUID>> addressIdPerPlannedTime = new ScheduleDataProxyLiveData<Map<UUID, UUID>>(PerigonMobileApplication.getInstance()
                                                                                                                                  .getScheduleData()) {

            @Override
            protected Map<UUID, UUID> fetchValue() {
                return ScheduleDataAdapter.getPlaceOfActionAddressIdPerPlannedTime(plannedTimes);
            }

            @Override
            protected boolean shouldFetch(List<LocalDate> changedDates) {
                return true;
            }
        };
        return switchMap(addressIdPerPlannedTime, this::getAddressLocationsForPlannedTimes);
    }

    /**
     * Queries each address id once, even when several planned times share it. The two-argument
     * toMap throws IllegalStateException if two locations have the same address id, so the address
     * DAO must return at most one location per id. Optional.of rejects null, so every address id
     * in the map must be non-null. Planned times whose address has no location are left out of the
     * result.
     */
    private LiveData<Map<UUID, AddressLocation>> getAddressLocationsForPlannedTimes(Map<UUID, UUID> addressIdPerPlannedTime) {
        List<UUID> addressIds = addressIdPerPlannedTime.values().stream().distinct().collect(toList());
        return map(_addressDao.findAddressLocations(addressIds), addressLocations -> {
            Map<UUID, AddressLocation> addressLocationPerId = addressLocations.stream().collect(Collectors.toMap(location -> location.addressId,
                                                                                                                currentValue()));
            return addressIdPerPlannedTime.entrySet()
                                          .stream()
                                          .map(entry -> new AbstractMap.SimpleEntry<>(entry.getKey(),
                                                                                      of(entry.getValue()).map(addressLocationPerId::get)
                                                                                                          .orElse(null)))
                                          .filter(entry -> Objects.nonNull(entry.getValue()))
                                          .collect(toMap(Map.Entry::getKey, Map.Entry::getValue));
        });
    }

    /**
     * Turns the planned times into ids, finds each planned time's customer address id, and
     * resolves those ids to minimal names.
     */
    private LiveData<Map<UUID, MinimalAddressName>> getCustomersForPlannedTimes(Collection<PlannedTime> plannedTimes) {
        LiveData<Map<UUID, UUID>> customerAddressIdPerPlannedTime = getCustomerAddressIdPerPlannedTime(plannedTimes.stream()
                                                                                                                   .map(PlannedTime::getPlannedTimeId)
                                                                                                                   .collect(toList()));
        return switchMap(customerAddressIdPerPlannedTime, this::getMinimalAddressNamesForPlannedTimes);
    }

    /**
     * Static because it uses only the schedule data singleton; it recomputes the customer address
     * id per planned time on every schedule change.
     */
    private static LiveData<Map<UUID, UUID>> getCustomerAddressIdPerPlannedTime(Collection<UUID> plannedTimeIds) {
        return new ScheduleDataProxyLiveData<Map<UUID, UUID>>(PerigonMobileApplication.getInstance()
                                                                                      .getScheduleData()) {

            @Override
            protected Map<UUID, UUID> fetchValue() {
                return ScheduleDataAdapter.getCustomerAddressIdPerPlannedTime(plannedTimeIds);
            }

            @Override
            protected boolean shouldFetch(List<LocalDate> changedDates) {
                return true;
            }
        };
    }

    /**
     * Passes the address ids without removing duplicates. Duplicate address ids among the returned
     * names, and duplicate planned time keys, are merged with keepExisting instead of throwing.
     * Planned times whose address has no name are left out of the map.
     */
    private LiveData<Map<UUID, MinimalAddressName>> getMinimalAddressNamesForPlannedTimes(Map<UUID, UUID> addressIdPerPlannedTime) {
        return map(_addressDao.findMinimalAddressNames(new ArrayList<>(addressIdPerPlannedTime.values())),
                   addressNames -> {
                       Map<UUID, MinimalAddressName> addressNamesPerId = addressNames.stream()
                                                                                     .collect(Collectors.toMap(
                                                                                             MinimalAddressName::getAddressId,
                                                                                             currentValue(),
                                                                                             keepExisting()));
                       return addressIdPerPlannedTime.entrySet()
                                                     .stream()
                                                     .map(entry -> new AbstractMap.SimpleEntry<>(entry.getKey(),
                                                                                                 addressNamesPerId.get(entry.getValue())))
                                                     .filter(entry -> Objects.nonNull(entry.getValue()))
                                                     .collect(toMap(Map.Entry::getKey,
                                                                    Map.Entry::getValue,
                                                                    keepExisting()));
                   });
    }

    /**
     * Reduces the planned times to their ids. distinctUntilChanged makes the resource lookup
     * restart only when the id list itself changes.
     */
    private static LiveData<List<PlannedTime_Resource>> getPlannedTimeResourcesForPlannedTimes(LiveData<? extends Collection<PlannedTime>> plannedTimes) {
        LiveData<List<UUID>> plannedTimeIds =
                distinctUntilChanged(map(plannedTimes, possiblePlannedTimes -> of(possiblePlannedTimes).map(presentPlannedTimes -> presentPlannedTimes.stream()
                                                                                                                                          .map(PlannedTime::getPlannedTimeId)
                                                                                                                                          .collect(toList()))
                                                                                                       .orElse(Collections.emptyList())));
        // Refers to the overload that takes a Collection of UUIDs, which builds the schedule proxy
        // for those ids.
        return switchMap(plannedTimeIds, DataProxyAssignmentItemDao::getPlannedTimeResourcesForPlannedTimes);
    }

    /**
     * The ids are captured, and the resources are fetched again on every schedule change.
     */
    private static LiveData<List<PlannedTime_Resource>> getPlannedTimeResourcesForPlannedTimes(Collection<UUID> plannedTimeIds) {
        return new ScheduleDataProxyLiveData<List<PlannedTime_Resource>>(PerigonMobileApplication.getInstance()
                                                                                                 .getScheduleData()) {

            @Override
            protected List<PlannedTime_Resource> fetchValue() {
                // A parallel stream queries each planned time id separately and flattens all
                // resources into one list.
                return plannedTimeIds
                        .parallelStream()
                        .flatMap(uuid -> PerigonMobileApplication.getInstance()
                                                                 .getScheduleData()
                                                                 .getPlannedTimeResources(uuid)
                                                                 .stream())
                        .collect(toList());
            }

            @Override
            protected boolean shouldFetch(List<LocalDate> changedDates) {
                return true;
            }
        };
    }

}
