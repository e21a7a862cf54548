/*
 * Drives the work-report approval flow as a small state machine exposed through LiveData. A click
 * in START or RETRY pushes a date into _checkThrough, whose switchMap asks the repository to check
 * reports up to that date; each result is mapped to an ApproveStateObject that feeds both the
 * state and the message mediators. A successful check with data either pauses in STRESS_LEVEL or
 * pushes the newest checked date into _approveThrough, which starts the approve call through the
 * second switchMap. A later click in STRESS_LEVEL supplies the stress level and goes down that
 * same approve path. Mediator sources are only subscribed while _state or _message is observed, so
 * results reach the view model only then.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.DailyStressLevel;
import ch.root.perigonmobile.data.entity.DayTotal;
import ch.root.perigonmobile.data.entity.WorkReportCheckInfo;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.SingleLiveEvent;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.User;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDate;

/**
 * Overall process of approve work reports.
 * The process calls the repository to check if there is any reason not to approve.
 * The response is used to determine if work report can be approved and to determine which message has to be shown.
 * If work report can be approved then a second call to the repository is made to approve.
 */
public class ApproveWorkReportViewModel extends ViewModel {
    /**
     * Setting a new value starts a new approve request; switchMap stops listening to the previous
     * request's LiveData.
     */
    private final MutableLiveData<WorkReportCheckInfo> _approveThrough = new MutableLiveData<>();
    /**
     * Each new date starts a fresh check request through the first switchMap.
     */
    private final MutableLiveData<LocalDate> _checkThrough = new MutableLiveData<>();
    /**
     * Fed by both result streams; whichever stream emitted last decides the text.
     */
    private final MediatorLiveData<String> _message = new MediatorLiveData<>();
    private final MediatorLiveData<ApproveState> _state = new MediatorLiveData<>();
    /**
     * Reports a missing stress level selection; it is set only from handleApprovedClicked.
     */
    private final SingleLiveEvent<String> _stressLevelInputError = new SingleLiveEvent<>();

    private final ResourceProvider _resourceProvider;
    private final WorkReportRepository _repository;
    /**
     * Set by the view before a click in STRESS_LEVEL; null means nothing was chosen and blocks the
     * approval with an error, otherwise it is passed to StressLevelEnum.fromInt as is.
     */
    public Integer stressLevelCheckedEnumValue;

    /**
     * currentUser.resId is captured in both lambdas, so every check and approve made by this
     * instance uses the user given at construction.
     */
    @Inject
    ApproveWorkReportViewModel(WorkReportRepository repository, ResourceProvider resourceProvider, User currentUser) {
        _resourceProvider = resourceProvider;
        _repository = repository;

        LiveData<ApproveStateObject> checkThroughResults = Transformations.switchMap(_checkThrough, checkThrough ->
                Transformations.map(
                        _repository.checkWorkReports(currentUser.resId, checkThrough),
                        this::mapCheckThroughToApproveStateObject
                )
        );

        LiveData<ApproveStateObject> approveThroughResults = Transformations.switchMap(_approveThrough, approveThrough ->
                Transformations.map(
                        _repository.approveWorkReports(currentUser.resId, approveThrough),
                        this::mapApproveThroughToApproveStateObject)
        );

        // Must start as START: handleApprovedClicked only acts in START, RETRY and STRESS_LEVEL,
        // so without it the first click would do nothing.
        _state.setValue(ApproveState.START);
        // Both streams write to the same state, so once an approve starts after a check, its
        // LOADING, APPROVED or RETRY values replace the check's.
        _state.addSource(checkThroughResults, this::setApproveState);
        _state.addSource(approveThroughResults, this::setApproveState);
        _message.addSource(checkThroughResults, this::setMessage);
        _message.addSource(approveThroughResults, this::setMessage);
    }

