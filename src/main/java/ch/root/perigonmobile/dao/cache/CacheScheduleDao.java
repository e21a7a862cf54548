/*
 * Reads and writes schedule data (planned times, their resource, product and care plan task links,
 * resources, tasks, task schedules and dispo symbols) held in an in-memory DataCache. Synchronous
 * lookups scan the cached values directly. LiveData lookups wrap the cache collections with
 * LiveDataAdapter and chain map and switchMap, so each result is recomputed whenever the
 * underlying collection publishes a change. Assignment views join a planned time to its resources
 * through PlannedTime_Resource links and then to addresses fetched from AddressDao. A planned time
 * counts as done once any cached work report refers to its id, and the undone and shift queries
 * build on that rule.
 */
package ch.root.perigonmobile.dao.cache;

import static androidx.lifecycle.Transformations.distinctUntilChanged;
import static androidx.lifecycle.Transformations.map;
import static androidx.lifecycle.Transformations.switchMap;
import static ch.root.perigonmobile.util.ObjectUtils.ifNull;
import static ch.root.perigonmobile.util.ObjectUtils.tryGet;
import static ch.root.perigonmobile.util.livedata.LiveDataUtils.aggregate;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.dao.ScheduleDao;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.DispoSymbol;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.entity.Task;
import ch.root.perigonmobile.data.entity.TaskSchedule;
import ch.root.perigonmobile.data.entity.WorkReportGroupRowDataComparator;
import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.db.AddressBookAddress;
import ch.root.perigonmobile.db.AddressDao;
import ch.root.perigonmobile.db.MinimalAddressName;
import ch.root.perigonmobile.db.entity.AssignmentInfo;
import ch.root.perigonmobile.db.entity.CustomerAddress;
import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.AbsentLiveData;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.livedata.DistinctLiveData;
import ch.root.perigonmobile.util.vo.PlannedTimeUtils;
import ch.root.perigonmobile.vo.ui.AssignmentOverviewInfo;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Caches the plannedTimes and its related plannedTimeResources.
 */
public class CacheScheduleDao implements ScheduleDao {

    /**
     * Created once per DAO. Live is a static nested class, so it cannot reach _cache and reads
     * DataCache.getInstance() instead.
     */
    private final Live _live = new Live();

    /**
     * Backing store for every read and write in this class except Live and isInternalAssignment,
     * which both go through DataCache.getInstance().
     */
    private final DataCache _cache;
    private final AddressDao _addressDao;

    @Inject
    CacheScheduleDao(DataCache cache, AddressDao addressDao) {

        _cache = cache;
        _addressDao = addressDao;
    }

    @Override
    public Live live() {

        return _live;
    }

    /**
     * Empties customers, planned times, planned time resources, reports, resources and dispo
     * symbols. Tasks, task schedules, planned time products, care plan task planned times and
     * planned care plan task ids are left as they are.
     */
    public void clear() {

        _cache.customers.clear();
        _cache.plannedTimes.clear();
        _cache.plannedTimeResources.clear();
        _cache.reports.clear();
        _cache.resources.clear();
        _cache.dispoSymbols.clear();
    }

    /**
     * Maps the full planned time collection on every change and keeps the entries that
     * PlannedTimeUtils.overlapsInterval accepts for the given interval. The returned list is
     * rebuilt each time the collection changes.
     */
    @Override
    public LiveData<Iterable<PlannedTime>> getPlannedTimes(Interval interval) {

        return Transformations.map(LiveDataAdapter.of(_cache.plannedTimes).values(),
                plannedTimes -> filterPlannedTimesByInterval(plannedTimes, interval).toList());
    }

    /**
     * Removes the planned time entries and their care plan task id lists by id. Product and
     * resource links are keyed by their own ids, so those are removed with a predicate on their
     * planned time id instead.
     */
    @Override
    public void deletePlannedTimes(Collection<UUID> plannedTimeIds) {

        _cache.plannedCarePlanTaskIds.removeAll(plannedTimeIds);
        _cache.plannedTimes.removeAll(plannedTimeIds);
        _cache.plannedTimeProducts.removeAll(
                plannedTimeProduct -> plannedTimeIds.contains(plannedTimeProduct.getPlannedTimeId()));
        _cache.plannedTimeResources.removeAll(
                plannedTimeResource -> plannedTimeIds.contains(plannedTimeResource.getPlannedTimeId()));
    }

