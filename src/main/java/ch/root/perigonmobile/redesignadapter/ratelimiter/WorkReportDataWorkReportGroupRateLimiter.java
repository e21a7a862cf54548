/*
 * Tells callers whether work report groups, by id or by date interval, must be fetched again. A
 * single counter rises on data changes and at the end of each load, making every recorded group id
 * stale. Interval requests first check that WorkReportData's loaded range covers the interval,
 * then check each group row overlapping it.
 */
package ch.root.perigonmobile.redesignadapter.ratelimiter;

import ch.root.perigonmobile.data.entity.WorkReportGroup;
import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.util.SubjectObserverCoordinator;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;
import ch.root.perigonmobile.workreportdata.WorkReportListener;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.joda.time.Interval;

public final class WorkReportDataWorkReportGroupRateLimiter extends SubjectObserverCoordinator<WorkReportData> {
    private long _currentVersion = Long.MIN_VALUE;
    /**
     * Maps work report group ids to the version at which each was last asked about.
     */
    private final HashMap<UUID, Long> _tracker = new HashMap<>();

    private final WorkReportListener _workReportListener = new WorkReportListener() {
        @Override
        public void onBlockingActionStarted() {
        }

        @Override
        public void onBlockingActionFinished() {
        }

        // Both data changes and finished loads invalidate every recorded group at once.
        @Override
        public void onDataChanged() {
            _currentVersion++;
        }

        @Override
        public void onDataLoading(Date startDate, Date endDate) {
        }

        @Override
        public void onDataLoadEnd() {
            _currentVersion++;
        }

        @Override
        public void onDataLoadError(Exception ex) {
        }

        @Override
        public void onDataLoadSuccess() {
        }

        @Override
        public void onInformation(CharSequence info) {
        }

        @Override
        public void onCustomerNameInputRequest(WorkReportGroup workReportGroup) {
        }

        @Override
        public void onWorkReportRelevantScheduleDataInvalidated() {
        }
    };

    public static WorkReportDataWorkReportGroupRateLimiter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private WorkReportDataWorkReportGroupRateLimiter() {
    }

    @Override
    protected WorkReportData getSubject() {
        return WorkReportData.getInstance();
    }

    @Override
    protected void removeObserver(WorkReportData subject) {
        subject.removeWorkReportListener(_workReportListener);
    }

    @Override
    protected void clear() {
        _tracker.clear();
    }

    @Override
    protected void observe(WorkReportData subject) {
        subject.addWorkReportListener(_workReportListener);
    }

    public boolean shouldFetch(UUID id) {
        boolean shouldFetch = false;

        if (id != null) {
            ensureObservation();
            // Storing before comparing means a second call with no event in between returns false.
            Long sawVersion = _tracker.put(id, _currentVersion);
            shouldFetch = sawVersion == null || sawVersion < _currentVersion;
        }

        return shouldFetch;
    }

    public boolean shouldFetch(Interval interval) {
        boolean shouldFetch = false;

        if (interval != null) {
            ensureObservation();
            // || stops early: when the loaded range does not cover the interval, true is returned
            // and no group versions are recorded.
            shouldFetch = variesLoadedRangeFromInterval(interval) || shouldFetchAnyWorkReportGroupInInterval(interval);
        }

        return shouldFetch;
    }

    private boolean variesLoadedRangeFromInterval(Interval interval) {
        // A missing start or end bound counts as not covering, so a fetch is due.
        boolean loadedRangeIsVoid = getSubject().getDataMaster().getLoadedRangeStart() == null ||
                getSubject().getDataMaster().getLoadedRangeEnd() == null;
        // A loaded range from the 1st to the 31st contains a request from the 10th to the 15th, so
        // this returns false; a request reaching into the next month returns true.
        return loadedRangeIsVoid
                ? loadedRangeIsVoid
                : !new Interval(
                getSubject().getDataMaster().getLoadedRangeStart().getTime(),
                getSubject().getDataMaster().getLoadedRangeEnd().getTime()).contains(interval);
    }

    private boolean shouldFetchAnyWorkReportGroupInInterval(Interval interval) {
        boolean shouldFetch = false;

        // Only rows that the adapter reports as overlapping the interval are checked.
        for (WorkReportGroupRowData groupRowData : Aggregate.of(getSubject().getWorkReportGroupRows())
                .where(data -> WorkReportGroupRowDataAdapter.overlapsWithInterval(data, interval))) {
            // |= keeps evaluating every overlapping group, so each gets the current version
            // recorded.
            shouldFetch |= shouldFetch(groupRowData.getWorkReportGroup().getWorkReportGroupId());
        }

        return shouldFetch;
    }

    private static final class InstanceHolder {
        private static final WorkReportDataWorkReportGroupRateLimiter INSTANCE = new WorkReportDataWorkReportGroupRateLimiter();
    }
}
