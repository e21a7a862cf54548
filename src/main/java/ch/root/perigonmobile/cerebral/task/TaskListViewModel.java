/*
 * Holds the task list screen state. The client-and-address pair and the date drive a task query.
 * Its result is combined with the status filter and with counts of executed progress reports per
 * care plan task, then turned into rows by TaskItemFactory. The same pair loads customer info,
 * exposed as a formatted name and as an address ID whose arrival starts loading the customer
 * detail. Status changes run as a SetTaskExecutionStatusTask on a background thread and report
 * back through a LiveData of callback events, while the date and client setters skip equal values
 * to avoid reloads.
 */
package ch.root.perigonmobile.cerebral.task;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.progressreport.ProgressReportInputRequest;
import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskId;
import ch.root.perigonmobile.cerebral.task.domainentity.Task;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.customerdata.CustomerDetails;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.type.AddressId;
import ch.root.perigonmobile.data.type.ClientId;
import ch.root.perigonmobile.db.pojo.CerebralCustomerInfo;
import ch.root.perigonmobile.events.EventNavigationItem;
import ch.root.perigonmobile.repository.AppRepository;
import ch.root.perigonmobile.repository.ProgressReportRepository;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.AddressUtil;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.event.CallbackEvent;
import ch.root.perigonmobile.util.livedata.AbsentLiveData;
import ch.root.perigonmobile.util.livedata.DistinctLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.viewmodel.NavigationViewModel;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.joda.time.LocalDate;

/**
 * The view model for the task list.
 */
public final class TaskListViewModel extends NavigationViewModel {

    private static final String TAG = "TaskListViewModel";

    /**
     * A null value, or a pair with a null client, means no client is selected; the task and
     * customer info queries then yield absent data.
     */
    private final MutableLiveData<Pair<ClientId, ch.root.perigonmobile.data.type.AddressId>> _clientAndAddressId = new MutableLiveData<>();

    /**
     * Starts with only pending tasks shown. adjustFilter mutates this set in place, so a set
     * obtained earlier from getFilter changes too.
     */
    private final MutableLiveData<EnumSet<TaskFilter>> _taskFilter = new MutableLiveData<>(EnumSet.of(TaskFilter.SHOW_PENDING));
    private final MutableLiveData<LocalDate> _date = new MutableLiveData<>(LocalDate.now());

    private final TaskRepository _repository;
    private final AppRepository _appRepository;
    private final ProgressReportRepository _progressReportRepository;
    private final ConfigurationProvider _configurationProvider;
    private final PermissionInfoProvider _permissionInfoProvider;
    private final JavaKotlinRealTimeTrackerWrapper _realTimeTracker;
    /**
     * Carries the results of setTaskExecutionStatus: a loading resource when it starts, then a
     * success resource wrapping the callback event for the outcome, errors included.
     */
    private final MutableLiveData<Resource<CallbackEvent<SetTaskExecutionStatusCallback>>>
            _setTaskExecutionStateResource = new MutableLiveData<>();

    /**
     * The list rows, rebuilt whenever the tasks, the filter or the progress report counts change.
     */
    @NonNull
    public final LiveData<Resource<List<BaseItem>>> tasks;