    /**
     * Prefers an undone assignment that is running at currentDate, and otherwise falls back to the
     * first one that starts after it. For example, with undone assignments at 8:00–9:00 and
     * 10:00–11:00, a currentDate of 8:30 returns the first and 9:30 returns the second. Both
     * searches take the first match in the order set by getSortedUndoneAssignments.
     */
    @Override
    public PlannedTime getNextUndoneAssignment(Date currentDate) {

        List<PlannedTime> undoneAssignments = getSortedUndoneAssignments();

        PlannedTime plannedTimeWithinCurrentDate = Aggregate.of(undoneAssignments)
                                                            .firstOrNull(plannedTime -> DateHelper.isBetween(
                                                                    currentDate,
                                                                    plannedTime.getStartDateTime(),
                                                                    plannedTime.getEndDateTime()));

        return plannedTimeWithinCurrentDate != null
                ? plannedTimeWithinCurrentDate
                : Aggregate.of(undoneAssignments)
                           .firstOrNull(plannedTime -> currentDate.before(plannedTime.getStartDateTime()));
    }

    /**
     * Sorts the reports with the reversed WorkReportGroupRowDataComparator, so the first survivor
     * of the filters wins. Reports without a planned time id are skipped.
     */
    @Override
    public UUID getLastDoneAssignmentId(Date currentDate) {

        ArrayList<WorkReportGroupRowData> sorted = new ArrayList<>(_cache.reports.values());
        sorted.sort(Collections.reverseOrder(new WorkReportGroupRowDataComparator()));

        return Aggregate.of(sorted)
                        .where(wr -> {
                            // With no reference date, every report qualifies.
                            if (currentDate == null) {
                                return true;
                            }
                            Date startDate = WorkReportGroupRowDataAdapter.getStartDate(wr);
                            // A result below 1 accepts a start date on or before currentDate. When
                            // a date is given, reports without a start date are excluded.
                            return startDate != null && DateHelper.compare(startDate, currentDate) < 1;
                        })
                        .map(WorkReportGroupRowDataAdapter::getPlannedTimeId)
                        .where(Objects::nonNull)
                        .firstOrNull();
    }

    /**
     * Recomputes the covering interval of all cached planned times on each change, and the result
     * is then wrapped with DistinctLiveData.
     */
    @Override
    public LiveData<Interval> getMaxScheduleInterval() {

        return DistinctLiveData.wrapOne(
                Transformations.map(LiveDataAdapter.of(_cache.plannedTimes).values(), CacheScheduleDao::getMaxIntervalOfPlannedTimes));
    }

    /**
     * Finds the smallest start and the largest end in a single pass, then widens both to day
     * boundaries. It returns null for an empty input.
     */
    private static Interval getMaxIntervalOfPlannedTimes(Iterable<PlannedTime> plannedTimes) {

        Long earliestDate = null;
        Long maxDate = null;

        for (PlannedTime plannedTime : plannedTimes) {

            // The first element initialises both bounds. That is why maxDate is never null when
            // earliestDate is set.
            if (earliestDate == null || plannedTime.getStartDateTime().getTime() < earliestDate) {

                earliestDate = plannedTime.getStartDateTime().getTime();
            }

            if (maxDate == null || plannedTime.getEndDateTime().getTime() > maxDate) {

                maxDate = plannedTime.getEndDateTime().getTime();
            }
        }

        // The start becomes midnight of the earliest day. For the end, an end at 17:00 on day D
        // gives 17:00 on D+1, then 16:59:59.999 on D+1, then midnight of D+1, so day D is covered
        // in full. An end exactly at midnight of D gives 23:59:59.999 on D−1 and then midnight of
        // D, which adds no extra day.
        return earliestDate != null ? new Interval(new DateTime(earliestDate).withTimeAtStartOfDay(),
                new DateTime(maxDate).plusDays(1).minusMillis(1).withTimeAtStartOfDay()) : null;
    }

    /**
     * Returns the roster entry that overlaps the given planned time, or null when the id is
     * unknown.
     */
    @Override
    public PlannedTime getShift(UUID plannedTimeId) {

        PlannedTime plannedTime = getPlannedTime(plannedTimeId);

        return plannedTime == null ? null : getShift(plannedTime.getStartDateTime(), plannedTime.getEndDateTime());
    }

