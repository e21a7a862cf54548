/*
 * Switches the running work report group to the one a time tracking suggestion describes, using a
 * chain of asynchronous steps started by the constructor. The chain reads the running group id and
 * checks that group's reports, first for missing assessments and then for missing status. It then
 * ends the group at the current minute, validates the suggestion, creates a work report from it
 * and stores the new id as running. Each step goes on only when the one before reports no error,
 * and the first error ends the chain. All steps report into one MediatorLiveData, which starts as
 * loading and ends as success or error.
 */
package ch.root.perigonmobile.timetracking.realtime;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.timetrackingsuggestion.TimeTrackingSuggestionValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportGroupCarePlanTaskExecutionStateValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportItemAssessmentValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportValidator;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.delegate.FunctionR0I0;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.error.Error;
import ch.root.perigonmobile.vo.error.TimeTrackingError;
import ch.root.perigonmobile.vo.error.UnspecifiedError;
import ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.Date;
import java.util.UUID;

final class TimeTrackingSwitchRunningWorkReportTask {
    /**
     * Holds loading first, then either success with the new running group id (null when nothing
     * was started) and no error, or an error with no id and the error.
     */
    private final MediatorLiveData<Resource<Pair<UUID, Error>>> _result = new MediatorLiveData<>();

    private final WorkReportRepository _workReportRepository;
    private final ResourceProvider _resourceProvider;
    private final TimeTrackingSuggestionValidator _timeTrackingSuggestionValidator;
    private final TimeTrackingSuggestion _suggestion;
    /**
     * Captured once, to the minute, so the old group's end time and the new report's start time
     * are the same value.
     */
    private final Date _now = DateHelper.getNowMinute();
    private final ConfigurationProvider _configurationProvider;

    TimeTrackingSwitchRunningWorkReportTask(@NonNull TimeTrackingSuggestion suggestion,
                                            @NonNull WorkReportRepository workReportRepository,
                                            @NonNull ResourceProvider resourceProvider,
                                            @NonNull TimeTrackingSuggestionValidator timeTrackingSuggestionValidator,
                                            @NonNull ConfigurationProvider configurationProvider){
        _suggestion = suggestion;
        _workReportRepository = workReportRepository;
        _resourceProvider = resourceProvider;
        _timeTrackingSuggestionValidator = timeTrackingSuggestionValidator;

        // Set before the chain starts, so observers see loading before any result.
        _result.setValue(Resource.createLoading(null));

        // Assigned before the chain starts because the status check reads it.
        _configurationProvider = configurationProvider;

        LiveDataUtils.once(_result, workReportRepository.getRunningWorkReportGroupId(), this::validateWorkReportGroupAsync);
    }

    /**
     * With no error the next step runs. Otherwise the chain stops here with an error resource that
     * uses the error's detail as its message and carries no id.
     */
    private void stopOnError(@Nullable Error error, @NonNull FunctionR0I0 nextStep) {
        if (error == null) {
            nextStep.invoke();
        } else {
            _result.setValue(Resource.createError(error.getDetail(), Pair.create(null, error)));
        }
    }

    /**
     * Same as stopOnError, but only acts once the error LiveData delivers its value through
     * _result.
     */
    private void stopOnErrorAsync(LiveData<? extends Error> errorLiveData, @NonNull FunctionR0I0 nextStep) {
        LiveDataUtils.once(_result, errorLiveData, error -> stopOnError(error, nextStep));
    }

    private void validateWorkReportGroupAsync(@Nullable UUID workReportGroupId) {
        LiveData<WorkReportGroupRowData> reportData = _workReportRepository.getReports(workReportGroupId);
        // A failed check stops the chain before the old group is touched, so only a group that
        // passes is ended.
        LiveDataUtils.once(_result, reportData, groupRowData -> {
            TimeTrackingError error = getFirstTimeTrackingError(groupRowData);
            stopOnError(error, () -> clockWorkReportGroupAsync(workReportGroupId));
        });
    }

    @Nullable
    private TimeTrackingError getFirstTimeTrackingError(@Nullable WorkReportGroupRowData rowData){
        // Order matters: when both checks fail, the caller sees AssessmentsMissing, not
        // StatusNotSet. A null row, or one without items, passes both.
        return areMeasurementsMissing(rowData) ? TimeTrackingError.AssessmentsMissing
                : areStatusMissing(rowData) ? TimeTrackingError.StatusNotSet
                : null;
    }


    /**
     * Adds only the item-level assessment validator, so an invalid result here means assessments
     * are missing.
     */
    private boolean areMeasurementsMissing(@Nullable WorkReportGroupRowData rowData){
        if (rowData != null && rowData.getWorkReportItems() != null) {
            WorkReportValidator validator = new WorkReportValidator(_resourceProvider);

            validator.addItemValidator(new WorkReportItemAssessmentValidator(_resourceProvider));
            ValidationResult result = validator.validate(rowData);
            return !result.isValid;
        }
        return false;
    }

