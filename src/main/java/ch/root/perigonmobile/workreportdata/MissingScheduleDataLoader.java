/*
 * Finds planned times that New work report items reference but the schedule data lacks, and loads
 * them one at a time through a chain of asynchronous callbacks. For each id it first fetches the
 * planned time detail to learn its start day, then loads the schedule of that day; every success
 * or failure calls loadMissingData again, which rescans the items and picks the next pending id.
 * Ids that fail are flagged or excluded so they are not tried again in the same run. _isRunning
 * allows only one run at a time, and the listener is told when no pending id remains.
 */
package ch.root.perigonmobile.workreportdata;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.scheduledata.PlannedTimeDetailLoadTask;
import ch.root.perigonmobile.scheduledata.PlannedTimeDetails;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.scheduledata.ScheduleDataListener;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.log.LogT;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

class MissingScheduleDataLoader
{
    private static final String LOG_TAG = "MissingScheduleDataLoader";
    /**
     * Keys are ids still missing from the schedule data; false means still to be tried and true
     * means loading failed during this run.
     */
    private final HashMap<UUID, Boolean> _missingPlannedTimeIds = new HashMap<>();
    /**
     * Ids whose schedule load never started; they are skipped by the scan, so the next refresh
     * drops them from the map and they are neither retried nor logged.
     */
    private final Set<UUID> _plannedTimeIdsFailedToLoad = new HashSet<>();

    private final LinkedHashMap<UUID, WorkReportItem> _workReportItems;
    private final boolean _canReadRoster;
    private final boolean _canReadSchedule;
    private final Listener _listener;

    private final Object _syncRoot = new Object();
    /**
     * Set by completeScheduleReferences and cleared only in notifyComplete, at the end of the
     * chain.
     */
    private final AtomicBoolean _isRunning = new AtomicBoolean();

    MissingScheduleDataLoader(LinkedHashMap<UUID, WorkReportItem> workReportItems,
                              boolean canReadRoster,
                              boolean canReadSchedule,
                              Listener listener)
    {
        _workReportItems = workReportItems;
        _canReadRoster = canReadRoster;
        _canReadSchedule = canReadSchedule;
        _listener = listener;
    }

    /**
     * Entries flagged as failed count as done, so this is true once every remaining id has been
     * tried.
     */
    boolean isScheduleComplete()
    {
        return getFirstMissingPlannedTimeId() == null;
    }

    /**
     * compareAndSet ignores calls made while a run is in progress; clearing both collections lets
     * ids that failed in an earlier run be tried again.
     */
    void completeScheduleReferences()
    {
        if (_isRunning.compareAndSet(false, true)) {
            _plannedTimeIdsFailedToLoad.clear();
            synchronized (_syncRoot) {
                _missingPlannedTimeIds.clear();
            }
            loadMissingData();
        }
    }

    /**
     * One step of the chain, run at the start and again from every load callback.
     */
    private void loadMissingData()
    {
        refreshMissingPlannedTimeIds();

        UUID missingPlannedTimeId = getFirstMissingPlannedTimeId();

        if (missingPlannedTimeId != null)
            loadPlannedTimeDetailAndOnSuccessCorrespondingScheduleDay(missingPlannedTimeId);
        else {
            logMissingPlannedTimeIdStatus();
            notifyComplete();
        }
    }

    /**
     * Keeps the flags of ids that are still missing, drops ids that are now present or excluded,
     * and adds new ones as pending. Example: map {A:true, B:false} with {A, C} currently missing
     * becomes {A:true, C:false}.
     */
    private void refreshMissingPlannedTimeIds()
    {
        Set<UUID> currentMissingPlannedTimeIds = getIdsOfMissingPlannedTimes();

        synchronized (_syncRoot) {
            removeIfNotContains(_missingPlannedTimeIds, currentMissingPlannedTimeIds);
            addMissingIds(currentMissingPlannedTimeIds);
        }
    }

    private Set<UUID> getIdsOfMissingPlannedTimes()
    {
        Set<UUID> referencedIds = getIdsOfPlannedTimesReferencedByWorkReportItems();
        Set<UUID> missingIds = new HashSet<>();
        for (UUID id : referencedIds)
            if (PerigonMobileApplication.getInstance().getScheduleData().getPlannedTime(id) == null)
                missingIds.add(id);

        return missingIds;
    }

    /**
     * Only items in New status that reference a planned time are counted; internal items, project
     * id 0, need roster permission and all others need schedule permission.
     */
    private Set<UUID> getIdsOfPlannedTimesReferencedByWorkReportItems()
    {
        Set<UUID> references = new HashSet<>();
        for (WorkReportItem workReportItem : _workReportItems.values()) {
            if (workReportItem == null)
                continue;

            boolean isInternal = workReportItem.getProjectId() == 0;
            boolean isReferencingPlannedTime = workReportItem.getPlannedTimeId() != null;
            boolean canReadPlannedTime = isInternal && _canReadRoster || !isInternal && _canReadSchedule;
            boolean isNewStatus = workReportItem.getStatus() == WorkReportItem.WorkReportItemStatus.New;

            if (isNewStatus
                    && isReferencingPlannedTime
                    && canReadPlannedTime
                    && !_plannedTimeIdsFailedToLoad.contains(workReportItem.getPlannedTimeId()))
                references.add(workReportItem.getPlannedTimeId());
        }

        return references;
    }

    private static <T> void removeIfNotContains(HashMap<T, ?> data, Set<T> keysToKeep)
    {
        Iterator<T> keyIterator = data.keySet().iterator();
        while (keyIterator.hasNext()) {
            T key = keyIterator.next();
            if (!keysToKeep.contains(key))
                keyIterator.remove();
        }
    }