    /**
     * Searches all later undone assignments, with no shift limit. Only assignments that start
     * strictly after this one's start qualify, so one that starts at the same instant is not
     * returned.
     */
    @Override
    public PlannedTime getUndoneSuccessorAssignment(UUID plannedTimeId) {

        PlannedTime plannedTime = getPlannedTime(plannedTimeId);

        return plannedTime == null ? null : getFirstUndoneAssignment(plannedTime.getStartDateTime());
    }

    /**
     * Same search as getUndoneSuccessorAssignment, but limited to assignments that start no later
     * than the end of the covering shift. It returns null when the planned time is unknown or no
     * roster entry overlaps it.
     */
    @Override
    public PlannedTime getUndoneSuccessorAssignmentWithinSameShift(UUID plannedTimeId) {

        PlannedTime plannedTime = getPlannedTime(plannedTimeId);

        PlannedTime shift = plannedTime == null ? null : getShift(plannedTime.getStartDateTime(), plannedTime.getEndDateTime());

        return plannedTime != null && shift != null
                ? getFirstUndoneAssignment(plannedTime.getStartDateTime(), shift.getEndDateTime())
                : null;
    }

    /**
     * Passes DateHelper.DATE_MAX_2099 as the upper bound, so in practice only the lower bound
     * filters.
     */
    private PlannedTime getFirstUndoneAssignment(Date after) {

        return getFirstUndoneAssignment(after, DateHelper.DATE_MAX_2099);
    }

    /**
     * The lower bound is exclusive (after.before) and the upper bound is inclusive (compare >= 0),
     * both applied to the assignment's start time.
     */
    private PlannedTime getFirstUndoneAssignment(Date after, Date before) {

        return Aggregate.of(getSortedUndoneAssignments())
                        .firstOrNull(plannedTime -> after.before(plannedTime.getStartDateTime()) &&
                                DateHelper.compare(before, plannedTime.getStartDateTime()) >= 0);
    }

    /**
     * Rebuilds the set of done ids from the work reports on every call, so reports saved later are
     * picked up without extra bookkeeping.
     */
    private List<PlannedTime> getSortedUndoneAssignments() {

        Set<UUID> donePlannedTimeIds = Aggregate.of(_cache.reports.values())
                                                .map(WorkReportGroupRowDataAdapter::getPlannedTimeId)
                                                .where(Objects::nonNull)
                                                .toSet();

        // Only dispo entries count as assignments here. Roster entries, which getShift treats as
        // shifts, are excluded.
        ArrayList<PlannedTime> undoneAssignments = Aggregate.of(_cache.plannedTimes.values())
                                                            .where(plannedTime -> plannedTime.getIsDispo() && !donePlannedTimeIds.contains(
                                                                    plannedTime.getPlannedTimeId()))
                                                            .toList();
        // Sorts by PlannedTime's natural ordering. Every caller takes the first match in this
        // order.
        Collections.sort(undoneAssignments);

        return undoneAssignments;
    }

    /**
     * If several roster entries overlap the range, the first one in the cache's iteration order is
     * returned.
     */
    private PlannedTime getShift(Date startDate, Date endDate) {

        return Aggregate.of(_cache.plannedTimes.values())
                        .firstOrNull(pt -> pt.getIsRoster() && DateHelper.isOverlapping(startDate,
                                endDate,
                                pt.getStartDateTime(),
                                pt.getEndDateTime()));
    }

    /**
     * Wraps the single entry in a singleton map keyed by its own id, so it goes through the same
     * putAll as the bulk save.
     */
    @Override
    public void saveCarePlanTaskPlannedTime(CarePlanTaskPlannedTime carePlanTaskPlannedTime) {

        // replaces the entries of the same planned time and care plan task
        _cache.careplanTaskPlannedTimes.putAll(
                Collections.singletonMap(carePlanTaskPlannedTime.getCarePlanTaskPlannedTimeId(), carePlanTaskPlannedTime),
                existing -> Objects.equals(existing.getPlannedTimeId(), carePlanTaskPlannedTime.getPlannedTimeId())
                        && Objects.equals(existing.getCarePlanTaskId(), carePlanTaskPlannedTime.getCarePlanTaskId()));
    }

