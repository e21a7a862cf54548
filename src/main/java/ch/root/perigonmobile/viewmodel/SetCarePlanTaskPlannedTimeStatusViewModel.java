/*
 * Drives a change of one care plan task's status for one planned time, from init through to a
 * COMPLETED state. init builds LiveData chains for the customer, the care plan task, the planned
 * time and the link between task and planned time. For a visible change it then asks the view,
 * through events, for a new progress report or a reevaluation of an existing one, and commits only
 * when continueWithProgressReportAsync is called. For INVISIBLE it commits at once and writes an
 * invisible progress report itself. After a successful commit of an optional task set to DONE, a
 * service is added to the planned time's work report group on a worker thread, and a failure there
 * restores the status read before the commit.
 */
package ch.root.perigonmobile.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.care.progressreport.ProgressReportStatusUpdateParameter;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.data.entity.ProgressReportGroup;
import ch.root.perigonmobile.data.enumeration.Visibility;
import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.repository.CarePlanRepository;
import ch.root.perigonmobile.repository.ProgressReportRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.livedata.SingleLiveEvent;
import ch.root.perigonmobile.util.vo.PlannedTimeUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.CustomerIdentity;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Status;
import ch.root.perigonmobile.vo.tuple.Triplet;
import ch.root.perigonmobile.workreport.workreportmodifier.AddMissingServiceResult;
import ch.root.perigonmobile.workreport.workreportmodifier.WorkReportGroupModifier;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.joda.time.LocalDate;

/**
 * Moves from BLANK to INITIALIZED in init and to COMPLETED only through complete(). No code moves
 * it back, so each instance handles a single status change.
 */
public class SetCarePlanTaskPlannedTimeStatusViewModel extends BaseViewModel {

    private static final String TAG = "SetCarePlanTaskPlannedTimeStatusViewModel";

    /**
     * Repositories and helpers are injected once and shared by every LiveData chain and callback
     * below.
     */
    private final ScheduleRepository _scheduleRepository;
    private final ProgressReportRepository _progressReportRepository;
    private final CarePlanRepository _carePlanRepository;
    private final WorkReportRepository _workReportRepository;
    private final WorkReportGroupModifier _workReportGroupModifier;
    private final ResourceProvider _resourceProvider;

    /**
     * These chains are built in init. They stay null before it, so the private helpers that read
     * them need init to have run first.
     */
    private LiveData<CustomerIdentity> _customerIdentity;
    private LiveData<CarePlanTask> _carePlanTask;
    private LiveData<CarePlanTaskPlannedTime> _carePlanTaskPlannedTime;
    private LiveData<PlannedTime> _plannedTime;

    /**
     * These copies of the init arguments are read later by callbacks that run after init has
     * returned.
     */
    private UUID _carePlanTaskId;
    private UUID _plannedTimeId;
    private CarePlanTaskPlannedTimeStatus _carePlanTaskPlannedTimeStatus;
    /**
     * Decides the path in evaluateCarePlanTaskPlannedTimeStatusAsync: INVISIBLE commits at once,
     * and any other value, null included, goes through a progress report first.
     */
    private Visibility _visibility;
    /**
     * Only when this is true does a successful commit go on to change the work report group.
     */
    private boolean _isTaskOptional;

    /**
     * Events the view reacts to. The first two ask for a progress report to be written or
     * reevaluated, and the third asks for a product to be picked before the service can be added.
     */
    private final SingleLiveEvent<Triplet<CustomerIdentity, String, UUID>> _newProgressReportRequired = new SingleLiveEvent<>();
    private final SingleLiveEvent<Pair<UUID, String>> _reevaluationOfProgressReportRequired = new SingleLiveEvent<>();
    private final SingleLiveEvent<Pair<List<ProductInfo>, ProductSelectionCompanionObject>> _productSelectionRequired = new SingleLiveEvent<>();
    private final MutableLiveData<State> _state = new MutableLiveData<>();

