package ch.root.perigonmobile.scheduledata;

import androidx.paging.PageKeyedDataSource;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.RosterEditInformation;
import ch.root.perigonmobile.data.entity.Schedule;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.delegate.FunctionR0I0;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

/**
 * Implements a data source for the paged monthly roster. The implementation can be divided into
 * three parts (loadInitial, loadBefore, loadAfter).
 */
public class PagedRosterDataSource extends PageKeyedDataSource<Integer, RosterListItem> {

    private final RosterRepository _repository;
    private final UUID _resourceId;
    /**
     * Every load outcome is reported here, in addition to the paging callback.
     */
    private final IPageKeyedDataSourceListener _listener;
    /**
     * When this is null, the initial page key is 0, which means the current month.
     */
    private final Date _initialLoadDate;

    /**
     * Creates an instance of {@code PagedRosterDataSource}.
     *
     * @param listener        The {@code listener} to inform about load results.
     * @param initialLoadDate The {@code initialLoadDate} determines the request parameter in the
     *                        initial load. The key of the first data page is filled corresponding
     *                        to the amount of months offset from this parameter.
     * @param repository      The roster repository that stores the loaded roster items.
     * @param resourceId      The resource's identifier.
     */
    PagedRosterDataSource(IPageKeyedDataSourceListener listener, Date initialLoadDate, RosterRepository repository, UUID resourceId) {
        super();
        _listener = listener;
        _initialLoadDate = initialLoadDate;
        _resourceId = resourceId;
        _repository = repository;
    }

    /**
     * Loads initial data, sending it to the provided (attached) listener.
     *
     * @param params   Parameters for initialLoad, including initial loadSize.
     * @param callback Callback that receives initial load data to.
     */
    @Override
    public void loadInitial(LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, RosterListItem> callback) {
        // The start notice is sent once per loadInitial, but a retry after a failure re-enters
        // loadInitialWithSyncFirst and does not send it again.
        _listener.onInitialLoadStarted();

        loadInitialWithSyncFirst(params, callback);
    }