    /**
     * Null entries are dropped before toMap keys the rest by their id. The predicate passed to
     * putAll selects existing entries whose planned time id is in plannedTimeIdsToOverwrite.
     */
    @Override
    public void saveCarePlanTaskPlannedTimes(Iterable<CarePlanTaskPlannedTime> carePlanTaskPlannedTimes,
                                             Collection<UUID> plannedTimeIdsToOverwrite) {

        _cache.careplanTaskPlannedTimes.putAll(Aggregate.of(carePlanTaskPlannedTimes)
                                                        .where(Objects::nonNull)
                                                        .toMap(CarePlanTaskPlannedTime::getCarePlanTaskPlannedTimeId),
                carePlanTaskPlannedTime -> plannedTimeIdsToOverwrite.contains(carePlanTaskPlannedTime.getPlannedTimeId()));
    }

    /**
     * Puts each symbol under its id one at a time. Symbols already cached but missing from the
     * input are not removed.
     */
    @Override
    public void saveDispoSymbols(Iterable<DispoSymbol> dispoSymbols) {

        Aggregate.of(dispoSymbols).forEach(dispoSymbol -> _cache.dispoSymbols.put(dispoSymbol.getDispoSymbolId(), dispoSymbol));
    }

    /**
     * When representedInterval is given, the ids of cached planned times overlapping it are
     * collected before the write and passed to putAll along with the new entries. A null interval
     * passes an empty list. The returned set is whatever putAll reports.
     */
    @Override
    public Set<UUID> savePlannedTimes(Iterable<PlannedTime> plannedTimes, Interval representedInterval) {

        List<UUID> plannedTimeIdsToOverwrite = representedInterval == null
                ? Collections.emptyList()
                : filterPlannedTimesByInterval(_cache.plannedTimes.values(), representedInterval).map(
                        PlannedTime::getPlannedTimeId)
                          .toList();

        return _cache.plannedTimes.putAll(Aggregate.of(plannedTimes)
                                                           .where(Objects::nonNull)
                                                           .toMap(PlannedTime::getPlannedTimeId),
                plannedTimeIdsToOverwrite);
    }

    /**
     * Same pattern as saveCarePlanTaskPlannedTimes. Entries are keyed by link id, and existing
     * links are selected by their planned time id.
     */
    @Override
    public void savePlannedTimeProducts(Iterable<PlannedTime_Product> plannedTimeProducts,
                                        Collection<UUID> plannedTimeIdsToOverwrite) {

        _cache.plannedTimeProducts.putAll(Aggregate.of(plannedTimeProducts)
                                                   .where(Objects::nonNull)
                                                   .toMap(PlannedTime_Product::getPlannedTime_ProductId),
                plannedTimeProduct -> plannedTimeIdsToOverwrite.contains(plannedTimeProduct.getPlannedTimeId()));
    }

    /**
     * Same pattern for resource links, keyed by PlannedTime_Resource id.
     */
    @Override
    public void savePlannedTimeResources(Iterable<PlannedTime_Resource> plannedTimeResources,
                                         Collection<UUID> plannedTimeIdsToOverwrite) {

        _cache.plannedTimeResources.putAll(Aggregate.of(plannedTimeResources)
                                                    .where(Objects::nonNull)
                                                    .toMap(PlannedTime_Resource::getPlannedTime_ResourceId),
                plannedTimeResource -> plannedTimeIdsToOverwrite.contains(plannedTimeResource.getPlannedTimeId()));
    }

    /**
     * Hands the map from planned time id to care plan task ids straight to the cache along with
     * the ids to overwrite.
     */
    @Override
    public void savePlannedCarePlanTasks(Map<UUID, ? extends Collection<UUID>> plannedTimesAndCarePlanTaskIds,
                                         Iterable<UUID> plannedTimeIdsToOverwrite) {

        _cache.plannedCarePlanTaskIds.putAll(plannedTimesAndCarePlanTaskIds, plannedTimeIdsToOverwrite);
    }

    /**
     * Null resources are dropped and the rest are keyed by resource id. The call passes false as
     * putAll's second argument; saveTasks and saveTaskSchedules do the same.
     */
    @Override
    public void saveResources(Iterable<Resource> resources) {

        _cache.resources.putAll(Aggregate.of(resources).where(Objects::nonNull).toMap(Resource::getResourceId), false);
    }

    @Override
    public void saveTasks(Iterable<Task> tasks) {

        _cache.tasks.putAll(Aggregate.of(tasks).where(Objects::nonNull).toMap(Task::getTaskId), false);
    }

