/*
 * Serves work report groups, planned times and products from the in-memory DataCache, with
 * products stored and read through the product database DAO. Groups are keyed by their work report
 * group id. A batch save that names a loaded interval replaces the cached groups overlapping that
 * interval. It also records the interval in the backed time ranges, merging it with any stored
 * range it overlaps or touches. The LiveData queries map over the cache's reports and backed
 * ranges and recompute when those maps change, so observers see later saves and clears.
 */
package ch.root.perigonmobile.dao.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.dao.WorkReportDao;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.entity.WorkReportItemComparator;
import ch.root.perigonmobile.db.ProductDao;
import ch.root.perigonmobile.db.ProductInsertionTask;
import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.livedata.DistinctLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.vo.tuple.Pair;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class CacheWorkReportDao implements WorkReportDao {

    private static final String TAG = "CacheWorkReportDao";

    private final DataCache _cache;
    private final ProductDao _productDao;
    /**
     * Per-id LiveData over the reports map, built once and reused by getLiveReports and
     * getLiveReportOfPlannedTime.
     */
    private final LiveDataAdapter<UUID, WorkReportGroupRowData> _liveReports;

    @Inject
    public CacheWorkReportDao(DataCache cache, ProductDao productDao) {
        _cache = cache;
        _productDao = productDao;
        _liveReports = new LiveDataAdapter<>(cache.reports);
    }

    /**
     * Drops only the reports; the backed time ranges stay, so intervals still count as loaded
     * afterwards.
     */
    public void clear() {
        _cache.reports.clear();
    }

    @Override
    public void deleteWorkReportGroup(UUID workReportGroupId) {
        _cache.reports.remove(workReportGroupId);
    }

    @Override
    public int getItemCountOfWorkReportGroup(UUID workReportGroupId) {
        WorkReportGroupRowData data = _cache.reports.getValue(workReportGroupId);
        // A group that is not cached counts as zero items, the same as an empty group.
        return (data == null) ? 0 : data.getWorkReportItems().size();
    }

    @Override
    public LiveData<Boolean> isIntervalLoaded(Interval interval) {
        LiveData<Collection<Interval>> liveBackedTimeRanges = LiveDataAdapter.of(_cache.backedWorkReportTimeRange).values();
        // True only when a single stored range fully contains the interval; because saving merges
        // overlapping or touching ranges, 8–12 and 12–16 are held as one range 8–16 and cover
        // 9–15.
        LiveData<Boolean> responseIsDateBacked = Transformations.map(
                liveBackedTimeRanges,
                timeRanges -> Aggregate.of(timeRanges)
                        .any(timeRange -> timeRange.contains(interval)));

        return DistinctLiveData.wrapOne(responseIsDateBacked);
    }

    @Override
    public void save(WorkReportGroupRowData workReportGroupRowData) {
        // Replaces any earlier entry with the same id; unlike the batch save, rows are not
        // filtered here, so a row without a group throws.
        _cache.reports.put(workReportGroupRowData.getWorkReportGroup().getWorkReportGroupId(), workReportGroupRowData);
    }

    private HashMap<UUID, WorkReportGroupRowData> getValidMap(@NonNull Iterable<WorkReportGroupRowData> items) {
        // The filters run before the key extractor, so the key lambda never sees a null group or
        // id; rows of other group row types are dropped.
        return Aggregate.of(items)
                .where(Objects::nonNull)
                .where(i -> (i.getGroupRowType() == WorkReportGroupRowData.GroupRowType.WorkReportGroup &&
                             i.getWorkReportGroup() != null &&
                             i.getWorkReportGroup().getWorkReportGroupId() != null))
                .toMap(i -> i.getWorkReportGroup().getWorkReportGroupId());
    }

    @Override
    public void save(Iterable<WorkReportGroupRowData> workReports, @Nullable Interval loadedInterval) {
        if (loadedInterval == null) {
            // Without an interval the batch is merged in and nothing is removed, since
            // deleteItemsNotInList is false.
            _cache.reports.putAll(getValidMap(workReports), false);
        } else {
            // Cached groups that overlap the interval but are missing from the batch are removed,
            // and groups outside it are kept; loading Monday–Tuesday drops a cached Monday group
            // absent from the batch but leaves a Friday group.
            _cache.reports.putAll(
                    getValidMap(workReports),
                    report -> WorkReportGroupRowDataAdapter.overlapsWithInterval(report, loadedInterval));

            // extend the backed time ranges with loadedInterval
            extendBackedWorkReportTimeRange(loadedInterval);
        }
    }

    @Override
    public void clearReports() {
        // Clears both reports and backed ranges, so afterwards isIntervalLoaded and
        // isDateBackedForWorkReports give false for every range.
        DataCache.getInstance().reports.clear();
        DataCache.getInstance().backedWorkReportTimeRange.clear();
    }

    @Override
    public LiveData<WorkReportGroupRowData> getLiveReports(UUID workReportGroupId) {
        return _liveReports.getValue(workReportGroupId);
    }

    @Override
    public LiveData<Iterable<WorkReportGroupRowData>> getLiveReportsOfInterval(@Nullable Interval interval) {
        if (interval == null) {
            // A null interval yields a constant empty set rather than all reports.
            return ConstantLiveData.create(Collections.emptySet());
        }

        // Each change to the reports map yields a new list of the groups overlapping the interval.
        return Transformations.map(LiveDataAdapter.of(_cache.reports).values(),
                report -> Aggregate.of(report)
                        .where(wr -> WorkReportGroupRowDataAdapter.overlapsWithInterval(wr, interval))
                        .toList());
    }

    @Override
    public LiveData<WorkReportGroupRowData> getLiveReportOfPlannedTime(@NonNull UUID plannedTimeId) {
        // Emits the first cached group whose planned time id matches, or null, re-evaluated on
        // each change to the reports.
        return Transformations.map(_liveReports.values(),
                reports -> Aggregate.of(reports).firstOrNull(wr -> plannedTimeId.equals(WorkReportGroupRowDataAdapter.getPlannedTimeId(wr))));
    }

    @Override
    public WorkReportGroupRowData getReportOfPlannedTime(UUID plannedTimeId) {
        // Objects.equals lets a null plannedTimeId match a group whose planned time id is also
        // null.
        return Aggregate.of(_cache.reports.values()).firstOrNull(wr -> Objects.equals(plannedTimeId, WorkReportGroupRowDataAdapter.getPlannedTimeId(wr)));
    }

    @Override
    public void save(Product product) {
        // Products without an article id are skipped; getProduct looks products up by that id.
        if (product.getArtId() == null) {
            return;
        }

        new ProductInsertionTask(_productDao).execute(ch.root.perigonmobile.db.entity.Product.fromProduct(product));
    }

    @Override
    public Product getProduct(String artId) {

        // The DAO read runs on a separate thread, but get() blocks until it finishes, so the call
        // stays synchronous for the caller.
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        try {
            ch.root.perigonmobile.db.entity.Product result = executorService
                    .submit(() -> _productDao.get(artId))
                    .get();

            return (result == null) ? null : Product.fromProduct(result);
        } catch (InterruptedException e) {
            LogT.e(TAG, e);
            // get() cleared the interrupt flag by throwing; setting it again lets code further up
            // see the interruption.
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            // A failure inside the DAO arrives wrapped here; the caller gets null, just as for a
            // product that isn't stored.
            LogT.e(TAG, e);
            return null;
        } finally {
            // The per-call executor is shut down on every path so its thread can end.
            executorService.shutdown();
        }
    }

    @Override
    public void save(List<PlannedTime> plannedTimes, boolean clearAll) {

        // Rows with a null planned time or id are skipped; a later row with the same id overwrites
        // an earlier one.
        Map<UUID, PlannedTime> map = new HashMap<>();
        for (PlannedTime pt:plannedTimes) {
            if (pt != null && pt.getPlannedTimeId() != null) {
                //noinspection ConstantConditions
                map.put(pt.getPlannedTimeId(), pt);
            }
        }
        // With clearAll true, every cached planned time not in this list is removed; otherwise the
        // list is merged in.
        _cache.plannedTimes.putAll(map, clearAll);
    }

    /**
     * Merges the interval with stored ranges it overlaps or touches, stores the union keyed by its
     * start millis and deletes the merged ranges by their start keys; if a stored range already
     * contains the interval, nothing changes.
     */
    private void extendBackedWorkReportTimeRange(@NonNull Interval interval) {
        List<Long> obsoleteIntervalIds = new ArrayList<>();
        boolean intervalIsValid = true;
        // The loop stops as soon as a containing range is found.
        for (Iterator<Interval> it = _cache.backedWorkReportTimeRange.values().iterator(); intervalIsValid && it.hasNext();) {
            Interval existingInterval = it.next();

            // Touching ranges such as 8–12 and 12–16 pass this test and are merged.
            if (interval.getStartMillis() > existingInterval.getEndMillis() ||
                    interval.getEndMillis() < existingInterval.getStartMillis()) {
                // no overlap
                continue;
            }

            intervalIsValid = !existingInterval.contains(interval);
            if (intervalIsValid) {
                // existingInterval overlaps interval, so it is merged into interval and becomes obsolete
                obsoleteIntervalIds.add(existingInterval.getStartMillis());
                // Example: stored 8–12 and 14–18, new 11–15; merging 8–12 gives 8–15, then 14–18
                // overlaps and gives 8–18, and keys 8 and 14 become obsolete.
                interval = new Interval(
                        Math.min(existingInterval.getStartMillis(), interval.getStartMillis()),
                        Math.max(existingInterval.getEndMillis(), interval.getEndMillis()));
            }
        }

        if (intervalIsValid) {
            Map<Long, Interval> intervalItem = new HashMap<>();
            intervalItem.put(interval.getStartMillis(), interval);
            // One synchronized call adds the union, deletes the obsolete keys and posts a single
            // change event; an obsolete key equal to the union's start is overwritten, not
            // deleted.
            _cache.backedWorkReportTimeRange.putAll(intervalItem, obsoleteIntervalIds);
        }
    }

    @Override
    public LiveData<Boolean> isDateBackedForWorkReports(DateTime date) {
        LiveData<Collection<Interval>> liveBackedTimeRanges = LiveDataAdapter.of(_cache.backedWorkReportTimeRange).values();
        // Checks a single instant; Joda's Interval.contains excludes the end, so a date equal to a
        // range's end is not backed.
        return Transformations.map(
                liveBackedTimeRanges,
                timeRanges -> Aggregate.of(timeRanges)
                        .any(timeRange -> timeRange.contains(date)));
    }

    /**
     * Calculates the approvedThroughDate from the cached work reports and the backed time ranges.
     *
     * @return LiveData with the date approvedThroughDate will correspond in the cache
     */
    @Override
    public LiveData<Date> getBackedApprovedThroughDate() {
        // Pairs two sources: the latest end time of an approved item across cached reports, and
        // the backed ranges.
        LiveData<Pair<Date, Collection<Interval>>> liveData = LiveDataUtils.aggregate(
                // 1. extract from all workReports the latest WorkReportItem, which is Approved
                Transformations.map(
                        LiveDataAdapter.of(_cache.reports).values(),
                        workReportGroups -> {
                            // With no approved item, the first part of the pair stays DATE_MIN.
                            Date approvedThroughDate = DateHelper.DATE_MIN;
                            for (WorkReportGroupRowData workReportGroup : workReportGroups) {
                                // Only WorkReports ending after the current date can update the date
                                Date endDate = WorkReportGroupRowDataAdapter.getEndDate(workReportGroup);
                                if (endDate != null && endDate.after(approvedThroughDate)) {
                                    for (WorkReportItem workReportItem : workReportGroup.getWorkReportItems()) {
                                        Date itemEnd = workReportItem.getEndDateTime();
                                        // Item end times are dereferenced without a null check, so
                                        // every item needs one.
                                        if (itemEnd.after(approvedThroughDate) && workReportItem.isApproved()) {
                                            approvedThroughDate = itemEnd;
                                        }
                                    }
                                }
                            }
                            return approvedThroughDate;
                        }),
                // 2. the list of backed time ranges
                LiveDataAdapter.of(_cache.backedWorkReportTimeRange).values());

        // calculate the new date from the pair of approved date and backed time ranges
        return Transformations.map(liveData, pair -> {
            Interval latestBackedInterval = null;
            Interval currentInterval = null;
            // Picks the range no other range lies after, and the first range holding the approved
            // date.
            for (Interval interval : pair.second) {
            	if (latestBackedInterval == null || interval.isAfter(latestBackedInterval)) {
            	    latestBackedInterval = interval;
                }
                if (currentInterval == null && interval.contains(pair.first.getTime())) {
                    // first backed interval containing the approved date
                    currentInterval = interval;
                }
            }
            // With no backed ranges, the result is the current time.
            Date tillDate = new Date();
            if (latestBackedInterval != null) {
                // Example with ranges day 1–10 and 20–30: approved day 5 gives day 10, the end of
                // its range; day 25 gives 25; day 15, in no range, gives max(15, 20) = 20.
                if (currentInterval == null) {
                    // approved date is not backed, use the later of it and the start of the latest interval
                    tillDate = DateHelper.Max(pair.first, latestBackedInterval.getStart().toDate());
                } else if(currentInterval == latestBackedInterval) {
                    // approved date lies in the latest backed interval
                    tillDate = pair.first;
                } else {
                    // approved date lies in an earlier backed interval, use its end
                    tillDate = currentInterval.getEnd().toDate();
                }
            }
            return tillDate;
        });
    }

    /**
     * This implementation is not efficient, as it searches the items of all cached work reports.
     */
    @Override
    public WorkReportItem findWorkReportItem(UUID workReportItemId) {
        // A null id returns null without scanning.
        if (workReportItemId == null) {
            return null;
        }

        return Aggregate.of(_cache.reports.values())
                .mapMany(WorkReportGroupRowData::getWorkReportItems)
                .firstOrNull(wri -> workReportItemId.equals(wri.getWorkReportItemId()));
    }

    /**
     * This implementation is not efficient, as it searches the items of all cached work reports.
     */
    @Override
    public LiveData<WorkReportItem> findWorkReportItemAsync(UUID workReportItemId) {
        // The result first follows the id of the group holding the item, then switches to that
        // group's own LiveData.
        MediatorLiveData<WorkReportItem> result = new MediatorLiveData<>();

        if (workReportItemId == null) {
            result.setValue(null);
            return result;
        }

        // 1. Get live list of groups
        LiveData<Collection<WorkReportGroupRowData>> liveReports = LiveDataAdapter.of(_cache.reports).values();

        // 2. Match reports with WorkReportGroupIds containing target WorkReportItemId
        LiveData<UUID> liveWorkReportGroupId = Transformations.map(
                liveReports,
                reports -> Aggregate.of(reports)
                        .mapMany(WorkReportGroupRowData::getWorkReportItems)
                        .where(wri -> workReportItemId.equals(wri.getWorkReportItemId()))
                        .map(WorkReportItem::getWorkReportGroupId)
                        .firstOrNull());

        // 3. Get the target WorkReportGroupId
        result.addSource(liveWorkReportGroupId, workReportGroupId -> {
            // While no group holds the item, null is emitted and the group-id source stays
            // attached, so a later save can still find it.
            if (workReportGroupId == null) {
                // no group contains a WorkReportItemId matching the target
                result.setValue(null);
            } else {

                // 4. Get WorkReportItem from target WorkReportGroupId and target WorkReportItemId
                result.removeSource(liveWorkReportGroupId);
                // After the switch, only this group is followed; null is emitted if the group is
                // removed or no longer holds the item.
                result.addSource(
                        getLiveReports(workReportGroupId),
                        rowData -> {
                            WorkReportItem workReportItem = rowData == null
                                    ? null
                                    : Aggregate.of(rowData.getWorkReportItems())
                                            .firstOrNull(wri -> workReportItemId.equals(wri.getWorkReportItemId()));
                            result.setValue(workReportItem);
                        }
                );
            }
        });

        return result;
    }

    @Override
    public List<WorkReportItem> findSubsequentWorkReportItemsOfSameGroup(UUID workReportItemId) {
        WorkReportItem item = findWorkReportItem(workReportItemId);
        if (item == null) {
            // An unknown item id gives an empty list.
            return Collections.emptyList();
        }

        List<WorkReportItem> groupItems = getWorkReportItems(item.getWorkReportGroupId());
        WorkReportItemComparator comparator = new WorkReportItemComparator();

        // Keeps the group's items that the comparator orders after the given item.
        return Aggregate.of(groupItems)
                .where(i -> comparator.compare(item, i) < 0)
                .toList();
    }

    @NonNull
    private List<WorkReportItem> getWorkReportItems(UUID workReportGroupId) {
        // A null id or uncached group gives an empty list; otherwise the caller gets its own copy
        // of the list.
        WorkReportGroupRowData rowData = workReportGroupId == null
                ? null
                : _cache.reports.getValue(workReportGroupId);
        return rowData == null
                ? Collections.emptyList()
                : new ArrayList<>(rowData.getWorkReportItems());
    }

    @Override
    public WorkReportGroupRowData getWorkReportGroupRowData(UUID workReportGroupId) {
        // The id must not be null, since the backing ConcurrentHashMap throws on a null key; an
        // uncached id gives null.
        return _cache.reports.getValue(workReportGroupId);
    }
}
