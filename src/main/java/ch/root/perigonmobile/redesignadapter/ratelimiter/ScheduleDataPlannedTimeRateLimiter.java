/*
 * Tracks which planned times and schedule days were already seen at the current schedule version,
 * and tells callers whether to fetch them again. One shared counter goes up whenever bundles are
 * added, removed or invalidated anywhere in ScheduleData, so every earlier observation becomes
 * stale at once. Requests by interval walk each day, check that day's bundle and all its planned
 * times, and record what was seen.
 */
package ch.root.perigonmobile.redesignadapter.ratelimiter;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.scheduledata.ScheduleDataListener;
import ch.root.perigonmobile.util.SubjectObserverCoordinator;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * You should know what you are doing when you use this class.<br>
 * <br>
 * To implement the required fetching concept this class makes use of "global information": we
 * have to assume, that whenever at least one planned times in the whole ScheduleData has changed,
 * every planned time observation is void and needs to be invalidated.<br>
 * <br>
 * Invalidation is basically the same as an increase of the version.
 */
public final class ScheduleDataPlannedTimeRateLimiter extends SubjectObserverCoordinator<ScheduleData> {
    private long _currentVersion = Long.MIN_VALUE;
    /**
     * Keys are planned-time UUIDs and bundle dates as epoch milliseconds, so both kinds of entry
     * share one map and one version.
     */
    private final HashMap<Object, Long> _tracker = new HashMap<>();

    private final ScheduleDataListener _dataListener = new ScheduleDataListener() {
        @Override
        public void onScheduleDataChanged() {
        }

        @Override
        public void onBundlesAdded(ScheduleDataBundle[] bundles) {
            _currentVersion++;
        }

        @Override
        public void onScheduleBundlesRemoved() {
            _currentVersion++;
        }

        @Override
        public void onScheduleDataInvalidated(Date invalidatedFrom, Date invalidatedUntil) {
            _currentVersion++;
        }

        @Override
        public void onScheduleLoadException(Exception ex, Date day) {
        }
    };

    public static ScheduleDataPlannedTimeRateLimiter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ScheduleDataPlannedTimeRateLimiter() {
    }

    @Override
    protected ScheduleData getSubject() {
        return PerigonMobileApplication.getInstance().getScheduleData();
    }

    @Override
    protected void removeObserver(ScheduleData subject) {
        subject.removeScheduleDataListener(_dataListener);
    }

    @Override
    protected void clear() {
        _tracker.clear();
    }

    @Override
    protected void observe(ScheduleData subject) {
        subject.addScheduleDataListener(_dataListener);
    }

    /**
     * Determines whether the specified planned time needs a new fetch.
     */
    public boolean shouldFetch(UUID id) {
        return shouldFetchInternal(id);
    }

    /**
     * Records the current version for the key and returns true if the key is new or was last seen
     * at an older version; a null key is ignored and yields false.
     */
    private boolean shouldFetchInternal(Object lookupObject) {
        boolean shouldFetch = false;

        if (lookupObject != null) {
            ensureObservation();
            Long sawVersion = _tracker.put(lookupObject, _currentVersion);
            shouldFetch = sawVersion == null || sawVersion < _currentVersion;

        }

        return shouldFetch;
    }

    public boolean shouldFetch(Interval interval) {
        ensureObservation();

        boolean rangeIsModified = false;
        if (interval != null) {
            // Starts at midnight of the first day and stops before the end, so 10:00 on day 1 to
            // 08:00 on day 3 checks three days, while an end of exactly midnight on day 3 checks
            // two.
            for (DateTime dt = interval.getStart().withTimeAtStartOfDay(); dt.isBefore(interval.getEnd()); dt = dt.plusDays(1)) {
                Date date = dt.toDate();
                // |= instead of || keeps calling for every day, so every bundle in the range gets
                // its version recorded even after a fetch is already due.
                rangeIsModified |= shouldFetchBundle(getSubject().getScheduleDataBundle(date, false));
            }
        }

        return rangeIsModified;
    }

    private boolean shouldFetchBundle(ScheduleDataBundle bundle) {
        // A day without a bundle always needs a fetch, and nothing is recorded for it.
        boolean shouldFetch = bundle == null;

        if (!shouldFetch) {
            shouldFetch = shouldFetchInternal(bundle.getDate().getTime());

            if (bundle.getPlannedTimesOrdered() != null) {
                shouldFetch |= shouldFetchAnyPlannedTime(bundle.getPlannedTimesOrdered());
            }
        }

        return shouldFetch;
    }

    private boolean shouldFetchAnyPlannedTime(Iterable<PlannedTime> plannedTimes) {
        boolean shouldFetch = false;

        for (PlannedTime plannedTime : plannedTimes) {
            // Null planned times or ids go through shouldFetch(null), which returns false.
            shouldFetch |= shouldFetch(plannedTime == null ? null : plannedTime.getPlannedTimeId());
        }

        return shouldFetch;
    }

    private static final class InstanceHolder {
        private static final ScheduleDataPlannedTimeRateLimiter INSTANCE =
                new ScheduleDataPlannedTimeRateLimiter();
    }
}