    @Override
    public void saveTaskSchedules(Iterable<TaskSchedule> taskSchedules) {

        _cache.taskSchedules.putAll(Aggregate.of(taskSchedules).where(Objects::nonNull).toMap(TaskSchedule::getTaskScheduleId), false);
    }

    /**
     * Delegates to LiveDataAdapter's id-based lookup on the dispo symbol collection.
     */
    @Override
    public LiveData<List<DispoSymbol>> getDispoSymbols(Collection<UUID> dispoSymbolIds) {

        return LiveDataAdapter.of(_cache.dispoSymbols).values(dispoSymbolIds);
    }

    /**
     * A null id returns null without touching the cache.
     */
    @Override
    public PlannedTime getPlannedTime(UUID plannedTimeId) {

        return plannedTimeId == null ? null : _cache.plannedTimes.getValue(plannedTimeId);
    }

    /**
     * Combines four sources into one quadruplet: the planned time, the first customer's address,
     * the employee names and the place of action. The result is null while the planned time is
     * absent. Without tolerance, both the earliest and the latest possible start fall back to the
     * planned start. A null employee list becomes an empty list.
     */
    @Override
    public LiveData<AssignmentInfo> getAssignmentInfo(UUID plannedTimeId) {

        LiveData<PlannedTime> plannedTimeLiveData = LiveDataAdapter.of(_cache.plannedTimes).getValue(plannedTimeId);
        // This one resource stream feeds both the customer address and the employee address
        // branches.
        LiveData<List<Resource>> resourcesOfPlannedTime = getResourcesOfPlannedTime(plannedTimeId);

        return Transformations.map(aggregate(plannedTimeLiveData,
                getFirstCustomerAddress(resourcesOfPlannedTime),
                getEmployeeAddresses(resourcesOfPlannedTime),
                getPlaceOfAction(plannedTimeLiveData)),
                quadruplet -> quadruplet.first == null ? null : new AssignmentInfo(quadruplet.first.getName(),
                        quadruplet.second, quadruplet.fourth, quadruplet.first.getPlannedTimeId(),
                        new DateTime(quadruplet.first.getStartDateTime()), new DateTime(quadruplet.first.getEndDateTime()),
                        new DateTime(quadruplet.first.hasTolerance()
                                ? quadruplet.first.getEarliestPossibleStart()
                                : quadruplet.first.getStartDateTime()),
                        new DateTime(quadruplet.first.hasTolerance()
                                ? quadruplet.first.getLatestPossibleStart()
                                : quadruplet.first.getStartDateTime()),
                        ifNull(quadruplet.third, Collections.emptyList())));
    }

    /**
     * Builds the list row view of an assignment, which is null while the planned time is absent.
     * The cancelled flag is true only when the link for employeeResourceId carries a cancellation.
     * The fixed flag is true whenever getFixed is non-null.
     */
    @Override
    public LiveData<AssignmentOverviewInfo> getAssignmentOverviewInfo(UUID plannedTimeId, UUID employeeResourceId) {

        LiveData<PlannedTime> plannedTimeLiveData = LiveDataAdapter.of(_cache.plannedTimes).getValue(plannedTimeId);
        LiveData<List<Resource>> resourcesOfPlannedTime = getResourcesOfPlannedTime(plannedTimeId);
        LiveData<Boolean> isPlannedTimeCancelledLiveData = isPlannedTimeCancelled(plannedTimeId, employeeResourceId);

        return Transformations.map(aggregate(plannedTimeLiveData, resourcesOfPlannedTime, isPlannedTimeCancelledLiveData),
                triplet -> triplet.first == null ? null : new AssignmentOverviewInfo(triplet.first.getName(),
                        new DateTime(triplet.first.getStartDateTime()), new DateTime(triplet.first.getEndDateTime()),
                        getFirstCustomerAddressId(triplet.second), plannedTimeId, triplet.first.getNotes().toString(),
                        triplet.first.getIsRoster(), Boolean.TRUE.equals(triplet.third),
                        triplet.first.getFixed() != null));
    }

    /**
     * Maps a missing link to false and a present link to whether its cancelled value is set.
     * distinctUntilChanged suppresses repeats of the same flag.
     */
    private LiveData<Boolean> isPlannedTimeCancelled(UUID plannedTimeId, UUID resourceId) {

        return distinctUntilChanged(map(getPlannedTimeResource(plannedTimeId, resourceId),
                pr -> pr != null && pr.getCancelled() != null));
    }