    @Inject
    SetCarePlanTaskPlannedTimeStatusViewModel(ScheduleRepository scheduleRepository,
            ProgressReportRepository progressReportRepository,
            CarePlanRepository carePlanRepository,
            WorkReportRepository workReportRepository,
            WorkReportGroupModifier workReportGroupModifier,
            ResourceProvider resourceProvider) {

        // Set before anything else, because init treats BLANK as "not yet initialized".
        _state.setValue(State.BLANK);
        _scheduleRepository = scheduleRepository;
        _progressReportRepository = progressReportRepository;
        _carePlanRepository = carePlanRepository;
        _workReportRepository = workReportRepository;
        _workReportGroupModifier = workReportGroupModifier;
        _resourceProvider = resourceProvider;
    }

    public void init(UUID carePlanTaskId, boolean isTaskOptional, UUID plannedTimeId, CarePlanTaskPlannedTimeStatus newStatus, Visibility visibility) {
        // Guards against a second init, for example after the view is recreated. Since nothing
        // sets BLANK again, a later call does nothing.
        if (_state.getValue() != State.BLANK) {
            return;
        }

        _state.setValue(State.INITIALIZED);

        //Prepare
        _carePlanTaskId = carePlanTaskId;
        _plannedTimeId = plannedTimeId;
        _carePlanTaskPlannedTimeStatus = newStatus;
        _visibility = visibility;
        _isTaskOptional = isTaskOptional;

        //Initialize data
        _customerIdentity = provideCustomerIdentity(plannedTimeId);
        // The care plan task depends on the customer's client id, so it is rebuilt whenever the
        // customer identity emits.
        _carePlanTask = Transformations.switchMap(_customerIdentity, customerIdentity -> provideCarePlanTask(_carePlanTaskId, customerIdentity));
        _plannedTime = providePlannedTime(_plannedTimeId);
        _carePlanTaskPlannedTime = provideCarePlanTaskPlannedTime(_carePlanTaskId, _plannedTimeId);

        // Needs every chain above to exist already, since the evaluation subscribes to them.
        evaluateCarePlanTaskPlannedTimeStatusAsync();
    }

    /**
     * Unwraps a Resource. Errors are logged, and the callback gets the data only when the status
     * is in validStatus. With SUCCESS and ERROR, a LOADING emission is dropped, while an ERROR
     * still passes on whatever data it carries, possibly null.
     */
    private static <T> void stripResource(@Nullable Resource<T> resource, EnumSet<Status> validStatus, FunctionR0I1<T> processResource) {
        if (resource != null) {
            if (ResourceUtils.isError(resource)) {
                LogT.e(TAG, "stripResource -> " + resource.message);
            }

            if (validStatus.contains(resource.status)) {
                processResource.invoke(resource.data);
            }
        }
    }

    private void commitCarePlanTaskPlannedTimeStatusAsync(UUID carePlanTaskId, UUID plannedTimeId, UUID carePlanTaskPlannedTimeId, CarePlanTaskPlannedTimeStatus newStatus) {
        // Read before the write so it can be restored later. When no link exists yet, the default
        // is PENDING. Example: PENDING set to DONE with no work report group found is rolled back
        // to PENDING.
        CarePlanTaskPlannedTimeStatus initialStatus = getCarePlanTaskPlannedTimeStatus(plannedTimeId, carePlanTaskId);
        LiveData<Resource<CarePlanTaskPlannedTime>> setStatusLiveData = _scheduleRepository.setCarePlanTaskPlannedTimeStatus(carePlanTaskId, plannedTimeId, newStatus, carePlanTaskPlannedTimeId);
        registerPendingProcess(setStatusLiveData);

        new ResourceUtils.AsyncResultHandler<>(setStatusLiveData, resStatus -> {
            // A failed commit, or a commit for a task that is not optional, ends here without
            // touching work reports.
            boolean updateWorkReportGroup = ResourceUtils.isSuccess(resStatus) && _isTaskOptional;
            if (updateWorkReportGroup) {
                modifyWorkReport(newStatus, initialStatus, plannedTimeId, carePlanTaskId, carePlanTaskPlannedTimeId);
            } else {
                complete();
            }
        });
    }

    private CarePlanTaskPlannedTimeStatus getCarePlanTaskPlannedTimeStatus(UUID plannedTimeId, UUID carePlanTaskId) {
        return ObjectUtils.tryGet(_scheduleRepository.getCarePlanTaskPlannedTime(plannedTimeId, carePlanTaskId),
                CarePlanTaskPlannedTime::getCarePlanTaskPlannedTimeStatus, CarePlanTaskPlannedTimeStatus.PENDING);
    }