    /**
     * Adds only the group-level care plan task execution state validator, so an invalid result
     * here means a status is not set.
     */
    private boolean areStatusMissing(@Nullable WorkReportGroupRowData rowData){
        if (rowData != null && rowData.getWorkReportItems() != null) {
            WorkReportValidator validator = new WorkReportValidator(_resourceProvider);

            validator.addGroupValidator(new WorkReportGroupCarePlanTaskExecutionStateValidator(_resourceProvider, _configurationProvider));
            ValidationResult result = validator.validate(rowData);
            return !result.isValid;
        }
        return false;
    }

    /**
     * With no running group there is nothing to end, and the null error lets the chain go on at
     * once. Otherwise a failed end date update becomes a ReportNotSaved error that carries the
     * repository message.
     */
    private void clockWorkReportGroupAsync(@Nullable UUID workReportGroupId) {
        MediatorLiveData<Error> result = new MediatorLiveData<>();

        if (workReportGroupId == null) {
            result.setValue(null);
        } else {
            LiveData<Resource<Void>> wrapResult = _workReportRepository.updateEndDateWorkReport(workReportGroupId, _now);
            new ResourceUtils.AsyncResultHandler<Void>(result, wrapResult, endDateResource ->
                    result.setValue(ResourceUtils.isError(endDateResource)
                            ? new UnspecifiedError(TimeTrackingError.ReportNotSaved.getActionResId(), TimeTrackingError.ReportNotSaved.getMessageResId(), endDateResource.message)
                            : null));
        }

        stopOnErrorAsync(result, () -> validate(_suggestion));
    }

    /**
     * A null suggestion, or one of type no-suggestion, skips validation because it starts no
     * report. Any other suggestion that fails the validator stops the chain with
     * SuggestionIncomplete.
     */
    private void validate(TimeTrackingSuggestion suggestion) {
        if (suggestion == null || TimeTrackingSuggestion.TYPE_NO_SUGGESTION.equals(suggestion.type)) {
            processSuggestionAsync(suggestion);
        } else {
            LiveData<TimeTrackingError> validationError = Transformations.map(
                    _timeTrackingSuggestionValidator.validate(suggestion),
                    validationResult -> validationResult.isValid ? null : TimeTrackingError.SuggestionIncomplete);

            stopOnErrorAsync(validationError, () -> processSuggestionAsync(suggestion));
        }
    }

    /**
     * A planned time id takes precedence; without one, both customer info and product info are
     * needed. If neither case applies, no report is created and the running id is cleared.
     * Example: customer info with no product info clears the running group.
     */
    private void processSuggestionAsync(TimeTrackingSuggestion suggestion) {
        LiveData<Resource<UUID>> liveData = null;
        if (suggestion != null && !TimeTrackingSuggestion.TYPE_NO_SUGGESTION.equals(suggestion.type)) {
            if (suggestion.plannedTimeId != null) {
                liveData = _workReportRepository.createWorkReportForPlannedTime(
                        suggestion.plannedTimeId, _now, 0, suggestion.customerInfo, suggestion.productInfo, WorkReportData.ServiceQuantityTypeCreateBehaviour.AlwaysVariable, null);
            } else if (suggestion.customerInfo != null && suggestion.productInfo != null) {
                liveData = _workReportRepository.createWorkReport(
                                suggestion.customerInfo, suggestion.productInfo, _now, null, WorkReportData.ServiceQuantityTypeCreateBehaviour.AlwaysVariable, null, null);

            }
        }

        if (liveData == null) {
            updateRunningWorkReportId(null);

        } else {
            // Any result that is not a success becomes a ReportNotCreated error, with the
            // resource's message read through ObjectUtils.tryGet.
            new ResourceUtils.AsyncResultHandler<UUID>(_result, liveData, createdIdResource -> {
                if (ResourceUtils.isSuccess(createdIdResource)) {
                    updateRunningWorkReportId(createdIdResource.data);

                } else {
                    _result.setValue(Resource.createError(null,
                            Pair.create(null, new UnspecifiedError(TimeTrackingError.ReportNotCreated.getActionResId(), TimeTrackingError.ReportNotCreated.getMessageResId(), ObjectUtils.tryGet(createdIdResource, resource -> resource.message)))));
                }
            });
        }
    }

    /**
     * The repository is updated before success is emitted, so observers reacting to success find
     * the new running id already stored.
     */
    private void updateRunningWorkReportId(@Nullable UUID workReportGroupId) {
        _workReportRepository.setRunningWorkReportGroupId(workReportGroupId);
        _result.setValue(Resource.createSuccess(Pair.create(workReportGroupId, null)));
    }

    /**
     * The only output of the task; callers observe it for the outcome of the whole chain.
     */
    @NonNull
    LiveData<Resource<Pair<UUID, Error>>> getLiveData() {
        return _result;
    }
}