    /**
     * Returns the address id of the first customer resource in list order, or null when there is
     * none.
     */
    private static UUID getFirstCustomerAddressId(Iterable<Resource> resources) {

        return Aggregate.of(resources)
                        .where(r -> r.getResourceType() == ResourceType.Customer)
                        .map(Resource::getAddressId)
                        .firstOrNull();
    }

    /**
     * Keeps links that are cancelled and belong to resourceId, then returns their planned time
     * ids. With a null resourceId, only links whose resource id is also null match.
     */
    @Override
    public LiveData<List<UUID>> findCancelledPlannedTimeIds(List<UUID> plannedTimeIds, UUID resourceId) {

        return distinctUntilChanged(map(getPlannedTimeResources(plannedTimeIds),
                plannedTimeResources -> Aggregate.of(plannedTimeResources)
                                                 .where(plannedTimeResource -> plannedTimeResource.getCancelled() != null &&
                                                         Objects.equals(resourceId, plannedTimeResource.getResourceId()))
                                                 .map(PlannedTime_Resource::getPlannedTimeId)
                                                 .toList()));
    }

    /**
     * A null id list yields a constant empty list. Otherwise the links are filtered by planned
     * time id each time the collection changes.
     */
    private LiveData<List<PlannedTime_Resource>> getPlannedTimeResources(List<UUID> plannedTimeIds) {

        return plannedTimeIds == null
                ? ConstantLiveData.create(Collections.emptyList())
                : map(LiveDataAdapter.of(_cache.plannedTimeResources).values(),
                        collection -> Aggregate.of(collection)
                                               .where(x -> plannedTimeIds.contains(x.getPlannedTimeId()))
                                               .toList());
    }

    /**
     * Either id being null yields AbsentLiveData. Otherwise the first link matching both ids is
     * returned, or null when no link matches.
     */
    private LiveData<PlannedTime_Resource> getPlannedTimeResource(UUID plannedTimeId, UUID resourceId) {

        if (plannedTimeId == null || resourceId == null) {
            return AbsentLiveData.create();
        }

        return map(LiveDataAdapter.of(_cache.plannedTimeResources).values(),
                collection -> Aggregate.of(collection)
                                       .firstOrNull(x -> plannedTimeId.equals(x.getPlannedTimeId()) &&
                                               resourceId.equals(x.getResourceId())));
    }

    /**
     * Follows three hops, from planned time to task schedule, then to task, then to the place of
     * action address. Each hop extracts the next id with DistinctLiveData.wrapOne and then
     * switchMaps to the lookup for that id.
     */
    private LiveData<AddressBookAddress> getPlaceOfAction(LiveData<PlannedTime> plannedTimeLiveData) {

        LiveData<TaskSchedule> plannedTimeTaskSchedule = Transformations.switchMap(DistinctLiveData.wrapOne(plannedTimeLiveData,
                plannedTime -> plannedTime == null ? null : plannedTime.getTaskScheduleId()),
                LiveDataAdapter.of(_cache.taskSchedules)::getValue);

        LiveData<Task> plannedTimeTask = Transformations.switchMap(DistinctLiveData.wrapOne(plannedTimeTaskSchedule,
                taskSchedule -> taskSchedule == null ? null : taskSchedule.getTaskId()),
                LiveDataAdapter.of(_cache.tasks)::getValue);

        LiveData<AddressBookAddress> placeOfAction = Transformations.switchMap(DistinctLiveData.wrapOne(plannedTimeTask,
                task -> task == null ? null : task.getTaskPlaceOfActionAddressId()),
                _addressDao::findAddressBookAddress);

        return placeOfAction;
    }

    /**
     * Takes only resources of type Human and looks up names by their address ids through
     * AddressDao.
     */
    private LiveData<List<MinimalAddressName>> getEmployeeAddresses(LiveData<List<Resource>> resourcesOfPlannedTime) {

        LiveData<List<UUID>> employeeResourceAddressIds = map(resourcesOfPlannedTime,
                resources -> Aggregate.of(resources)
                                      .where(resource -> resource.getResourceType() == ResourceType.Human)
                                      .map(Resource::getAddressId)
                                      .toList());

        return Transformations.switchMap(DistinctLiveData.wrapMany(employeeResourceAddressIds),
                _addressDao::findMinimalAddressNames);
    }