    @Inject
    TaskListViewModel(TaskRepository repository,
                      AppRepository appRepository,
                      ProgressReportRepository progressReportRepository,
                      ConfigurationProvider configurationProvider,
                      PermissionInfoProvider permissionInfoProvider,
                      JavaKotlinRealTimeTrackerWrapper realTimeTracker) {

        _repository = repository;
        _appRepository = appRepository;
        _progressReportRepository = progressReportRepository;
        _configurationProvider = configurationProvider;
        _permissionInfoProvider = permissionInfoProvider;
        _realTimeTracker = realTimeTracker;

        // Re-queries tasks whenever the client-and-address pair or the date changes; only the
        // client ID and the date reach the query.
        LiveData<Resource<List<Task>>> unfilteredTasks = Transformations.switchMap(
                LiveDataUtils.aggregate(_clientAndAddressId, _date),
                input -> {
            // Here input.first is the client/address pair and input.second the date; without a
            // client the source becomes absent.
            if (input == null || input.first == null || input.first.first == null) {
                return AbsentLiveData.create();
            }

            return _repository.getTasks(input.first.first.asUuid(), input.second);
        });

        // Combines three sources: the raw tasks, the filter, and the executed progress report
        // counts fetched for the tasks just loaded.
        this.tasks = Transformations.map(
                LiveDataUtils.aggregate(
                        unfilteredTasks,
                        _taskFilter,
                        Transformations.switchMap(
                                unfilteredTasks,
                                taskResource -> {
                                    if (ResourceUtils.isSuccessAndHasData(taskResource)) {
                                        // Maps each care plan task ID to its last update time.
                                        // Distinct drops repeated care plan task objects shared by
                                        // several tasks, since toMap rejects duplicate keys.
                                        var carePlanTaskIdMap = taskResource.data
                                                .stream()
                                                .map(Task::getCarePlanTask)
                                                .distinct()
                                                .collect(Collectors.toMap(
                                                        CarePlanTask::getCarePlanTaskId,
                                                        CarePlanTask::getLastUpdateDateTime));

                                        return _progressReportRepository.getCountOfExecutedProgressReportsByCarePlanTaskId(carePlanTaskIdMap);
                                    }

                                    // No counts are fetched until the tasks load successfully with
                                    // data; mapTaskItems treats a missing count map as empty.
                                    return AbsentLiveData.create();
                                })),
                input -> mapTaskItems(input.first, input.second, input.third));

        // Keeps customer info only when its load succeeded with data, otherwise null, which
        // mapCustomerInfo turns into an empty string.
        LiveData<CerebralCustomerInfo> customerInfo = Transformations.map(
                Transformations.switchMap(_clientAndAddressId, input -> {
                    if (input == null || input.first == null) {
                        return AbsentLiveData.create();
                    } else {
                        return repository.getCustomerInfo(
                                input.first.asUuid(),
                                ObjectUtils.tryGet(input.second, id -> id.value));
                    }
                }),
                input -> ResourceUtils.isSuccessAndHasData(input) ? input.data : null);

        this.customerInfo = DistinctLiveData.wrapOne(Transformations.map(
                customerInfo,
                TaskListViewModel::mapCustomerInfo));

        // The mapping has a side effect: each emitted non-null address ID starts loading that
        // customer's detail.
        this.customerAddressId = DistinctLiveData.wrapOne(Transformations.map(
                customerInfo,
                info -> {

            UUID clientAddressId = ObjectUtils.tryGet(info, CerebralCustomerInfo::getClientAddressId);
            if (clientAddressId != null) {
                loadCustomerDetail(clientAddressId);
            }
            return clientAddressId;
        }));
    }

    @NonNull
    public final LiveData<String> customerInfo;

    @NonNull
    public final LiveData<UUID> customerAddressId;