    private void modifyWorkReport(CarePlanTaskPlannedTimeStatus newStatus, CarePlanTaskPlannedTimeStatus initialStatus, UUID plannedTimeId, UUID carePlanTaskId, UUID carePlanTaskPlannedTimeId) {
        // Only DONE adds a service; any other new status just completes.
        if (newStatus == CarePlanTaskPlannedTimeStatus.DONE) {
            appendServiceToWorkReportGroup(initialStatus, plannedTimeId, carePlanTaskId, carePlanTaskPlannedTimeId);
        } else {
            complete();
        }
    }

    private void appendServiceToWorkReportGroup(CarePlanTaskPlannedTimeStatus initialStatus, UUID plannedTimeId, UUID carePlanTaskId, UUID carePlanTaskPlannedTimeId) {
        // With no group found for the planned time, the service cannot be added, so the status
        // change is undone instead of being left in place.
        UUID workReportGroupId = _workReportRepository.getWorkReportGroupId(plannedTimeId);
        if (workReportGroupId != null) {
            addServiceToWorkReportGroup(initialStatus, plannedTimeId, carePlanTaskId, carePlanTaskPlannedTimeId, workReportGroupId);
        } else {
            resetStatus(initialStatus, plannedTimeId, carePlanTaskId, carePlanTaskPlannedTimeId);
            LogT.w(TAG, "Tried to add a service to a work report group. However, the work report group couldn't be found.");
        }
    }

    private void addServiceToWorkReportGroup(CarePlanTaskPlannedTimeStatus initialStatus, UUID plannedTimeId, UUID carePlanTaskId,
                                             UUID carePlanTaskPlannedTimeId, UUID workReportGroupId) {
        // A fresh pool is made for each call and shut down in finally. The outer task moves the
        // work off the caller's thread, while the inner submit and get block only that worker.
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(() -> {
            try {
                List<?> addedServices = executorService.submit(() ->
                        _workReportGroupModifier.addServicesToWorkReportGroup(workReportGroupId, plannedTimeId, carePlanTaskId)
                ).get();
                // A null result counts as failure and is rolled back. A non-empty list means
                // services were added. An empty list means nothing matched, so a missing service
                // is tried next.
                if (addedServices == null) {
                    resetStatus(initialStatus, plannedTimeId, carePlanTaskId, carePlanTaskPlannedTimeId);
                } else if (!addedServices.isEmpty()) {
                    complete();
                } else {
                    tryAddMissingService(initialStatus, plannedTimeId, carePlanTaskId, carePlanTaskPlannedTimeId, workReportGroupId);
                }
            } catch (ExecutionException | InterruptedException e) { //NOSONAR
                // Either failure reverts the status and still ends in COMPLETED, so observers of the
                // state are not left waiting.
                resetStatus(initialStatus, plannedTimeId, carePlanTaskId, carePlanTaskPlannedTimeId);
                Thread.currentThread().interrupt(); //Set the interrupted flag (pardon the pun)
                LogT.e(e);
            } finally {
                executorService.shutdown();
            }
        });
    }

    private void tryAddMissingService(CarePlanTaskPlannedTimeStatus initialStatus, UUID plannedTimeId, UUID carePlanTaskId,
                                      UUID carePlanTaskPlannedTimeId, UUID workReportGroupId) {
        // Runs on the worker thread, which is why every LiveData write below uses postValue.
        AddMissingServiceResult addMissingServiceResult = _workReportGroupModifier.tryAddMissingService(workReportGroupId, carePlanTaskId);
        switch (addMissingServiceResult.resultCode) {
            case WORK_REPORT_CREATED:
                complete();
                break;
            case ERROR:
                recentError.postValue(addMissingServiceResult.errorText);
                resetStatus(initialStatus, plannedTimeId, carePlanTaskId, carePlanTaskPlannedTimeId);
                break;
            case MISSING_PRODUCT:
                // This case leaves the state INITIALIZED. The flow resumes only when the view
                // answers with continueWithProductAsync, passing back this companion object, which
                // holds what resetStatus needs.
                ProductSelectionCompanionObject companionObject = new ProductSelectionCompanionObject(
                        initialStatus, plannedTimeId, carePlanTaskId, carePlanTaskPlannedTimeId, workReportGroupId, false);
                _productSelectionRequired.postValue(Pair.create(addMissingServiceResult.products, companionObject));
                break;
            case MISSING_CARE_PLAN_TASK:
                // Unlike ERROR, the status change is kept here and only the message is shown.
                recentError.postValue(addMissingServiceResult.errorText);
                complete();
                break;
            default:
                complete();
                LogT.w(TAG, "Unknown status: " + addMissingServiceResult.resultCode);
        }
    }