    /**
     * Reduces the resources to the first customer address id and switchMaps to AddressDao's
     * customer address lookup for that id.
     */
    private LiveData<CustomerAddress> getFirstCustomerAddress(LiveData<? extends Iterable<Resource>> resourcesLiveData) {

        return Transformations.switchMap(DistinctLiveData.wrapOne(Transformations.map(resourcesLiveData,
                CacheScheduleDao::getFirstCustomerAddressId)),
                _addressDao::findCustomerAddress);
    }

    /**
     * Whenever the linked resource ids change, the resource lookup is replaced with one for the
     * new id list.
     */
    private LiveData<List<Resource>> getResourcesOfPlannedTime(UUID plannedTimeId) {

        return Transformations.switchMap(getResourceIdsOfPlannedTime(plannedTimeId), this::getResources
        );
    }

    /**
     * A null or empty id list yields a constant empty list without querying the resource cache.
     */
    private LiveData<List<Resource>> getResources(List<UUID> resourceIds) {

        return resourceIds != null && !resourceIds.isEmpty()
                ? LiveDataAdapter.of(_cache.resources).values(resourceIds)
                : ConstantLiveData.create(Collections.emptyList());
    }

    /**
     * A null planned time id yields a constant empty list. Otherwise the links for that planned
     * time are reduced to their resource ids, and the result is wrapped with
     * DistinctLiveData.wrapMany.
     */
    private LiveData<List<UUID>> getResourceIdsOfPlannedTime(UUID plannedTimeId) {

        return DistinctLiveData.wrapMany(plannedTimeId == null
                ? ConstantLiveData.create(Collections.emptyList())
                : map(LiveDataAdapter.of(_cache.plannedTimeResources).values(),
                        plannedTimeResources -> Aggregate.of(plannedTimeResources)
                                                         .where(pr -> pr.getPlannedTimeId()
                                                                        .equals(plannedTimeId))
                                                         .map(PlannedTime_Resource::getResourceId)
                                                         .toList()));
    }

    /**
     * Returns an Aggregate rather than a list, so each caller chooses its own terminal step:
     * getPlannedTimes calls toList, and savePlannedTimes maps to ids first.
     */
    private static Aggregate<PlannedTime, PlannedTime> filterPlannedTimesByInterval(Iterable<PlannedTime> plannedTimes,
                                                                                    Interval interval) {

        return Aggregate.of(plannedTimes)
                        .where(plannedTime -> PlannedTimeUtils.overlapsInterval(plannedTime, interval));
    }

    /**
     * Reads from DataCache.getInstance() rather than _cache and maps the planned time to its
     * roster flag through tryGet.
     */
    @Override
    public LiveData<Boolean> isInternalAssignment(UUID plannedTimeId) {

        return DistinctLiveData.wrapOne(LiveDataAdapter.of(DataCache.getInstance().plannedTimes).getValue(plannedTimeId),
                x -> tryGet(x, PlannedTime::getIsRoster));
    }

    /**
     * Scans all cached products on each call. plannedTimeId must be non-null, because equals is
     * called on it.
     */
    @Override
    public List<PlannedTime_Product> getPlannedTimeProducts(UUID plannedTimeId) {

        return Aggregate.of(_cache.plannedTimeProducts.values())
                        .where(plannedTimeProduct -> plannedTimeId.equals(plannedTimeProduct.getPlannedTimeId()))
                        .toList();
    }

    /**
     * Every method looks the cache up through DataCache.getInstance() at call time, so no cache
     * reference is stored in this class.
     */
    private static class Live implements ScheduleDao.Live {
        @Override
        public LiveData<PlannedTime> find(UUID plannedTimeId) {

            return LiveDataAdapter.of(DataCache.getInstance().plannedTimes).getValue(plannedTimeId);
        }

        /**
         * Refilters the full link collection on each change. plannedTimeIds must be non-null.
         */
        @Override
        public LiveData<List<PlannedTime_Resource>> findPlannedTimeResources(Collection<UUID> plannedTimeIds) {

            return map(LiveDataAdapter.of(DataCache.getInstance().plannedTimeResources).values(),
                    resources -> Aggregate.of(resources).where(x -> plannedTimeIds.contains(x.getPlannedTimeId())).toList());
        }