    /**
     * The response handler does nothing. A failure is only logged as a warning with the address
     * ID, so the screen is not told.
     */
    private static void loadCustomerDetail(UUID clientAddressId) {
        CustomerData.getInstance().loadCustomerDetail(clientAddressId, new AsyncResultListener<CustomerDetails>() {
            @Override
            public void onError(Exception e) {
                LogT.w(
                        TAG,
                        "Couldn't load the customer detail for the address ID: '" + clientAddressId + "'. " +
                        "Detail information: " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(CustomerDetails response) {
            }
        });
    }

    /**
     * Sets the pair only when it differs, because each setValue re-runs both switchMaps and
     * reloads tasks and customer info. A null client clears an existing selection. With nothing
     * selected yet, it stores a pair with a null client, which the queries also treat as no
     * client.
     */
    void setClientIdAndAddressId(ClientId clientId, ch.root.perigonmobile.data.type.AddressId addressId) {

        Pair<ClientId, AddressId> clientAddressId = _clientAndAddressId.getValue();

        if (clientId == null && clientAddressId != null) {
            _clientAndAddressId.setValue(null);
        } else if (clientAddressId == null ||
                !Objects.equals(clientId, clientAddressId.first) ||
                !Objects.equals(addressId, clientAddressId.second)) {

            _clientAndAddressId.setValue(new Pair<>(clientId, addressId));
        }
    }

    /**
     * Null when no client is selected.
     */
    public UUID getClientId() {

        Pair<ClientId, AddressId> clientAddressId = _clientAndAddressId.getValue();
        if (clientAddressId == null || clientAddressId.first == null) {
            return null;
        }

        return clientAddressId.first.asUuid();
    }

    /**
     * Passes a null client ID to the tracker when no client is selected.
     */
    public boolean isCurrentlyTrackingTimeForCustomer() {
        return _realTimeTracker.isCurrentlyTrackingForClient(getClientId());
    }

    public boolean shouldShowImportantNotesCard() {
        return _permissionInfoProvider.hasNursingHomeSpecialPermission();
    }

    /**
     * Must run on the main thread, because the loading state uses setValue. The task then runs on
     * a new thread, which is why its callbacks go through postValue.
     */
    void setTaskExecutionStatus(UUID clientId,
                                AssignmentTaskId taskId,
                                CarePlanTaskExecutionStatus executionStatus,
                                boolean reasonRequired) {

        _setTaskExecutionStateResource.setValue(Resource.createLoading(null));

        SetTaskExecutionStatusTask task = new SetTaskExecutionStatusTask(
                new SetTaskExecutionStatusCommand(
                        ClientId.fromUuid(clientId),
                        taskId,
                        executionStatus,
                        reasonRequired),
                _appRepository.getCurrentUserAddress(),
                _repository,
                resourceProvider);

        task.setCallback(new SetTaskExecutionStatusCallback() {
            @Override
            public void onSuccess(AssignmentTaskId assignmentTaskId,
                                  CarePlanTaskExecutionStatus carePlanTaskExecutionStatus) {

                postSetTaskResult(callback -> callback.onSuccess(assignmentTaskId, carePlanTaskExecutionStatus));
            }

            @Override
            public void onError(AssignmentTaskId assignmentTaskId, String errorMessage) {
                postSetTaskResult(callback -> callback.onError(assignmentTaskId, errorMessage));
            }

            @Override
            public void onProgressReportRequired(ProgressReportInputRequest request) {
                postSetTaskResult(callback -> callback.onProgressReportRequired(request));
            }
        });

        // run async.
        (new Thread(task)).start();
    }

    /**
     * Each outcome, errors included, becomes a success resource wrapping a CallbackEvent whose
     * executor calls the matching SetTaskExecutionStatusCallback method on the observer's
     * callback.
     */
    private void postSetTaskResult(CallbackEvent.CallbackExecutor<SetTaskExecutionStatusCallback> callbackExecutor) {
        _setTaskExecutionStateResource.postValue(
                Resource.createSuccess(
                        new CallbackEvent<>(callbackExecutor)));
    }

    LiveData<Resource<CallbackEvent<SetTaskExecutionStatusCallback>>> getSetTaskExecutionStateResource() {
        return _setTaskExecutionStateResource;
    }

    // update the navigation item
    void updateNavigationItem(NavigationItem navigationItem) {
        eventBus.post(new EventNavigationItem(navigationItem));
    }

    /**
     * Uses the same permission that enables the not-done action in mapTaskItems.
     */
    boolean canFilterByAllStatus() {
        return _permissionInfoProvider.hasNursingHomeSpecialPermission();
    }

    /**
     * Never returns null: it falls back to an empty set, which getTasks turns into no visible
     * tasks. When a set is held, the same instance is returned.
     */
    @NonNull
    EnumSet<TaskFilter> getFilter() {
        EnumSet<TaskFilter> taskFilter = _taskFilter.getValue();

        return taskFilter == null
                ? EnumSet.noneOf(TaskFilter.class)
                : taskFilter;
    }

    /**
     * No equality check: setting the same set still notifies observers and rebuilds the rows,
     * which adjustFilter depends on after mutating the set in place.
     */
    void setFilter(EnumSet<TaskFilter> filter) {
        _taskFilter.setValue(filter);
    }

    /**
     * Example: from {SHOW_PENDING}, adjustFilter(SHOW_DONE, true) yields {SHOW_PENDING,
     * SHOW_DONE}. Disabling a filter that is not present leaves the set unchanged but still
     * publishes it again.
     */
    void adjustFilter(TaskFilter taskFilter, boolean enabled) {

        EnumSet<TaskFilter> taskFilters = _taskFilter.getValue();

        if (taskFilters == null) {
            taskFilters = EnumSet.noneOf(TaskFilter.class);
        }

        if (enabled) {
            taskFilters.add(taskFilter);
        } else {
            taskFilters.remove(taskFilter);
        }

        setFilter(taskFilters);
    }

    /**
     * Each constant adds execution statuses in getTasks; SHOW_PENDING covers both NONE and
     * PENDING.
     */
    enum TaskFilter {
        SHOW_PENDING,
        SHOW_DONE,
        SHOW_NOT_DONE,
    }

    /**
     * An equal date is ignored, so the task query is not run again.
     */
    void setDate(LocalDate date) {

        if (!Objects.equals(date, _date.getValue())) {
            _date.setValue(date);
        }
    }

    LiveData<LocalDate> getDate() {
        return _date;
    }

    /**
     * Null customer info gives an empty string; otherwise the formal name with address number is
     * flattened to plain text.
     */
    private static String mapCustomerInfo(CerebralCustomerInfo customerInfo) {
        return customerInfo != null
                ? AddressUtil.getSimpleFormalNameAsSpannable(
                        customerInfo.getFirstName(),
                        customerInfo.getLastName(),
                        customerInfo.getAddressNumber()).toString()
                : "";
    }

    /**
     * Builds rows only for successful, non-empty data. Loading, error or empty results keep their
     * status and message but carry an empty row list. Icons follow the configuration flag, and the
     * not-done action follows the nursing home permission.
     */
    private Resource<List<BaseItem>> mapTaskItems(Resource<List<Task>> tasks,
                                                  EnumSet<TaskFilter> filter,
                                                  Map<UUID, Integer> localProgressReportCountMap) {
        List<BaseItem> viewItems = new ArrayList<>();

        if (ResourceUtils.isSuccessAndIsNotEmpty(tasks)) {

            TaskItemFactory converter = new TaskItemFactory(
                    resourceProvider,
                    _configurationProvider.isIbbClarificationSummaryActive(),
                    _permissionInfoProvider.hasNursingHomeSpecialPermission());

            List<Task> filteredTasks = getTasks(tasks.data, filter);

            viewItems.addAll(converter.createTaskItems(filteredTasks, localProgressReportCountMap != null ? localProgressReportCountMap : Collections.emptyMap()));
        }

        return new Resource<>(tasks.status, tasks.message, viewItems);
    }

    /**
     * Example: {SHOW_DONE, SHOW_NOT_DONE} keeps EXECUTED and NOT_EXECUTED tasks, and an empty
     * filter keeps none. A status other than NONE, PENDING, EXECUTED or NOT_EXECUTED never passes.
     */
    @NonNull
    private static List<Task> getTasks(List<Task> unfilteredTasks, EnumSet<TaskFilter> taskFilters) {
        EnumSet<CarePlanTaskExecutionStatus> selectedFilter = EnumSet.noneOf(CarePlanTaskExecutionStatus.class);
        if (taskFilters.contains(TaskFilter.SHOW_PENDING)) {
            selectedFilter.add(CarePlanTaskExecutionStatus.NONE);
            selectedFilter.add(CarePlanTaskExecutionStatus.PENDING);
        }
        if (taskFilters.contains(TaskFilter.SHOW_DONE)) {
            selectedFilter.add(CarePlanTaskExecutionStatus.EXECUTED);
        }
        if (taskFilters.contains(TaskFilter.SHOW_NOT_DONE)) {
            selectedFilter.add(CarePlanTaskExecutionStatus.NOT_EXECUTED);
        }

        return unfilteredTasks.stream()
                .filter(item -> selectedFilter.contains(item.getExecutionStatus()))
                .collect(Collectors.toList());
    }

    /**
     * Does nothing when no client is selected; otherwise it passes the current user's address ID
     * along with the IDs.
     */
    void refreshCarePlanTaskPlannedTimeStatusWithCurrentProgressReportData(UUID carePlanTaskId, UUID plannedTimeId) {
        UUID clientId = getClientId();
        if (clientId != null) {
            _repository.refreshCarePlanTaskPlannedTimeStatusWithCurrentProgressReportData(
                    ClientId.fromUuid(clientId),
                    carePlanTaskId,
                    plannedTimeId,
                    _appRepository.getCurrentUserAddressId());
        }
    }

    /**
     * Null IDs are ignored rather than handed to the tracker.
     */
    void addToRealTimeTracking(UUID carePlanTaskId, UUID plannedTimeId) {
        if (carePlanTaskId != null && plannedTimeId != null) {
            _realTimeTracker.add(carePlanTaskId, plannedTimeId);
        }
    }

    /**
     * Like adding, nothing happens unless both IDs are set.
     */
    void removeFromRealTimeTracking(UUID carePlanTaskId, UUID plannedTimeId) {
        if (carePlanTaskId != null && plannedTimeId != null) {
            _realTimeTracker.remove(carePlanTaskId, plannedTimeId);
        }
    }
}
