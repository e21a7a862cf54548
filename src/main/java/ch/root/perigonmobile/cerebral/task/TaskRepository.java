/*
 * Builds a client's task list for one day and reads and writes each task's execution status.
 * getTasks joins three LiveData sources: stored assignments refreshed from the schedule service,
 * the care plan, and the progress reports. createTasks folds these into one Resource, whose status
 * follows the assignments first and the care plan second. The status methods reach the
 * ProgressReportData singleton through runOnMainThread and hand callers a Future. getCustomerInfo
 * stands apart: it stores the customer's address and client row when none is held locally.
 */
package ch.root.perigonmobile.cerebral.task;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.care.progressreport.ProgressReportData;
import ch.root.perigonmobile.care.progressreport.ProgressReportStatusUpdateParameter;
import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskId;
import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskInfo;
import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskStatus;
import ch.root.perigonmobile.cerebral.task.domainentity.Task;
import ch.root.perigonmobile.cerebral.task.domainentity.TaskCreator;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.customerdata.CustomerDetails;
import ch.root.perigonmobile.dao.ScheduleDao;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.data.entity.ProgressReportGroup;
import ch.root.perigonmobile.data.enumeration.DegreeOfHelplessness;
import ch.root.perigonmobile.data.enumeration.Visibility;
import ch.root.perigonmobile.data.type.ClientId;
import ch.root.perigonmobile.db.AddressDao;
import ch.root.perigonmobile.db.ClientDao;
import ch.root.perigonmobile.db.entity.Client;
import ch.root.perigonmobile.db.pojo.CerebralCustomerInfo;
import ch.root.perigonmobile.redesignadapter.BaseDataProxyLiveData;
import ch.root.perigonmobile.redesignadapter.ProgressReportDataAdapter;
import ch.root.perigonmobile.redesignadapter.executors.CarePlanDataLoadExecutor;
import ch.root.perigonmobile.util.NetworkBoundResource;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.Resource;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

/**
 * Tasks of nursing home customers: the customer's schedule (GET v2.0/schedule/{resourceId}) is
 * stored locally and combined with the care plan and the progress reports, which carry the
 * execution status of each task.
 */
public final class TaskRepository {

    /**
     * Remote calls for the day's schedule and for customer details.
     */
    private final CerebralDataService _cerebralDataService;
    /**
     * Stores the assignments of a fetched schedule.
     */
    private final AssignmentDbModifier _assignmentDbModifier;
    /**
     * Local reads of the customer's resource id, the day's assignment infos and the customer info.
     */
    private final CerebralTaskDao _cerebralTaskDao;
    /**
     * Receives the planned-time status derived from a progress report.
     */
    private final ScheduleDao _scheduleDao;
    private final ResourceProvider _resourceProvider;
    private final AddressDao _addressDao;
    private final ClientDao _clientDao;
    /**
     * Bound to the main looper at construction, so the repository can be built on any thread;
     * runOnMainThread posts through it.
     */
    private final Handler _mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    TaskRepository(CerebralDataService cerebralDataService,
                   AssignmentDbModifier assignmentDbModifier,
                   CerebralTaskDao cerebralTaskDao,
                   ScheduleDao scheduleDao,
                   ResourceProvider resourceProvider,
                   AddressDao addressDao,
                   ClientDao clientDao) {
        _cerebralDataService = cerebralDataService;
        _assignmentDbModifier = assignmentDbModifier;
        _cerebralTaskDao = cerebralTaskDao;
        _scheduleDao = scheduleDao;
        _resourceProvider = resourceProvider;
        _addressDao = addressDao;
        _clientDao = clientDao;
    }

