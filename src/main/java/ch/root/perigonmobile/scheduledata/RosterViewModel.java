/*
 * Holds one shared roster state that feeds a paged list of roster items to the UI and queues
 * planned-time additions and deletions for server sync. Construction builds a
 * RosterDataSourceFactory around a RosterRepository and a private data source listener, selects
 * the service user's own resource, and wraps the factory in a LiveData of paged lists with pages
 * of 20 items. An edit adds a TransceiverTask to SyncManager, starts sync processing, asks the UI
 * to scroll to the affected day, queues a toast check in _afterInitialLoadDelegates, and then
 * clears the repository cache and invalidates the current data source. When the next initial load
 * completes, the queued checks are posted to the main thread and removed, and every load event is
 * passed on to the optional external data source listener.
 */
package ch.root.perigonmobile.scheduledata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.ResourceSearchResult;
import ch.root.perigonmobile.data.entity.RosterEditInformation;
import ch.root.perigonmobile.data.entity.RosterPlannedTimeAddDto;
import ch.root.perigonmobile.data.entity.TaskScheduleDefinitionDto;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.delegate.FunctionR0I0;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The ViewModel for the roster display user interface.
 */
public class RosterViewModel {
    /**
     * Created lazily by getInstance and dropped by releaseInstance; the next getInstance after a
     * release builds a new model with a new repository and data source factory.
     */
    private static RosterViewModel _instance;
    /**
     * Checks queued by the edit methods and drained by onLoadInitialCompleted; every access
     * synchronizes on the list itself, because adding and draining can happen on different
     * threads.
     */
    private final List<FunctionR0I0> _afterInitialLoadDelegates = new ArrayList<>();
    private final RosterRepository _repository = new RosterRepository();
    private RosterViewModelListener _rosterViewModelListener;
    private RosterDataSourceFactory _rosterDataSourceFactory;
    /**
     * Built once in createLiveData; invalidating the current data source makes it emit a new
     * PagedList.
     */
    private LiveData<PagedList<RosterListItem>> _pagedRosterListItems;

    private ResourceSearchResult _resourceSearchResult = null;
    private UUID _selectedResourceId;
    private String _selectedResourceName;

    /**
     * Cached after the first successful load in getRosterEditInformation; createRosterPlannedTime
     * throws while it is still null.
     */
    private RosterEditInformation _rosterEditInformation = null;
    private IPageKeyedDataSourceListener _pageKeyedDateListener;

    /**
     * Field initializers, including _dataSourceListener, run before this body, so the factory
     * created in createLiveData receives a non-null listener.
     */
    private RosterViewModel() {
        createLiveData();
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating a model.
     */
    public static RosterViewModel getInstance() {
        if (_instance == null) {
            synchronized (PerigonMobileApplication.getInstance()) {
                if (_instance == null) {
                    _instance = new RosterViewModel();
                }
            }
        }
        return _instance;
    }

    /**
     * Callers that still hold the old instance keep using it; only later getInstance calls see a
     * new one.
     */
    public static void releaseInstance() {
        _instance = null;
    }

    public void setRosterViewModelListener(RosterViewModelListener rosterViewModelListener) {
        this._rosterViewModelListener = rosterViewModelListener;
    }

    /**
     * Sets the listener that is notified about data source load events.
     */
    public void setRosterDataSourceListener(IPageKeyedDataSourceListener pageKeyedDateListener) {
        this._pageKeyedDateListener = pageKeyedDateListener;
    }

    /**
     * @param date The scroll date to be requested.
     */
    private void requestInitialScroll(final Date date) {
        // The factory gets the same date the UI is asked to scroll to, so the next initial load
        // starts at the day the UI shows.
        Date dayDate = DateHelper.getDate(date);
        _rosterDataSourceFactory.setInitialLoadDate(dayDate);

        if (_rosterViewModelListener != null) {
            _rosterViewModelListener.onRequestScrollToDate(dayDate);
        }
    }

    /**
     * Creates a LiveData that listens to pageList load events.
     * The selected resource id is passed to the data source factory.
     */
    private void createLiveData() {
        PagedList.Config pagedListConfig = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(20)
                .build();
        _rosterDataSourceFactory = new RosterDataSourceFactory(_dataSourceListener, _repository);
        // Must come after the factory is created, because setSelectedResource passes the id to it;
        // _rosterViewModelListener is still null here, so no change callback fires.
        setSelectedResource(PerigonMobileApplication.getInstance().getServiceUser().getResourceId(), PerigonMobileApplication.getInstance().getServiceUser().getName());
        _pagedRosterListItems = new LivePagedListBuilder<>(_rosterDataSourceFactory, pagedListConfig).build();
    }

    /**
     * Clears the cache and invalidates the Roster dataSource.
     */
    private void invalidateRosterDataSource() {
        // The cache is cleared first so the data source created after invalidation does not reuse
        // cached entries.
        _repository.clearCache();
        PagedList<RosterListItem> pagedList = _pagedRosterListItems.getValue();
        // Without a PagedList nothing has been loaded yet, so clearing the cache is all that is
        // needed.
        if (pagedList == null) {
            return;
        }

        pagedList.getDataSource().invalidate();
    }

    public LiveData<PagedList<RosterListItem>> getRosterLiveData() {
        return _pagedRosterListItems;
    }

    /**
     * Plans a new RosterPlannedTime for the given taskId.
     *
     * @param taskId The task to add the Roster RosterPlannedTime for
     * @param date   RosterPlannedTime date
     * @throws Exception If the edit information is missing, the task has no schedules or the sync queue fails
     */
    public void createRosterPlannedTime(final UUID taskId, final Date date) throws Exception {
        // The edit information supplies the task schedules needed below; without it the add fails
        // with a localized message.
        if (_rosterEditInformation == null) {
            throw new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorAddingRosterPlannedTime));
        }