    /**
     * A null product (selection cancelled) or a failed product add rolls the status back. When the
     * companion lacks the values needed to roll back, the status is left as is and the flow still
     * completes, so the state does not stay INITIALIZED.
     */
    public void continueWithProductAsync(ProductInfo product, ProductSelectionCompanionObject companionObject) {
        if (product == null || _workReportGroupModifier.addProductToWorkReportGroup(companionObject.workReportGroupId, product) == null) {
            if (companionObject.initialStatus != null && companionObject.carePlanTaskPlannedTimeId != null) {
                resetStatus(companionObject.initialStatus, companionObject.plannedTimeId, companionObject.carePlanTaskId, companionObject.carePlanTaskPlannedTimeId);
                return;
            }
            LogT.w(TAG, "InitialStatus and carePlanTaskPlannedTimeId should have a value. Please check the code, something is wrong. " +
                    "Furthermore, the status was set to 'complete', otherwise this wouldn't find an end.");
        }
        complete();
    }

    private void resetStatus(CarePlanTaskPlannedTimeStatus initialStatus, UUID plannedTimeId, UUID carePlanTaskId,
                             UUID carePlanTaskPlannedTimeId) {
        // Called from the worker thread as well as the main thread. Posting to the main looper
        // runs the repository call and the LiveData handling on the main thread in either case.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            LiveData<Resource<CarePlanTaskPlannedTime>> setStatusLiveData = _scheduleRepository.setCarePlanTaskPlannedTimeStatus(carePlanTaskId, plannedTimeId, initialStatus, carePlanTaskPlannedTimeId);
            registerPendingProcess(setStatusLiveData);

            new ResourceUtils.AsyncResultHandler<>(setStatusLiveData, resStatus -> {
                // Whether or not the rollback succeeds, the flow completes, so the view is never
                // left waiting.
                if (ResourceUtils.isError(resStatus)) {
                    LogT.e(TAG, resStatus.message);
                }
                complete();
            });
        });
    }

    private void complete() {
        // postValue is used because complete() is reached from the worker thread too.
        _state.postValue(State.COMPLETED);
    }

    private void evaluateCarePlanTaskPlannedTimeStatusAsync() {
        boolean isProgressReportRequired = isProgressReportRequired(_visibility);
        if (isProgressReportRequired) {
            requestProgressReportAsync();
        } else {
            LiveDataUtils.once(_carePlanTaskPlannedTime, carePlanTaskPlannedTime -> {
                // When no link exists, a random id is made. The new link and its invisible
                // progress report then share that id.
                UUID carePlanTaskPlannedTimeId = carePlanTaskPlannedTime == null ? UUID.randomUUID() : carePlanTaskPlannedTime.getCarePlanTaskPlannedTimeId();
                commitCarePlanTaskPlannedTimeStatusAsync(_carePlanTaskId, _plannedTimeId, carePlanTaskPlannedTimeId, _carePlanTaskPlannedTimeStatus);
                createOrUpdateInvisibleProgressReport(carePlanTaskPlannedTimeId, carePlanTaskPlannedTime);
            });
        }
    }

    private void createOrUpdateInvisibleProgressReport(UUID progressReportId, @Nullable CarePlanTaskPlannedTime carePlanTaskPlannedTime) {
        // Waits for one combined emission of customer, stored progress report and care plan task.
        // The progress report id here equals the link id.
        LiveDataUtils.once(LiveDataUtils.aggregate(_customerIdentity, _progressReportRepository.getProgressReport(progressReportId), _carePlanTask), data -> {
            // Without a customer there is no client id to file a report under, so nothing is
            // written.
            if (data.first == null) {
                return;
            }

            ProgressReportStatusUpdateParameter dto = new ProgressReportStatusUpdateParameter(_carePlanTaskId, _plannedTimeId, CarePlanTaskExecutionStatus.fromCarePlanTaskPlannedTimeStatus(_carePlanTaskPlannedTimeStatus));
            // A new report is created when none is stored or the link did not exist before. Wound
            // tasks go into the wound group and all others into the care group.
            if (data.second == null || carePlanTaskPlannedTime == null) {
                _progressReportRepository.createProgressReport(progressReportId, data.first.clientId, dto, Visibility.INVISIBLE,
                        (data.third != null && CarePlanData.isWoundTask(data.third)) ? ProgressReportGroup.GROUP_ID_WOUND : ProgressReportGroup.GROUP_ID_CARE);
            } else {
                // On this path _visibility is INVISIBLE, since this method is called only when no
                // progress report is required.
                _progressReportRepository.updateProgressReport(progressReportId, dto, _visibility);
            }
        });
    }

    private static boolean isProgressReportRequired(Visibility visibility) {
        return visibility != Visibility.INVISIBLE;
    }


    private LiveData<CarePlan> provideCarePlan(CustomerIdentity customerIdentity) {
        MediatorLiveData<CarePlan> data = new MediatorLiveData<>();

        // A customer without a client id has no care plan, so null is emitted at once and no load
        // starts.
        if (customerIdentity.clientId == null) {
            data.setValue(null);
        } else {
            LiveData<Resource<CarePlan>> resourceLiveData = _carePlanRepository.loadCarePlan(customerIdentity.clientId);

            registerPendingProcess(resourceLiveData);

            data.addSource(resourceLiveData, resource -> stripResource(resource, EnumSet.of(Status.SUCCESS, Status.ERROR), data::setValue));
        }

        return data;
    }

    private LiveData<CarePlanTask> provideCarePlanTask(UUID carePlanTaskId, CustomerIdentity customerIdentity) {
        MediatorLiveData<CarePlanTask> data = new MediatorLiveData<>();

        if (carePlanTaskId == null || customerIdentity == null) {
            data.setValue(null);
        } else {
            LiveData<CarePlan> carePlan = provideCarePlan(customerIdentity);
            // A null care plan, for example from an ERROR with no data, maps to a null task.
            data.addSource(carePlan, plan -> data.setValue(plan == null ? null : plan.getCarePlanTask(carePlanTaskId)));
        }

        return data;
    }

    private LiveData<CarePlanTaskPlannedTime> provideCarePlanTaskPlannedTime(UUID carePlanTaskId, UUID plannedTimeId) {
        MediatorLiveData<CarePlanTaskPlannedTime> data = new MediatorLiveData<>();

        // With either id missing there can be no link, and the null emitted here makes the
        // evaluation treat it as a new link.
        if (carePlanTaskId == null || plannedTimeId == null) {
            data.setValue(null);
        } else {
            LiveData<Resource<CarePlanTaskPlannedTime>> resourceLiveData = _scheduleRepository.loadCarePlanTaskPlannedTime(carePlanTaskId, plannedTimeId);
            registerPendingProcess(resourceLiveData);

            data.addSource(resourceLiveData, resource -> stripResource(resource, EnumSet.of(Status.SUCCESS, Status.ERROR), data::setValue));
        }

        return data;
    }

    private LiveData<CustomerIdentity> provideCustomerIdentity(UUID plannedTimeId) {
        MediatorLiveData<CustomerIdentity> data = new MediatorLiveData<>();

        LiveData<Resource<Customer>> resource = _scheduleRepository.loadCustomerOfPlannedTime(plannedTimeId);
        registerPendingProcess(resource);
        // Both SUCCESS and ERROR emit, so a failed load still yields a value, possibly null, and
        // the chains waiting on it are not stalled.
        data.addSource(resource, res -> stripResource(res, EnumSet.of(Status.SUCCESS, Status.ERROR), customer -> {
            if (customer == null) {
                LogT.w(TAG, "provideCustomerIdentity -> customer not found for planned time " + plannedTimeId);
            }

            // A missing customer is logged above and then passed through tryGet instead of being
            // wrapped directly.
            data.setValue(ObjectUtils.tryGet(customer, CustomerIdentity::new));
        }));

        return data;
    }

    private LiveData<PlannedTime> providePlannedTime(UUID plannedTimeId) {
        MediatorLiveData<PlannedTime> data = new MediatorLiveData<>();

        // Every chain here emits an immediate null for a missing id. That lets observers using
        // once() go on rather than wait forever.
        if (plannedTimeId == null) {
            data.setValue(null);
        } else {
            LiveData<Resource<PlannedTime>> resource = _scheduleRepository.loadPlannedTime(plannedTimeId);
            registerPendingProcess(resource);

            data.addSource(resource, res -> stripResource(res, EnumSet.of(Status.SUCCESS, Status.ERROR), plannedTime -> {
                if (plannedTime == null) {
                    LogT.w(TAG, "providePlannedTime -> planned time not found for planned time id " + plannedTimeId);
                }
                data.setValue(plannedTime);
            }));
        }

        return data;
    }

    private LiveData<ProgressReport> provideProgressReport(UUID progressReportId) {
        // Looks in the local store first. Only when the report is missing there is it loaded, and
        // that load needs the customer's client id and the start date of the planned time's work
        // report group.
        return Transformations.switchMap(_progressReportRepository.getProgressReport(progressReportId), progressReport -> {
            MediatorLiveData<ProgressReport> data = new MediatorLiveData<>();

            if (progressReport == null) {
                LiveDataUtils.once(data, LiveDataUtils.aggregate(_customerIdentity, Transformations.switchMap(_plannedTime, this::provideWorkReports)), pair -> {
                    // The server load runs only when both the customer and the work report data
                    // are present. Otherwise this LiveData emits nothing.
                    if (pair != null && pair.first != null && pair.second != null) {
                        data.addSource(provideProgressReport(progressReportId, pair.first.clientId, new LocalDate(WorkReportGroupRowDataAdapter.getStartDate(pair.second))), data::setValue);
                    }
                });
            } else {
                data.setValue(progressReport);
            }

            return data;
        });
    }

    private LiveData<ProgressReport> provideProgressReport(UUID progressReportId, UUID customerId, LocalDate startDate) {
        LiveData<Resource<ProgressReport>> resourceLiveData = _progressReportRepository.loadProgressReport(progressReportId, customerId, startDate);
        registerPendingProcess(resourceLiveData);

        // Each resource emission maps to a new holder, and a LOADING emission yields an empty one,
        // so observers see only a SUCCESS or ERROR result.
        return Transformations.switchMap(resourceLiveData, resource -> {
            MutableLiveData<ProgressReport> data = new MutableLiveData<>();

            stripResource(resource, EnumSet.of(Status.SUCCESS, Status.ERROR), progressReport -> {
                if (progressReport == null) {
                    LogT.w(TAG, "provideProgressReport -> progress report not found for progress report id " + progressReportId);
                }

                data.setValue(progressReport);
            });

            return data;
        });
    }

    private LiveData<WorkReportGroupRowData> provideWorkReports(PlannedTime plannedTime) {
        MediatorLiveData<WorkReportGroupRowData> data = new MediatorLiveData<>();

        if (plannedTime == null) {
            data.setValue(null);
        } else {
            // Work reports are loaded for the planned time's intended interval, not for a single
            // date.
            LiveData<Resource<WorkReportGroupRowData>> resourceLiveData = _workReportRepository.loadWorkReportsForPlannedTime(plannedTime.getPlannedTimeId(), PlannedTimeUtils.getIntendedInterval(plannedTime));
            registerPendingProcess(resourceLiveData);

            data.addSource(resourceLiveData, resource -> stripResource(resource, EnumSet.of(Status.SUCCESS, Status.ERROR), workReport -> {
                if (workReport == null) {
                    LogT.w(TAG, "provideWorkReports -> work report group row data not found for planned time id " + plannedTime.getPlannedTimeId());
                }
                data.setValue(workReport);
            }));
        }

        return data;
    }

    /**
     * progressReportId is null when there is no link yet. Otherwise it is the link id, which the
     * view is expected to pass back to continueWithProgressReportAsync.
     */
    private void requestNewProgressReportAsync(UUID progressReportId) {
        LiveDataUtils.once(_newProgressReportRequired, LiveDataUtils.aggregate(_customerIdentity, _carePlanTask), data -> {
            // The template text is built from the new status and the care plan task, and the task
            // may be null.
            if (data != null) {
                _newProgressReportRequired.setValue(Triplet.create(data.first, ProgressReport.buildProgressReportTemplateText(_carePlanTaskPlannedTimeStatus, data.second, _resourceProvider), progressReportId));
            }
        });
    }

    private void requestProgressReportAsync() {
        // With no link, a new report is always requested. Otherwise the link id is used to look up
        // an existing report.
        LiveDataUtils.once(_carePlanTaskPlannedTime, carePlanTaskPlannedTime -> {
            if (carePlanTaskPlannedTime == null) {
                requestNewProgressReportAsync(null);
            } else {
                LiveData<ProgressReport> progressReport = provideProgressReport(carePlanTaskPlannedTime.getCarePlanTaskPlannedTimeId());

                // This listener and the next watch the same report and act on opposite cases, so
                // exactly one of them fires: absent asks for a new report, present asks for a
                // reevaluation.
                LiveDataUtils.once(_newProgressReportRequired, progressReport, existingProgressReport -> {
                    if (existingProgressReport == null) {
                        requestNewProgressReportAsync(carePlanTaskPlannedTime.getCarePlanTaskPlannedTimeId());
                    }
                });

                LiveDataUtils.once(_reevaluationOfProgressReportRequired, progressReport, existingProgressReport -> {
                    if (existingProgressReport != null) {
                        // Waits for the care plan task so the reevaluation text is built from the
                        // current task.
                        LiveDataUtils.once(_reevaluationOfProgressReportRequired, _carePlanTask, plan ->
                                _reevaluationOfProgressReportRequired.setValue(Pair.create(existingProgressReport.getProgressReportId(),
                                        ProgressReport.buildProgressReportTemplateText(_carePlanTaskPlannedTimeStatus, plan, _resourceProvider))));
                    }
                });
            }
        });
    }

    /**
     * Callable only between init and completion. After COMPLETED it logs and does nothing.
     */
    public void continueWithProgressReportAsync(UUID progressReportId) {
        if (_state.getValue() != State.INITIALIZED) {
            LogT.w(TAG, "continueWithProgressReportAsync -> called in state " + _state.getValue());
            return;
        }

        LiveDataUtils.once(_carePlanTaskPlannedTime, carePlanTaskPlannedTime -> {
            // Commits when no link exists, in which case the report id becomes the new link id, or
            // when the report id equals the link id. Example: with link id L, a report with id L
            // commits, while any other id prompts the view again.
            if (carePlanTaskPlannedTime == null || carePlanTaskPlannedTime.getCarePlanTaskPlannedTimeId().equals(progressReportId)) {
                commitCarePlanTaskPlannedTimeStatusAsync(_carePlanTaskId, _plannedTimeId, progressReportId, _carePlanTaskPlannedTimeStatus);
            } else {
                requestProgressReportAsync();
            }
        });
    }

    /**
     * The Triplet holds the customer, the template text and the report id to use, which may be
     * null.
     */
    public LiveData<Triplet<CustomerIdentity, String, UUID>> getNewProgressReportRequired() {
        return _newProgressReportRequired;
    }

    /**
     * The Pair holds the id of the existing report and the new template text.
     */
    public LiveData<Pair<UUID, String>> getReevaluationOfProgressReportRequired() {
        return _reevaluationOfProgressReportRequired;
    }

    /**
     * The Pair holds the candidate products and the companion object that continueWithProductAsync
     * expects back.
     */
    public LiveData<Pair<List<ProductInfo>, ProductSelectionCompanionObject>> getProductSelectionRequired() {
        return _productSelectionRequired;
    }

    public UUID getCarePlanTaskId() {
        return _carePlanTaskId;
    }

    public UUID getPlannedTimeId() {
        return _plannedTimeId;
    }

    public CarePlanTaskPlannedTimeStatus getCarePlanTaskPlannedTimeStatus() {
        return _carePlanTaskPlannedTimeStatus;
    }

    /**
     * The view watches this for COMPLETED. Because the value is set with postValue, it may arrive
     * a little after the final step has run.
     */
    public LiveData<State> getState() {
        return _state;
    }

    public enum State {
        BLANK,
        INITIALIZED,
        COMPLETED
    }
}