    /**
     * Tasks of the client on the given day. The schedule is fetched once per call when the
     * customer's resource is known; the stored assignments are shown meanwhile.
     */
    LiveData<Resource<List<Task>>> getTasks(UUID clientId, LocalDate date) {
        // Joda's LocalDate.toInterval spans from the start of this day to the start of the next
        // one in the default time zone; both ends bound the schedule request.
        Interval day = date.toInterval();

        // distinct, because saving the schedule touches the client table and re-emits the same id.
        LiveData<Resource<List<AssignmentTaskInfo>>> assignmentTasks = Transformations.switchMap(
                Transformations.distinctUntilChanged(_cerebralTaskDao.findCustomerResourceOfClient(clientId)),
                resourceId -> loadAssignmentTasks(clientId, resourceId, day));

        // A care plan already held in CarePlanData is wrapped in a constant LiveData; only when
        // none is held is a loader started.
        CarePlan cachedCarePlan = CarePlanData.getInstance().getCarePlan(clientId);
        LiveData<ApiResponse<CarePlan>> carePlan = cachedCarePlan == null
                ? new CarePlanDataLoadExecutor(clientId).execute()
                : ConstantLiveData.create(ApiResponse.createSuccess(cachedCarePlan));

        // Emitted again on every change of the progress reports, so a status set is read back.
        LiveData<ApiResponse<List<ProgressReport>>> progressReports = Transformations.switchMap(
                new ProgressReportDataAdapter().load(clientId, date),
                response -> new BaseDataProxyLiveData.Default<ApiResponse<List<ProgressReport>>>(ProgressReportData.getInstance()) {
                    // Returns the captured response unchanged; each re-emission makes createTasks
                    // query ProgressReportData again, and that query is where updated statuses
                    // come from.
                    @Override
                    protected ApiResponse<List<ProgressReport>> fetchValue() {
                        return response;
                    }

                    @Override
                    protected boolean shouldReFetchValue(String token, Collection<?> modifiedObjects) {
                        // Any modification reported to the proxy triggers a re-emission, whatever
                        // its token or objects.
                        return true;
                    }
                });

        // The three latest values arrive in order as first, second and third; createTasks accepts
        // null for each of them.
        return Transformations.map(
                LiveDataUtils.aggregate(assignmentTasks, carePlan, progressReports),
                input -> createTasks(clientId, input.first, input.second, input.third));
    }

    /**
     * resourceId is null while the customer's resource is unknown; fetching is requested only once
     * it is set, because the schedule request needs it.
     */
    private LiveData<Resource<List<AssignmentTaskInfo>>> loadAssignmentTasks(UUID clientId, @Nullable UUID resourceId, Interval day) {
        return new NetworkBoundResource<List<AssignmentTaskInfo>, ScheduleResponse>() {
            @Override
            protected boolean shouldFetch(@Nullable List<AssignmentTaskInfo> data) {
                return resourceId != null;
            }

            @Override
            protected LiveData<List<AssignmentTaskInfo>> loadFromDevice() {
                return _cerebralTaskDao.findAssignmentTaskInformation(clientId, day);
            }

            @Override
            protected void saveCallResult(@NonNull ScheduleResponse response) {
                // A response without assignments leaves the stored ones as they are.
                if (response.assignments != null) {
                    _assignmentDbModifier.saveAssignmentDto(response.assignments);
                }
            }

            @Override
            protected LiveData<ApiResponse<ScheduleResponse>> createCall() {
                return _cerebralDataService.getSchedule(resourceId, day.getStart(), day.getEnd());
            }
        }.getAsLiveData();
    }