        final RosterPlannedTimeAddDto rosterPlannedTimeAddDto = new RosterPlannedTimeAddDto();
        rosterPlannedTimeAddDto.TaskId = taskId;
        rosterPlannedTimeAddDto.Date = date;

        // One new planned time id per task schedule of the task
        ArrayList<TaskScheduleDefinitionDto> taskSchedules = _rosterEditInformation.getTaskSchedules(taskId);
        if (taskSchedules.size() == 0) {
            throw new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorAddingRosterPlannedTime));
        }
        // One random id per task schedule; a task with 3 schedules gets 3 ids, and only the first
        // is checked after the reload.
        rosterPlannedTimeAddDto.PlannedTimeIds = new UUID[taskSchedules.size()];
        for (int i = 0; i < rosterPlannedTimeAddDto.PlannedTimeIds.length; i++) {
            rosterPlannedTimeAddDto.PlannedTimeIds[i] = UUID.randomUUID();
        }

        TransceiverTask transceiverTask = new TransceiverTask(
                UrlManager.getPlannedTimesOfTask(),
                JsonHelper.getGsonInstance().toJson(rosterPlannedTimeAddDto, RosterPlannedTimeAddDto.class),
                TransceiverTask.HttpAction.POST,
                UUID.randomUUID(),
                true);

        SyncManager.getInstance().addTask(transceiverTask);

        // Setting the initial load date before the invalidation below makes the reload start at
        // the new entry's day.
        requestInitialScroll(date);

        SyncManager.getInstance().processPendingSync();

        // Queued so that, after the next initial load, the first new id is looked up in the
        // repository: found means saved, missing means an error toast.
        synchronized (_afterInitialLoadDelegates) {
            _afterInitialLoadDelegates.add(() -> {
                Context context = PerigonMobileApplication.getInstance();
                if (_repository.getPlannedTime(rosterPlannedTimeAddDto.PlannedTimeIds[0]) == null) {
                    Toast.makeText(context, context.getText(R.string.ErrorProcessAddRosterPlannedTime), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getText(R.string.LabelRosterPlannedTimeSaved), Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Invalidation comes last, after the check is queued, so the initial load it triggers is
        // the one that runs the check.
        invalidateRosterDataSource();
    }

    /**
     * Returns a filled result when the edit information is cached; otherwise the result holds a
     * load function that runs RosterTaskDefinitionsLoadTask. Only a successful response is cached,
     * so after an error a later call loads again.
     */
    public AsyncResult<RosterEditInformation> getRosterEditInformation() {
        AsyncResult<RosterEditInformation> result = new AsyncResult<>();
        if (_rosterEditInformation != null) {
            result.setResult(_rosterEditInformation);
        } else {
            result.setResultLoadFunction(
                    (listener) -> new RosterTaskDefinitionsLoadTask(new AsyncResultListener<RosterEditInformation>() {
                        @Override
                        public void onError(Exception error) {
                            listener.onError(error);
                        }

                        @Override
                        public void onResponse(RosterEditInformation response) {
                            _rosterEditInformation = response;
                            listener.onResponse(response);
                        }
                    }).execute());
        }
        return result;
    }

    /**
     * Delete the given RosterPlannedTime
     *
     * @param rosterListItem The RosterPlannedTime to delete
     * @throws Exception Errors on synchronisation queue
     */
    public void delete(final RosterListItem rosterListItem) throws Exception {
        // The planned time id is used both in the delete URL and as the sync task's id.
        final UUID plannedTimeId = rosterListItem.getPlannedTime().getPlannedTimeId();
        SyncManager.getInstance().addTask(
                new TransceiverTask(
                        UrlManager.getRosterPlannedTime(plannedTimeId),
                        TransceiverTask.HttpAction.DELETE,
                        plannedTimeId,
                        true));

        SyncManager.getInstance().processPendingSync();

        // Inverse of the add check: a planned time missing from the repository after the reload
        // counts as deleted.
        synchronized (_afterInitialLoadDelegates) {
            _afterInitialLoadDelegates.add(() -> {
                Context context = PerigonMobileApplication.getInstance();
                if (_repository.getPlannedTime(rosterListItem.getPlannedTime().getPlannedTimeId()) == null) {
                    Toast.makeText(context, context.getText(R.string.LabelRosterPlannedTimeDeleted), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getText(R.string.LabelRosterPlannedTimeNotDeleted), Toast.LENGTH_SHORT).show();
                }
            });
        }

        requestInitialScroll(rosterListItem.getDate());
        invalidateRosterDataSource();
    }

    /**
     * Keeps the list at the user's current position by making the listener's current scroll date
     * the initial load date; without a listener it only invalidates.
     */
    public void refreshData() {
        if (_rosterViewModelListener != null) {
            requestInitialScroll(_rosterViewModelListener.getCurrentScrollDate());
        }
        invalidateRosterDataSource();
    }

    /**
     * Passes the id on to the factory but does no invalidation here.
     */
    public void setSelectedResource(UUID resourceId, String name) {
        _selectedResourceId = resourceId;
        _selectedResourceName = name;
        _rosterDataSourceFactory.setResourceId(_selectedResourceId);
        if (_rosterViewModelListener != null) {
            _rosterViewModelListener.onSelectedResourceChanged();
        }
    }

    public String getSelectedResourceName() {
        return _selectedResourceName;
    }

    public ResourceSearchResult getResourceSearchResult() {
        return _resourceSearchResult;
    }

    public void setResourceSearchResult(ResourceSearchResult _resourceSearchResult) {
        this._resourceSearchResult = _resourceSearchResult;
    }

    /**
     * @return TRUE if own Roster can be edited.
     */
    public boolean canEditRoster() {
        // Editing needs the modify permission and a selected resource equal to the service user's
        // own; a null selection gives false.
        return (PerigonMobileApplication.getInstance().isAllowedToModifyRoster()
                && _selectedResourceId != null
                && _selectedResourceId.equals(PerigonMobileApplication.getInstance().getServiceUser().getResourceId()));
    }

    /**
     * Bridge between the factory's data sources and the optional UI listener set through
     * setRosterDataSourceListener.
     */
    private final IPageKeyedDataSourceListener _dataSourceListener = new IPageKeyedDataSourceListener() {
        @Override
        public void onInitialLoadStarted() {
            if (_pageKeyedDateListener != null) {
                _pageKeyedDateListener.onInitialLoadStarted();
            }
        }

        @Override
        public void onInitialLoadFailed(CharSequence errorMessage, FunctionR0I0 retryDelegate) {
            if (_pageKeyedDateListener != null) {
                _pageKeyedDateListener.onInitialLoadFailed(errorMessage, retryDelegate);
            }
        }

        @Override
        public void onLoadInitialCompleted() {
            // Delegates show Toasts, so they are posted to the main looper; posting also means
            // they run after this callback returns.
            Handler handler = new Handler(Looper.getMainLooper());
            synchronized (_afterInitialLoadDelegates) {
                for (FunctionR0I0 delegate : _afterInitialLoadDelegates) {
                    handler.post(delegate::invoke);
                }
                // Clearing inside the same lock makes each delegate run once; checks added after
                // this point wait for the next initial load.
                _afterInitialLoadDelegates.clear();
            }

            if (_pageKeyedDateListener != null) {
                _pageKeyedDateListener.onLoadInitialCompleted();
            }
        }

        @Override
        public void onLoadAfterFailed(FunctionR0I0 retryDelegate) {
            if (_pageKeyedDateListener != null) {
                _pageKeyedDateListener.onLoadAfterFailed(retryDelegate);
            }
        }

        @Override
        public void onLoadBeforeFailed(FunctionR0I0 retryDelegate) {
            if (_pageKeyedDateListener != null) {
                _pageKeyedDateListener.onLoadBeforeFailed(retryDelegate);
            }
        }

        @Override
        public void onLoadAfterCompleted() {
            if (_pageKeyedDateListener != null) {
                _pageKeyedDateListener.onLoadAfterCompleted();
            }
        }

        @Override
        public void onLoadBeforeCompleted() {
            if (_pageKeyedDateListener != null) {
                _pageKeyedDateListener.onLoadBeforeCompleted();
            }
        }
    };

    /**
     * Implemented by the roster UI: it receives resource changes and scroll requests and reports
     * its current scroll date for refreshData.
     */
    public interface RosterViewModelListener {
        void onSelectedResourceChanged();

        void onRequestScrollToDate(Date date);

        Date getCurrentScrollDate();
    }
}