        /**
         * Each change in the links re-queries the resources by their ids. Missing resources, which
         * arrive as null, and non-customers are then dropped.
         */
        @Override
        public LiveData<List<Resource>> findCustomerResources(Collection<UUID> plannedTimeIds) {

            return switchMap(findPlannedTimeResources(plannedTimeIds),
                    plannedTimeResources -> map(
                            LiveDataAdapter.of(DataCache.getInstance().resources)
                                           .values(Aggregate.of(plannedTimeResources)
                                                            .map(PlannedTime_Resource::getResourceId)
                                                            .toList()),
                            resources -> Aggregate.of(resources)
                                                  .where(x -> x != null && x.getResourceType() == ResourceType.Customer)
                                                  .toList()));
        }

        @Override
        public LiveData<UUID> findCustomerAddressId(UUID plannedTimeId) {

            // Reduces the links to resource ids, wraps them with DistinctLiveData.wrapMany, and
            // switchMaps to the resources. It then takes the address id of the first customer, or
            // null when there is none. plannedTimeId must be non-null.
            return DistinctLiveData.wrapOne(switchMap(
                    DistinctLiveData.wrapMany(map(LiveDataAdapter.of(DataCache.getInstance().plannedTimeResources).values(),
                            plannedTimeResources -> Aggregate.of(plannedTimeResources)
                                                             .where(x -> plannedTimeId.equals(x.getPlannedTimeId()))
                                                             .map(PlannedTime_Resource::getResourceId)
                                                             .toList())),
                    resourceIds -> map(LiveDataAdapter.of(DataCache.getInstance().resources).values(resourceIds),
                            resources -> Aggregate.of(resources)
                                                  .where(x -> x != null && x.getResourceType() == ResourceType.Customer)
                                                  .map(Resource::getAddressId)
                                                  .firstOrNull())));
        }

        @Override
        public LiveData<List<PlannedTime_Product>> findPlannedTimeProducts(UUID plannedTimeId) {

            // A null id yields a constant empty list and never filters the product collection.
            return plannedTimeId == null
                    ? ConstantLiveData.create(Collections.emptyList())
                    : map(LiveDataAdapter.of(DataCache.getInstance().plannedTimeProducts).values(),
                            products -> Aggregate.of(products).where(x -> plannedTimeId.equals(x.getPlannedTimeId())).toList());
        }

        @Override
        public LiveData<Collection<UUID>> findPlannedCarePlanTasksIds(UUID plannedTimeId) {
            // A planned time with no entry yields an empty collection instead of null.
            return map(LiveDataAdapter.of(DataCache.getInstance().plannedCarePlanTaskIds).getValue(plannedTimeId),
                    c -> ifNull(c, Collections.emptyList()));
        }

        @Override
        public LiveData<CarePlanTaskPlannedTime> findCarePlanTaskPlannedTime(UUID carePlanTaskId, UUID plannedTimeId) {

            // Returns the first link matching both ids, or null when none matches. Both ids must
            // be non-null.
            return map(LiveDataAdapter.of(DataCache.getInstance().careplanTaskPlannedTimes).values(),
                    collection -> Aggregate.of(collection)
                                           .firstOrNull(x -> plannedTimeId.equals(x.getPlannedTimeId()) &&
                                                   carePlanTaskId.equals(x.getCarePlanTaskId())));
        }

        @Override
        public LiveData<List<CarePlanTaskPlannedTime>> findCarePlanTaskPlannedTimes(UUID plannedTimeId) {

            // Refilters all care plan task links for the planned time each time the collection
            // changes. plannedTimeId must be non-null.
            return Transformations.map(LiveDataAdapter.of(DataCache.getInstance().careplanTaskPlannedTimes).values(),
                    collection -> Aggregate.of(collection)
                                           .where(x -> plannedTimeId.equals(x.getPlannedTimeId()))
                                           .toList());
        }

        @Override
        public LiveData<Interval> findPlannedTimeInterval(UUID plannedTimeId) {

            // Builds a Joda Interval from the start and end millis, or null when the planned time
            // is absent. Joda rejects an end that lies before the start.
            return DistinctLiveData.wrapOne(map(LiveDataAdapter.of(DataCache.getInstance().plannedTimes).getValue(plannedTimeId),
                    plannedTime -> plannedTime == null
                            ? null
                            : new Interval(plannedTime.getStartDateTime()
                                                      .getTime(), plannedTime.getEndDateTime()
                                                                             .getTime())));
        }
    }
}