    /**
     * True only when some day total has the required flag set to TRUE (null counts as false) and
     * falls on the same day as the last day to approve; earlier days needing a stress level do not
     * trigger the prompt.
     */
    private static boolean isStressLevelRequired(List<DayTotal> successfulCheckDayTotals, Date lastDayToBeApproved) {
        return Aggregate.of(successfulCheckDayTotals)
                .any(dayTotal -> Boolean.TRUE.equals(dayTotal.getDailyStressLevelRequired()) &&
                        DateHelper.isSameDay(dayTotal.getDate(), lastDayToBeApproved));
    }

    /**
     * Picks the newest date of a non-empty check result, e.g. totals for days 3, 5 and 4 of a
     * month give day 5. If that day needs a stress level the flow pauses in STRESS_LEVEL;
     * otherwise it returns LOADING and, as a side effect, starts the approve call for that day
     * with no stress level. Null or empty data maps straight to APPROVED without an approve call.
     */
    private ApproveStateObject createApproveSateObjectForSuccess(Resource<List<DayTotal>> checkThroughResources) {
        ApproveStateObject approveStateObject = null;
        if (checkThroughResources.data != null && !checkThroughResources.data.isEmpty()) {
            List<Date> datesDescendingByDate = Aggregate.of(checkThroughResources.data).map(DayTotal::getDate).toList();
            // Sorts in place into descending order so index 0 holds the newest date; this needs
            // the list from toList() to accept in-place changes.
            datesDescendingByDate.sort(Collections.reverseOrder());
            Date lastDayToBeApproved = datesDescendingByDate.get(0);
            if (isStressLevelRequired(checkThroughResources.data, lastDayToBeApproved)) {
                approveStateObject = new ApproveStateObject(ApproveState.STRESS_LEVEL);
            } else {
                approveStateObject = new ApproveStateObject(ApproveState.LOADING, _resourceProvider.getString(R.string.LabelApprovingReports));
                setApproveThrough(new WorkReportCheckInfo(lastDayToBeApproved, null));
            }
        }
        return approveStateObject == null ? new ApproveStateObject(ApproveState.APPROVED) : approveStateObject;
    }

    /**
     * Lists each conflicting day as a bullet and a relative date, one per line, and inserts that
     * list into the approve_work_reports_fail string; it is only called when data is non-null and
     * non-empty.
     */
    private ApproveStateObject createApproveStateObjectForConflicts(Resource<List<DayTotal>> checkThroughResources) {
        StringBuilder messageBuilder = new StringBuilder();
        String bulletPoint = _resourceProvider.getString(R.string.all_list_bullet_point);
        for (DayTotal dayTotal : checkThroughResources.data) {
            String date = SwissDateFormatHelper.createRelativeDateDisplayString(new LocalDate(dayTotal.getDate()), _resourceProvider);
            messageBuilder.append(String.format("%s %s\n", bulletPoint, date));
        }
        String message = _resourceProvider.getString(R.string.approve_work_reports_fail, messageBuilder.toString());
        return new ApproveStateObject(ApproveState.CONFLICTS, message);
    }

    /**
     * Fallback for a resource that matches none of the loading, success or error checks.
     */
    private ApproveStateObject createUnexpectedErrorApproveStateObject() {
        return new ApproveStateObject(ApproveState.RETRY, _resourceProvider.getString(R.string.ErrorUnexpectedError));
    }

    /**
     * Loading and error keep the resource's own message; success becomes APPROVED with no message,
     * so _message turns null.
     */
    private ApproveStateObject mapApproveThroughToApproveStateObject(Resource approveThroughResult) {
        ApproveStateObject approveStateObject = null;
        if (ResourceUtils.isLoading(approveThroughResult)) {
            approveStateObject = new ApproveStateObject(ApproveState.LOADING, approveThroughResult.message);
        } else if (ResourceUtils.isSuccess(approveThroughResult)) {
            approveStateObject = new ApproveStateObject(ApproveState.APPROVED);
        } else if (ResourceUtils.isError(approveThroughResult)) {
            approveStateObject = new ApproveStateObject(ApproveState.RETRY, approveThroughResult.message);
        }
        return approveStateObject == null ? createUnexpectedErrorApproveStateObject() : approveStateObject;
    }