    private Resource<List<Task>> createTasks(UUID clientId,
                                             Resource<List<AssignmentTaskInfo>> assignmentTasks,
                                             ApiResponse<CarePlan> carePlan,
                                             ApiResponse<List<ProgressReport>> progressReports) {
        // A null Resource, or one without data, gives no infos, and the task list becomes empty.
        List<AssignmentTaskInfo> infos = assignmentTasks == null ? null : assignmentTasks.data;

        // Without loaded progress reports the map stays null and the tasks count as executed.
        Map<AssignmentTaskId, CarePlanTaskExecutionStatus> statusMap = null;
        // The status lookup runs only after a successful progress report response and with known
        // infos, and it asks for every pair of assignment id and care plan task id.
        if (progressReports != null && progressReports.successful && infos != null) {
            statusMap = ProgressReportData.getInstance().getMostRecentCarePlanTaskExecutionStatus(
                    clientId,
                    Aggregate.of(infos)
                            .map(info -> new AssignmentTaskId(info.getAssignmentId(), info.getCarePlanTaskId()))
                            .toList());
        }

        List<Task> tasks = infos == null
                ? Collections.emptyList()
                : new TaskCreator(infos, statusMap, _resourceProvider).createTasks();

        // The status is chosen in order: loading, then assignment error, then care plan error,
        // then success, and each result carries the tasks built so far. Example: assignments
        // loaded but care plan failed yields an error with the care plan's message and the full
        // task list. A failed progress report response never causes an error; it only leaves
        // statusMap null.
        if (assignmentTasks == null || assignmentTasks.isLoading()) {
            return Resource.createLoading(tasks);
        }
        if (assignmentTasks.isError()) {
            return Resource.createError(assignmentTasks.message, tasks);
        }
        // A null care plan response is not an error; only the care plan's success flag and message
        // matter in this method.
        if (carePlan != null && !carePlan.successful) {
            return Resource.createError(carePlan.errorMessage, tasks);
        }
        return Resource.createSuccess(tasks);
    }

    /**
     * Name and address of the client; the customer details are fetched when the client is not
     * stored yet.
     */
    LiveData<Resource<CerebralCustomerInfo>> getCustomerInfo(UUID clientId, @Nullable UUID addressId) {
        return new NetworkBoundResource<CerebralCustomerInfo, CustomerDetails>() {
            @Override
            protected boolean shouldFetch(@Nullable CerebralCustomerInfo data) {
                // Fetches only when nothing is stored for the client and an address id is given,
                // since the request is keyed by that id.
                return data == null && addressId != null;
            }

            @Override
            protected LiveData<CerebralCustomerInfo> loadFromDevice() {
                return _cerebralTaskDao.findCustomerInfo(clientId);
            }

            @Override
            protected void saveCallResult(@NonNull CustomerDetails response) {
                // The address is stored only when the details carry one; it is converted to the
                // db.entity type, which is named in full because data.entity.Address is imported.
                if (response.getAddress() != null) {
                    _addressDao.insertOrUpdate(new ch.root.perigonmobile.db.entity.Address[]{
                            ch.root.perigonmobile.db.entity.Address.fromAddress(response.getAddress())});
                }
                // The client row is written in any case, linking the client to the requested
                // address id with an unknown degree of helplessness.
                _clientDao.updateOrInsertClient(new Client[]{
                        new Client(clientId, addressId, DegreeOfHelplessness.UNKNOWN)});
            }

            @Override
            protected LiveData<ApiResponse<CustomerDetails>> createCall() {
                return _cerebralDataService.getCustomerDetails(addressId);
            }
        }.getAsLiveData();
    }

    /**
     * The status the author gave the task, taken from the author's latest progress report on it.
     */
    Future<AssignmentTaskStatus> getAssignmentTaskStatusAsync(ClientId clientId,
                                                              UUID authorAddressId,
                                                              AssignmentTaskId assignmentTaskId) {
        // The lookup runs on the main thread; the Future yields null when the author has no report
        // on this task.
        return runOnMainThread(() -> {
            ProgressReport progressReport = ProgressReportData.getInstance().getCarePlanTaskExecutionStatusOfAuthor(
                    clientId.asUuid(), assignmentTaskId.getTaskId(), assignmentTaskId.getAssignmentId(), authorAddressId);

            // Any status other than EXECUTED maps to not executed.
            return progressReport == null ? null : new AssignmentTaskStatus(
                    progressReport.getProgressReportId(),
                    assignmentTaskId.getAssignmentId(),
                    assignmentTaskId.getTaskId(),
                    progressReport.getCarePlanTaskExecutionStatus() == CarePlanTaskExecutionStatus.EXECUTED,
                    authorAddressId);
        });
    }

