/*
 * Drives the capture of a measurement for one care plan task. init loads the task, decides whether
 * the screen opens a new measurement or the overview, and reports load problems through
 * recentError. continueAfterModifications loads the work report item, the task and the matching
 * assessments, and may derive a DONE or PENDING planned-time status from the assessment count.
 * That status is either saved at once with a hidden progress report, or handed to the screen as
 * the open-progress-report event and saved later by finishProgressReportCreation. Each branch ends
 * by setting finished to true, except the one waiting for that progress report.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.assessment.AssessmentData;
import ch.root.perigonmobile.care.assessment.AssessmentParameter;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.care.progressreport.ProgressReportStatusUpdateParameter;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.data.entity.ProgressReportGroup;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.enumeration.FormDefinitionType;
import ch.root.perigonmobile.data.enumeration.Visibility;
import ch.root.perigonmobile.repository.AssessmentRepository;
import ch.root.perigonmobile.repository.CarePlanRepository;
import ch.root.perigonmobile.repository.FormDefinitionRepository;
import ch.root.perigonmobile.repository.ProgressReportRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.event.Event;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.livedata.LiveEvent;
import ch.root.perigonmobile.util.livedata.SingleLiveEvent;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.tuple.Quadruplet;

import java.util.Collections;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

public class CaptureMeasurementViewModel extends BaseViewModel {

    // input
    private final MutableLiveData<UUID> _carePlanTaskId = new MutableLiveData<>();
    /**
     * The work report item whose assessments are counted and which is passed into the assessment
     * parameter; it is set only by the first init call.
     */
    private UUID _workReportItemId;
    private UUID _plannedTimeId;
    /**
     * When true, a DONE status is not saved silently but waits for the user to write a progress
     * report.
     */
    private boolean _isProgressReportRequired;

    /**
     * One-shot event emitted instead of _newMeasurementEvent when the form definition lacks create
     * permission.
     */
    private final LiveEvent<Event<AssessmentParameter>> _measurementOverViewEvent = new LiveEvent<>();
    /**
     * Set to true when the flow is complete; nothing in this class sets it back to false.
     */
    private final MutableLiveData<Boolean> _finished = new MutableLiveData<>();

    // other
    private final LiveEvent<Event<AssessmentParameter>> _newMeasurementEvent;
    /**
     * Carries the planned-time id, the client id, the computed status and a progress report
     * template text; the screen answers through finishProgressReportCreation.
     */
    private final SingleLiveEvent<Quadruplet<UUID, UUID, CarePlanTaskPlannedTimeStatus, String>> _openProgressReportEvent = new SingleLiveEvent<>();
    /**
     * Reloads the care plan task through the repository whenever _carePlanTaskId changes;
     * continueAfterModifications reuses this same LiveData instead of loading the task again.
     */
    private final LiveData<Resource<CarePlanTask>> _carePlanTask;
    /**
     * Guards init so that only its first call takes effect.
     */
    private boolean initialized;

    private final AssessmentRepository _assessmentRepository;
    private final WorkReportRepository _workReportRepository;
    private final ScheduleRepository _scheduleRepository;
    private final ProgressReportRepository _progressReportRepository;
    private final ConfigurationProvider _configurationProvider;
    private final FormDefinitionRepository _formDefinitionRepository;
    private final ResourceProvider _resourceProvider;

    @Inject
    CaptureMeasurementViewModel(CarePlanRepository carePlanRepository, AssessmentRepository assessmentRepository,
                                WorkReportRepository workReportRepository, ScheduleRepository scheduleRepository,
                                ProgressReportRepository progressReportRepository, ConfigurationProvider configurationProvider,
                                FormDefinitionRepository formDefinitionRepository, ResourceProvider resourceProvider) {
        super();
        _newMeasurementEvent = new LiveEvent<>();

        _carePlanTask = Transformations.switchMap(_carePlanTaskId, carePlanRepository::loadCarePlanTask);
        _assessmentRepository = assessmentRepository;
        _workReportRepository = workReportRepository;
        _scheduleRepository = scheduleRepository;
        _progressReportRepository = progressReportRepository;
        _configurationProvider = configurationProvider;
        _formDefinitionRepository = formDefinitionRepository;
        _resourceProvider = resourceProvider;
    }

    public LiveData<Event<AssessmentParameter>> getNewMeasurementEvent() {
        return _newMeasurementEvent;
    }

    public LiveData<Event<AssessmentParameter>> getMeasurementOverViewEvent() {
        return _measurementOverViewEvent;
    }

    public LiveData<Boolean> getFinished() {
        return _finished;
    }

    /**
     * Later calls are ignored even when they pass other ids, so the first set of ids stays for the
     * life of the view model.
     */
    public void init(UUID carePlanTaskId, UUID workReportItemId, UUID plannedTimeId, boolean isProgressReportRequired) {
        if (initialized) {
            return;
        }
        initialized = true;

        // _workReportItemId must be assigned before the handler is registered at the end, because
        // handleCarePlanTaskSet reads it when it builds the parameter.
        _workReportItemId = workReportItemId;
        _plannedTimeId = plannedTimeId;
        _carePlanTaskId.setValue(carePlanTaskId);
        _isProgressReportRequired = isProgressReportRequired;
        // Passes the result of the care plan task load to handleCarePlanTaskSet.
        new ResourceUtils.AsyncResultHandler<>(_carePlanTask, this::handleCarePlanTaskSet);
    }

    /**
     * Has three outcomes. A loaded task builds a parameter and picks an event; an error resource
     * puts its message into recentError; any other state, such as success with no data, reports
     * the generic not-loaded message.
     */
    private void handleCarePlanTaskSet(Resource<CarePlanTask> carePlanTaskResource) {
        if (ResourceUtils.isSuccessAndHasData(carePlanTaskResource)) {
            var formDefId = carePlanTaskResource.data.getFormDefinitionId();
            var parameter = createAssessmentParameter(formDefId, carePlanTaskResource.data.getClientId(), carePlanTaskResource.data.getCarePlanTaskId(), _workReportItemId);
            if (parameter != null) {
                // The form definition's create permission decides between opening a new
                // measurement and showing the overview of existing ones.
                if (AssessmentData.hasAssessmentCreatePermission(formDefId)) {
                    _newMeasurementEvent.setValue(new Event<>(parameter));
                } else {
                    _measurementOverViewEvent.setValue(new Event<>(parameter));
                }
            } else {
                // A null parameter means the form definition type was neither vital signs nor a
                // form with a known assessment catalog.
                recentError.setValue(_resourceProvider.getString(R.string.assessment_error_missing_form_def_type));
            }
        } else if (ResourceUtils.isError(carePlanTaskResource)) {
            recentError.setValue(carePlanTaskResource.message);
        } else {
            recentError.setValue(_resourceProvider.getString(R.string.assessment_error_care_plan_task_not_loaded));
        }
    }

    /**
     * Returns a vital-signs parameter for VITAL_SIGNS and an intervention-required assessment
     * parameter for FORM with a catalog. It returns null otherwise, including FORM without a
     * catalog. The two ifs test one value, so at most one of them matches.
     */
    private AssessmentParameter createAssessmentParameter(UUID formDefId, UUID clientId, UUID carePlanTaskId, UUID workReportItemId) {
        var formDefinitionType = _formDefinitionRepository.getFormDefinitionType(formDefId);
        AssessmentParameter assessmentParameter = null;
        if (formDefinitionType == FormDefinitionType.VITAL_SIGNS) {
            assessmentParameter = AssessmentParameter.createVitalSignsParameter(clientId, carePlanTaskId, workReportItemId, formDefId);
        }

        if (formDefinitionType == FormDefinitionType.FORM) {
            var assessmentCatalog = AssessmentData.getAssessmentCatalog(formDefId);
            if (assessmentCatalog != null) {
                assessmentParameter = AssessmentParameter.createAssessmentRequiredByInterventionParameter(clientId, carePlanTaskId, workReportItemId, formDefId, assessmentCatalog);
            }
        }

        return assessmentParameter;
    }

    public void continueAfterModifications() {
        // Aggregates the work report item and the care plan task, and merges the two resources
        // into one Pair resource so the handler below sees both together.
        LiveData<Resource<androidx.core.util.Pair<WorkReportItem, CarePlanTask>>> workReportAndCarePlanTask = Transformations.map(LiveDataUtils.aggregate(_workReportRepository.loadWorkReportItem(_workReportItemId), _carePlanTask), pair ->
                ResourceUtils.merge(() -> androidx.core.util.Pair.create(pair.first.data, pair.second.data), pair.first, pair.second));
        registerPendingProcess(workReportAndCarePlanTask);

        new ResourceUtils.AsyncResultHandler<>(workReportAndCarePlanTask, pairResource -> {
            // In case care plan task is null, we are not able to send the created/modified measurement to backend.
            // Continue after the time doesn't fit any longer is handled below.
            if (ResourceUtils.isSuccessAndHasData(pairResource) && pairResource.data.first != null && pairResource.data.second != null && pairResource.data.second.getClientId() != null && pairResource.data.second.getFormDefinitionId() != null) {
                // Loads the assessments for the task's client and form definition, restricted to
                // this single work report item, so the list size counts the measurements recorded
                // for it.
                var assessmentHistoryResource = _assessmentRepository.loadAssessments(pairResource.data.second.getClientId(), pairResource.data.second.getFormDefinitionId(), Collections.singletonList(pairResource.data.first));
                new ResourceUtils.AsyncResultHandler<>(assessmentHistoryResource, listResource -> {
                    // The status is touched only when assessment data is present and the
                    // configuration reports the explicit check as active for the item's creation
                    // time; otherwise the flow just finishes.
                    if (ResourceUtils.hasData(listResource) && _configurationProvider.isCarePlanTaskExplicitCheckActive(pairResource.data.first.getCreateDateTime())) {
                        // send status update to backend only if measurement was created within the defined timeframe
                        validateCarePlanTaskPlannedTimeStatus(listResource.data.size(), pairResource.data.second);
                    } else {
                        _finished.setValue(true);
                    }
                });
            } else {
                _finished.setValue(true);
            }
        });
    }

    /**
     * Loads the planned time and derives its status from the number of assessments. It then either
     * requests a progress report or saves the status silently, and finishes unless a progress
     * report is pending.
     */
    private void validateCarePlanTaskPlannedTimeStatus(int numOfAssessments, CarePlanTask carePlanTask) {
        // check planned time status
        LiveData<Resource<CarePlanTaskPlannedTime>> carePlanTaskPlannedTime = _scheduleRepository.loadCarePlanTaskPlannedTime(carePlanTask.getCarePlanTaskId(), _plannedTimeId);
        new ResourceUtils.AsyncResultHandler<>(carePlanTaskPlannedTime, carePlanTaskPlannedTimeResource -> {
            boolean navigateBack = true;
            // Goes on for any success unless the stored status is NOT_DONE. A success with null
            // data also goes on, because its null status is not equal to NOT_DONE.
            if (ResourceUtils.isSuccess(carePlanTaskPlannedTimeResource) && (carePlanTaskPlannedTimeResource.data != null ? carePlanTaskPlannedTimeResource.data.getCarePlanTaskPlannedTimeStatus() : null) != CarePlanTaskPlannedTimeStatus.NOT_DONE) {
                CarePlanTaskPlannedTimeStatus carePlanTaskPlannedTimeStatus;
                // Example: with minMeasurements 3, two assessments give PENDING, while three or
                // more give DONE.
                if (numOfAssessments >= carePlanTask.getMinMeasurements()) {
                    carePlanTaskPlannedTimeStatus = CarePlanTaskPlannedTimeStatus.DONE;
                } else {
                    carePlanTaskPlannedTimeStatus = CarePlanTaskPlannedTimeStatus.PENDING;
                }

                // When no planned-time record came back, a random id is used, so both the status
                // update and the progress report are keyed on a new id.
                UUID carePlanTaskPlannedTimeId = carePlanTaskPlannedTimeResource.data == null ? UUID.randomUUID() : carePlanTaskPlannedTimeResource.data.getCarePlanTaskPlannedTimeId();
                // Clearing navigateBack leaves _finished unset here; completion then comes from
                // finishProgressReportCreation.
                if (_isProgressReportRequired && carePlanTaskPlannedTimeStatus == CarePlanTaskPlannedTimeStatus.DONE) {
                    navigateBack = false;
                    requestProgressReportAsync(carePlanTaskPlannedTimeId, carePlanTask, carePlanTaskPlannedTimeStatus);
                } else {
                    updateCarePlanTaskPlannedTimeStatusSilent(carePlanTaskPlannedTimeId, carePlanTask, _plannedTimeId, carePlanTaskPlannedTimeStatus);
                }
            }

            if (navigateBack) {
                _finished.setValue(true);
            }
        });
    }

    private void requestProgressReportAsync(UUID carePlanTaskPlannedTimeId, CarePlanTask carePlanTask,
                                            CarePlanTaskPlannedTimeStatus status) {
        // Only emits the event; nothing is saved until the screen calls
        // finishProgressReportCreation with the new report's id.
        _openProgressReportEvent.setValue(Quadruplet.create(carePlanTaskPlannedTimeId, carePlanTask.getClientId(), status,
                ProgressReport.buildProgressReportTemplateText(status, carePlanTask, _resourceProvider)));
    }

    /**
     * Saves the status together with the given progress report id. It needs init to have set the
     * task id, otherwise requireNonNull throws NullPointerException. It sets finished after the
     * update result arrives, whatever that result is.
     */
    public void finishProgressReportCreation(UUID progressReportId, CarePlanTaskPlannedTimeStatus status) {
        LiveData<Resource<CarePlanTaskPlannedTime>> statusUpdateResource = _scheduleRepository.setCarePlanTaskPlannedTimeStatus(Objects.requireNonNull(_carePlanTaskId.getValue()), _plannedTimeId, status, progressReportId);
        new ResourceUtils.AsyncResultHandler<>(statusUpdateResource, updateStatus -> _finished.setValue(true));
    }

    /**
     * Creates or updates a hidden progress report keyed by the planned-time id, placed in the
     * wound group for wound tasks and in the care group otherwise. Without waiting for that, it
     * writes the status and passes the planned-time id where finishProgressReportCreation passes a
     * report id.
     */
    private void updateCarePlanTaskPlannedTimeStatusSilent(UUID carePlanTaskPlannedTimeId, CarePlanTask carePlanTask, UUID plannedTimeId, CarePlanTaskPlannedTimeStatus carePlanTaskPlannedTimeStatus) {
        LiveData<ProgressReport> progressReportLiveData = _progressReportRepository.getProgressReport(carePlanTaskPlannedTimeId);
        LiveDataUtils.once(progressReportLiveData, progressReport -> {
            ProgressReportStatusUpdateParameter progressReportStatusUpdateParameter = new ProgressReportStatusUpdateParameter(carePlanTask.getCarePlanTaskId(), plannedTimeId, CarePlanTaskExecutionStatus.fromCarePlanTaskPlannedTimeStatus(carePlanTaskPlannedTimeStatus));
            if (progressReport == null) {
                _progressReportRepository.createProgressReport(carePlanTaskPlannedTimeId, carePlanTask.getClientId(), progressReportStatusUpdateParameter, Visibility.INVISIBLE, CarePlanData.isWoundTask(carePlanTask) ? ProgressReportGroup.GROUP_ID_WOUND : ProgressReportGroup.GROUP_ID_CARE);
            } else {
                _progressReportRepository.updateProgressReport(carePlanTaskPlannedTimeId, progressReportStatusUpdateParameter, Visibility.INVISIBLE);
            }
        });
        LiveData<Resource<CarePlanTaskPlannedTime>> statusUpdateResource = _scheduleRepository.setCarePlanTaskPlannedTimeStatus(carePlanTask.getCarePlanTaskId(), plannedTimeId, carePlanTaskPlannedTimeStatus, carePlanTaskPlannedTimeId);
        // _finished waits only for the status update, not for the progress report write started
        // above.
        new ResourceUtils.AsyncResultHandler<>(statusUpdateResource, resource -> _finished.setValue(true));

    }

    public LiveData<Quadruplet<UUID, UUID, CarePlanTaskPlannedTimeStatus, String>> getOpenProgressReportEvent() {
        return _openProgressReportEvent;
    }
}