    private void addMissingIds(Set<UUID> currentIds)
    {
        for (UUID id : currentIds)
            if (!_missingPlannedTimeIds.containsKey(id))
                _missingPlannedTimeIds.put(id, false);
    }

    /**
     * HashMap order decides which pending id comes first, so the load order is not tied to the
     * order of the work report items.
     */
    private UUID getFirstMissingPlannedTimeId()
    {
        synchronized (_syncRoot) {
            for (UUID plannedTimeId : _missingPlannedTimeIds.keySet()) {
                if (Boolean.FALSE.equals(_missingPlannedTimeIds.get(plannedTimeId)))
                    return plannedTimeId;
            }
        }

        return null;
    }

    /**
     * Called only once no pending entry remains, so every id still in the map is one flagged as
     * failed.
     */
    private void logMissingPlannedTimeIdStatus()
    {
        if (!_missingPlannedTimeIds.isEmpty()) {
            LogT.i(LOG_TAG, "The schedule couldn't be loaded for the following planned time IDs:");
            for (UUID plannedTimeId : _missingPlannedTimeIds.keySet())
                LogT.d(LOG_TAG, plannedTimeId.toString());
        }
    }

    /**
     * A null response, or one without a planned time, goes through onError, so both failure kinds
     * flag the id and continue the chain.
     */
    private void loadPlannedTimeDetailAndOnSuccessCorrespondingScheduleDay(final UUID plannedTimeId)
    {
        PlannedTimeDetailLoadTask plannedTimeDetailLoadTask = new PlannedTimeDetailLoadTask(new AsyncResultListener<PlannedTimeDetails>()
        {
            @Override
            public void onResponse(PlannedTimeDetails response)
            {
                if (response != null && response.getPlannedTime() != null) {
                    Date slotDate = DateHelper.getDate(response.getPlannedTime().getStartDateTime());
                    // The schedule is loaded for the calendar day on which the planned time
                    // starts.
                    loadSchedule(slotDate, response.getPlannedTime().getPlannedTimeId());
                } else
                    onError(null);
            }

            @Override
            public void onError(Exception exception)
            {
                LogT.e(LOG_TAG, String.format("Failed to load planned time detail for ID %s", plannedTimeId), exception);
                // Flagging the id as failed before rescanning keeps getFirstMissingPlannedTimeId
                // from picking it again and so ends the retry.
                markMissingPlannedTimeIdAsLoadFailed(plannedTimeId);
                loadMissingData();
            }
        }, plannedTimeId);

        plannedTimeDetailLoadTask.execute();
    }

    /**
     * Only ids still in the map are flagged; an id that has since been dropped is not added back.
     */
    private void markMissingPlannedTimeIdAsLoadFailed(UUID plannedTimeId)
    {
        if (_missingPlannedTimeIds.containsKey(plannedTimeId))
            _missingPlannedTimeIds.put(plannedTimeId, true);
    }

    /**
     * The listener is registered before the load starts so that no callback is missed, and it
     * removes itself once a bundle or an error for dayToLoad arrives.
     */
    private void loadSchedule(final Date dayToLoad, final UUID plannedTimeId)
    {
        ScheduleDataListener scheduleDataListener = new ScheduleDataListener()
        {
            @Override
            public void onBundlesAdded(ScheduleDataBundle[] bundlesAdded)
            {
                if (bundlesAdded == null)
                    return;

                for (ScheduleDataBundle bundle : bundlesAdded) {
                    // Bundles for other days are ignored and the listener stays registered until
                    // the requested day arrives.
                    if (DateHelper.compare(dayToLoad, bundle.getDate()) == 0) {
                        PerigonMobileApplication.getInstance().getScheduleData().removeScheduleDataListener(this);
                        loadMissingData();
                        return;
                    }
                }
            }

            @Override
            public void onScheduleLoadException(Exception exception, Date date)
            {
                LogT.e(LOG_TAG, String.format("Failed to load schedule for %tD / %s", date, plannedTimeId), exception);

                // Errors for other dates are logged but do not end this step.
                if (DateHelper.compare(dayToLoad, date) == 0) {
                    PerigonMobileApplication.getInstance().getScheduleData().removeScheduleDataListener(this);
                    markMissingPlannedTimeIdAsLoadFailed(plannedTimeId);
                    loadMissingData();
                }
            }

            @Override
            public void onScheduleDataChanged()
            {
            }

            @Override
            public void onScheduleDataInvalidated(Date dateFrom, Date dateTo)
            {
            }

            @Override
            public void onScheduleBundlesRemoved()
            {
            }
        };
        PerigonMobileApplication.getInstance().getScheduleData().addScheduleDataListener(scheduleDataListener);
        PerigonMobileApplication.getInstance().getScheduleData().loadSchedule(dayToLoad, dayToLoad, false);

        // If the day is not reported as loading right after the request, no callback is awaited:
        // the listener is removed, the id is excluded from later scans and the chain moves on.
        if (!PerigonMobileApplication.getInstance().getScheduleData().isDateLoading(dayToLoad)) {
            PerigonMobileApplication.getInstance().getScheduleData().removeScheduleDataListener(scheduleDataListener);
            _plannedTimeIdsFailedToLoad.add(plannedTimeId);
            loadMissingData();
        }
    }

    private void notifyComplete()
    {
        // The flag is cleared before the listener runs, so onComplete may start a new run.
        _isRunning.set(false);
        _listener.onComplete();
    }

    interface Listener
    {
        void onComplete();
    }
}