    /**
     * Order matters: success is tested first, then an unsuccessful resource that still carries day
     * totals, which becomes CONFLICTS listing those days; only an error without such data falls
     * through to RETRY.
     */
    private ApproveStateObject mapCheckThroughToApproveStateObject(Resource<List<DayTotal>> checkThroughResources) {
        ApproveStateObject approveStateObject = null;
        if (ResourceUtils.isLoading(checkThroughResources)) {
            approveStateObject = new ApproveStateObject(ApproveState.LOADING, checkThroughResources.message);
        } else if (ResourceUtils.isSuccess(checkThroughResources)) {
            approveStateObject =  createApproveSateObjectForSuccess(checkThroughResources);
        } else if (!checkThroughResources.isSuccessful() && checkThroughResources.data != null && !checkThroughResources.data.isEmpty()) {
            approveStateObject =  createApproveStateObjectForConflicts(checkThroughResources);
        } else if (ResourceUtils.isError(checkThroughResources)) {
            approveStateObject = new ApproveStateObject(ApproveState.RETRY, checkThroughResources.message);
        }
        return approveStateObject == null ? createUnexpectedErrorApproveStateObject() : approveStateObject;
    }

    private void setApproveState(ApproveStateObject approveStateObject) {
        ObjectUtils.tryInvoke(approveStateObject, s -> _state.setValue(s.approveState));
    }

    private void setApproveThrough(WorkReportCheckInfo workReportCheckInfo) {
        _approveThrough.setValue(workReportCheckInfo);
    }

    private void setMessage(ApproveStateObject approveStateObject) {
        ObjectUtils.tryInvoke(approveStateObject, s -> _message.setValue(s.message));
    }

    public LiveData<String> getMessage() {
        return _message;
    }

    public LiveData<ApproveState> getState() {
        return _state;
    }

    public LiveData<String> getStressLevelInputError() {
        return _stressLevelInputError;
    }

    /**
     * In START or RETRY a click starts a check up to approveThrough; in STRESS_LEVEL it requires a
     * selected stressLevelCheckedEnumValue and then approves with a DailyStressLevel built from
     * the comment; in LOADING, CONFLICTS or APPROVED it does nothing.
     */
    public void handleApprovedClicked(LocalDate approveThrough, String stressLevelComment) {
        ApproveState currentState = _state.getValue();

        if (currentState == ApproveState.START || currentState == ApproveState.RETRY) {
            _checkThrough.setValue(approveThrough);
        }
        else if (currentState == ApproveState.STRESS_LEVEL) {
            if (stressLevelCheckedEnumValue == null) {
                _stressLevelInputError.setValue(_resourceProvider.getString(R.string.ErrorNothingSelected));
                return;
            }
            // Uses the date passed to this click, not the last day found by the check; the two
            // match only if the view passes the same date again.
            Date approveDate = approveThrough.toDate();
            DailyStressLevel stressLevel = new DailyStressLevel(
                    stressLevelComment,
                    approveDate,
                    DailyStressLevel.StressLevelEnum.fromInt(stressLevelCheckedEnumValue));
            setApproveThrough(new WorkReportCheckInfo(approveDate, stressLevel));
        }
    }

    /**
     * Carries one state and an optional message from a repository result to both mediators; the
     * one-argument constructor leaves message null.
     */
    private static class ApproveStateObject {
        final ApproveState approveState;
        String message;

        ApproveStateObject(ApproveState approveState) {
            this.approveState = approveState;
        }

        ApproveStateObject(ApproveState approveState, String message) {
            this.approveState = approveState;
            this.message = message;
        }
    }
}