    /**
     * Prepend page with roster data older then the first element of the current list.
     *
     * @param params   The params
     * @param callback The callback
     */
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, RosterListItem> callback) {
        // No initial callback is passed, so loadMonth loads exactly one month for this key.
        loadMonth(params.key, null, callback, false);
    }

    /**
     * Append page with roster data newer then the last element of the current list.
     *
     * @param params   The params
     * @param callback The callback
     */
    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, RosterListItem> callback) {
        loadMonth(params.key, null, callback, true);
    }

    /**
     * Loads initial data but synchronise first. If sync fails, wait for the user to retry.
     *
     * @param params   Parameters for initialLoad, including initial loadSize.
     * @param callback Callback that receives initial load data
     */
    private void loadInitialWithSyncFirst(final LoadInitialParams<Integer> params,
                                          final LoadInitialCallback<Integer, RosterListItem> callback) {
        // Pending sync tasks are flushed first, so the roster is loaded only after local changes
        // have been sent.
        if (SyncManager.getInstance().getTasksInQueueCount() > 0) {
            SyncManager.getInstance().addListener(new SyncManagerListener() {
                @Override
                public void onPendingSyncProcessed(boolean allTasksSynchronised) {
                    // The listener removes itself before doing anything else, so it reacts to only
                    // one sync round. The recursive call registers a new listener if tasks are
                    // still queued.
                    SyncManager.getInstance().removeListener(this);

                    if (allTasksSynchronised) {
                        // Rechecking from the top catches tasks that were queued while the sync
                        // was running.
                        loadInitialWithSyncFirst(params, callback);
                    } else {
                        _listener.onInitialLoadFailed(
                                PerigonMobileApplication.getInstance().getText(R.string.LabelSynchronisationNotComplete),
                                () -> loadInitialWithSyncFirst(params, callback));
                    }
                }
            });

            SyncManager.getInstance().processPendingSync();
        } else {
            // Edit information is loaded before the roster only when editing is allowed.
            if (RosterViewModel.getInstance().canEditRoster()) {
                AsyncResult<RosterEditInformation> rosterEditInformationLoadTask = RosterViewModel.getInstance().getRosterEditInformation();
                if (!rosterEditInformationLoadTask.getIsResultSynchronous()) {
                    rosterEditInformationLoadTask.getResultAsync(new AsyncResultListener<RosterEditInformation>() {
                        @Override
                        public void onError(Exception exception) {
                            // A null exception produces an empty message, not a null one.
                            _listener.onInitialLoadFailed(exception == null ? "" : exception.getMessage(), () -> loadInitialWithSyncFirst(params, callback));
                        }

                        @Override
                        public void onResponse(RosterEditInformation response) {
                            // Loading restarts from the top once the information has arrived, so
                            // the queue is checked again as well.
                            loadInitialWithSyncFirst(params, callback);
                        }
                    });
                    // This return stops the roster from loading before the edit information is
                    // available. Loading continues only from the async listener.
                    return;
                }
            }

            loadMonth(getPageKeyFromInitialLoadDate(), callback, null, false);
        }
    }

    private int getPageKeyFromInitialLoadDate() {
        if (_initialLoadDate == null) {
            return 0;
        } else {
            // This is the month difference between now and the initial load date, and it becomes
            // the first page key.
            return DateHelper.getMonthDifference(Calendar.getInstance().getTime(), _initialLoadDate);
        }
    }

    private void loadMonth(
            final int monthOffsetFromCurrent,
            final LoadInitialCallback<Integer, RosterListItem> loadInitialCallback,
            final LoadCallback<Integer, RosterListItem> loadCallback,
            final boolean isLoadAfter) {
        // A non-null initial callback marks the initial load. In that case loadCallback is null,
        // and in the other case loadInitialCallback is null.
        final boolean isInitialLoad = loadInitialCallback != null;

        // Calculate the first and last date of the month
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        // Clearing the calendar zeroes the milliseconds, so start falls exactly at midnight on the
        // 1st.
        calendar.clear();
        calendar.set(year, month, 1, 0, 0, 0);
        calendar.add(Calendar.MONTH, monthOffsetFromCurrent);
        final Date start = calendar.getTime();
        // The initial load spans from the offset month up to the current month. For example, an
        // offset of -2 loads 3 months: two months ago, last month and this month. Later pages load
        // one month each.
        final int monthLoadAmount = isInitialLoad ? 1 + Math.abs(monthOffsetFromCurrent) : 1;
        calendar.add(Calendar.MONTH, monthLoadAmount);
        // Stepping back one day makes end the last day of the range at 00:00, not the 1st of the
        // following month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        final Date end = calendar.getTime();

        AsyncResultListener<Schedule> listener = new AsyncResultListener<Schedule>() {
            @Override
            public void onError(Exception exception) {
                // A retry repeats the same month range with the same callbacks.
                final FunctionR0I0 retry = () -> loadMonth(monthOffsetFromCurrent, loadInitialCallback, loadCallback, isLoadAfter);

                if (isInitialLoad) {
                    _listener.onInitialLoadFailed(exception == null ? "" : exception.getMessage(), retry);
                } else {
                    if (isLoadAfter) {
                        _listener.onLoadAfterFailed(retry);
                    } else {
                        _listener.onLoadBeforeFailed(retry);
                    }
                }
            }

            @Override
            public void onResponse(Schedule response) {
                ArrayList<RosterListItem> resultRosterListItems = createRosterListItems(response, start, end);
                // Items reach the repository before any callback fires.
                _repository.addNewRosterListItems(resultRosterListItems);

                Integer previousPageKey = monthOffsetFromCurrent - 1;
                // For example, an initial load at offset -2 with 3 months gives previous = -3 and
                // next = 1.
                Integer nextPageKey = monthOffsetFromCurrent + monthLoadAmount;
                // Next month has to be max next year
                if (nextPageKey > 12) {
                    nextPageKey = null;
                }
                // Previous month has to be max offset from current month
                if (previousPageKey < -3) {
                    previousPageKey = null;
                }

                if (isInitialLoad) {
                    _listener.onLoadInitialCompleted();
                    // The listener is told the load completed before the paging callback receives
                    // the data.
                    loadInitialCallback.onResult(resultRosterListItems, previousPageKey, nextPageKey);
                } else {
                    if (isLoadAfter) {
                        _listener.onLoadAfterCompleted();
                    } else {
                        _listener.onLoadBeforeCompleted();
                    }
                    // Only the key in the direction just loaded is passed on.
                    loadCallback.onResult(resultRosterListItems, isLoadAfter ? nextPageKey : previousPageKey);
                }
            }
        };
        new RosterLoadTask(start, end, _resourceId, listener).execute();
    }

    private ArrayList<RosterListItem> createRosterListItems(Schedule schedule, Date start, Date end) {
        // Result list
        ArrayList<RosterListItem> items = new ArrayList<>();
        // Add months
        Date month = start;
        // One month item is added per month start before end. For a single month this means
        // exactly one item, dated the 1st.
        while (month.before(end)) {
            RosterListItem monthItem = new RosterListItem();
            monthItem.setDate(month);
            monthItem.setType(RosterListItemType.Month);
            items.add(monthItem);
            // Set next month
            Calendar cal = Calendar.getInstance();
            cal.setTime(month);
            cal.add(Calendar.MONTH, 1);
            month = cal.getTime();
        }

        // Add planned times
        // Sort for date separator
        Collections.sort(schedule.PlannedTimes);
        RosterListItem lastItem = null;
        for (PlannedTime plannedTime : schedule.PlannedTimes) {
            RosterListItem newItem = new RosterListItem();
            newItem.setPlannedTime(plannedTime);
            newItem.setType(RosterListItemType.PlannedTime);
            newItem.setDate(DateHelper.getDate(plannedTime.getStartDateTime()));
            // Date separator
            // Check, if this PlannedTime starts on a different day than the PlannedTime before
            newItem.setFirstItemOfDay(lastItem == null || !lastItem.getDate().equals(newItem.getDate()));

            items.add(newItem);
            lastItem = newItem;
        }

        // Add weeks
        Calendar cal = Calendar.getInstance();
        // Get first day of week
        int firstDayOfWeek = cal.getFirstDayOfWeek();

        Date day = start;
        // The loop includes the end day itself, so a week starting on the last day of the range
        // still gets an item.
        while (!day.after(end)) {
            cal.setTime(day);
            // Add a week item on each first day of the week
            if (cal.get(Calendar.DAY_OF_WEEK) == firstDayOfWeek) {
                RosterListItem weekItem = new RosterListItem();
                weekItem.setDate(day);
                weekItem.setType(RosterListItemType.CalendarWeek);
                items.add(weekItem);
            }
            // Add 1 day
            day = DateHelper.addDaysToDate(day, 1);
        }

        // Sort
        Collections.sort(items);

        return items;
    }
}