    /**
     * Writes the status as an invisible progress report of the author: the author's existing
     * report on the task is updated, otherwise a new one is created.
     *
     * @return {@code true} when the report was written.
     */
    Future<Boolean> setTaskExecutionStatusAsync(ClientId clientId,
                                                Address authorAddress,
                                                AssignmentTaskId assignmentTaskId,
                                                CarePlanTaskExecutionStatus status,
                                                String text,
                                                boolean important) {
        return runOnMainThread(() -> {
            UUID carePlanTaskId = assignmentTaskId.getTaskId();
            UUID plannedTimeId = assignmentTaskId.getAssignmentId();
            ProgressReportDataAdapter dataAdapter = new ProgressReportDataAdapter();

            // The author's report for the same care plan task and planned time decides between
            // updating and creating.
            ProgressReport existing = ProgressReportData.getInstance().getCarePlanTaskExecutionStatusOfAuthor(
                    clientId.asUuid(), carePlanTaskId, plannedTimeId, authorAddress.getAddressId());

            ApiResponse<Void> response;
            if (existing != null) {
                // The update changes only the status; text and important are used only when a new
                // report is created.
                response = dataAdapter.updateProgressReport(
                        existing.getProgressReportId(),
                        new ProgressReportStatusUpdateParameter(carePlanTaskId, plannedTimeId, status),
                        Visibility.INVISIBLE);
            } else {
                CarePlanTask carePlanTask = CarePlanData.getInstance().getCarePlanTask(carePlanTaskId);
                // Wound tasks go to the wound group; any other task, or one not found in
                // CarePlanData, goes to the care group.
                UUID groupId = carePlanTask != null && CarePlanData.isWoundTask(carePlanTask)
                        ? ProgressReportGroup.GROUP_ID_WOUND
                        : ProgressReportGroup.GROUP_ID_CARE;

                // A new report gets a random id and an undefined condition change type, and is
                // stored invisible, like an updated one.
                response = dataAdapter.createProgressReport(new ProgressReport(
                        UUID.randomUUID(),
                        clientId.asUuid(),
                        text,
                        ProgressReport.PatientConditionChangeType.Undefined,
                        authorAddress,
                        null,
                        important,
                        dataAdapter.getCarePlanTaskLookup(carePlanTaskId),
                        plannedTimeId,
                        status,
                        Visibility.INVISIBLE,
                        dataAdapter.getGroupLookup(groupId)));
            }

            // Reports only the success flag of whichever adapter call was made.
            return response.successful;
        });
    }

    /**
     * Sets the status of the planned care plan task from the author's latest progress report on
     * it. Nothing changes when the author has no such report.
     */
    void refreshCarePlanTaskPlannedTimeStatusWithCurrentProgressReportData(ClientId clientId,
                                                                          UUID carePlanTaskId,
                                                                          UUID plannedTimeId,
                                                                          UUID authorAddressId) {
        // The Future is not kept, so a caller off the main thread returns at once, before the
        // status is saved.
        runOnMainThread(() -> {
            ProgressReport progressReport = ProgressReportData.getInstance().getCarePlanTaskExecutionStatusOfAuthor(
                    clientId.asUuid(), carePlanTaskId, plannedTimeId, authorAddressId);

            if (progressReport != null) {
                // The planned time entry reuses the report id and converts the report's execution
                // status into a planned-time status.
                _scheduleDao.saveCarePlanTaskPlannedTime(CarePlanTaskPlannedTime.create(
                        progressReport.getProgressReportId(),
                        carePlanTaskId,
                        plannedTimeId,
                        CarePlanTaskPlannedTimeStatus.fromCarePlanTaskExecutionStatus(progressReport.getCarePlanTaskExecutionStatus())));
            }
            // Nothing to return; null satisfies the Callable.
            return null;
        });
    }

    /**
     * The progress report data lives on the main thread; callers on other threads wait on the
     * returned future.
     */
    private <T> Future<T> runOnMainThread(Callable<T> callable) {
        FutureTask<T> task = new FutureTask<>(callable);
        // On the main thread the task runs at once, so the returned future is already done;
        // posting it instead would leave a main-thread caller blocked in get() on a task queued
        // behind itself.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            // Otherwise the task runs when the main looper reaches it; an exception from the
            // callable is kept in the FutureTask and rethrown by get() as an ExecutionException.
            _mainHandler.post(task);
        }
        return task;
    }
}
