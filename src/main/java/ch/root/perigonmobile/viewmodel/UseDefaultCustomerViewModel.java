/*
 * Drives a prompt about assigning a default customer to a planned time. init() sets the planned
 * time id, and switchMap turns it into a project-id lookup. That lookup and the emergency project
 * id load are aggregated into a Resource<Boolean> saying whether a default customer is available.
 * The message LiveData turns that value into loading, error, question or no-customer text.
 * enforceDefaultCustomer carries the outcome: an automatic commit when the planned time already
 * has a project, or the user's commit or cancel.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.ProcessResult;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Status;

import java.util.UUID;

import javax.inject.Inject;

public class UseDefaultCustomerViewModel extends ViewModel {

    //region Properties

    /** ProcessResult&lt;bool, bool&gt;:
     *  first = false means cancel calling activity
     *  second = false (only in case first = true) means no default customer was set (no question asked) */
    private final MediatorLiveData<ProcessResult<Boolean>> enforceDefaultCustomer = new MediatorLiveData<>();

    /**
     * Derived from _defaultCustomerAvailable in the constructor by buildMessage.
     */
    private final LiveData<String> _message;

    /**
     * Input of the switchMap; nothing is loaded for the planned time until init() sets it.
     */
    private final MutableLiveData<UUID> _plannedTimeId = new MutableLiveData<>();

    /**
     * Re-publishes the computed availability with postValue, so each update is delivered later on
     * the main thread rather than immediately.
     */
    private final MediatorLiveData<Resource<Boolean>> _defaultCustomerAvailable = new MediatorLiveData<>();

    private final ResourceProvider _resourceProvider;

    //endregion

    //region Constructors

    @Inject
    UseDefaultCustomerViewModel(@NonNull ResourceProvider resourceProvider,
                                @NonNull AddressRepository addressRepository,
                                @NonNull ScheduleRepository scheduleRepository) {
        _resourceProvider = resourceProvider;

        // Loaded once per view model, independent of which planned time is set.
        LiveData<Resource<Integer>> emergencyProjectId = addressRepository.loadEmergencyProjectId();
        // switchMap drops the previous lookup whenever a new id is set, so only the latest planned
        // time's project id is observed.
        LiveData<Resource<Integer>> plannedProjectId = Transformations.switchMap(_plannedTimeId, scheduleRepository::loadProjectIdForPlannedTime);

        // Every planned project id result goes to tryAutoCommit, which ignores results without
        // data.
        enforceDefaultCustomer.addSource(plannedProjectId, this::tryAutoCommit);

        // Availability is decided by whether the emergency project id (first) has data; both
        // resources are passed to ResourceUtils.merge alongside that check.
        LiveData<Resource<Boolean>> defaultCustomerAvailable = Transformations.map(LiveDataUtils.aggregate(emergencyProjectId, plannedProjectId),
            itemProjectId -> ResourceUtils.merge(
                () -> ResourceUtils.hasData(itemProjectId.first),
                itemProjectId.first, itemProjectId.second));

        _defaultCustomerAvailable.addSource(defaultCustomerAvailable, _defaultCustomerAvailable::postValue);

        _message = Transformations.map(_defaultCustomerAvailable, this::buildMessage);
    }

    //endregion

    //region Accessors

    public LiveData<ProcessResult<Boolean>> getEnforceDefaultCustomer() {
        return enforceDefaultCustomer;
    }

    public LiveData<Resource<Boolean>> getDefaultCustomerAvailable() {
        return _defaultCustomerAvailable;
    }

    public LiveData<String> getMessage() {
        return _message;
    }

    //endregion

    //region Other

    private String buildMessage(Resource<Boolean> defaultCustomerAvailable) {
        // Falls back to the loading label when the resource is null or loading. On error it shows
        // the resource's message. Otherwise it shows the question when data is TRUE, and the
        // no-customer label when data is FALSE or null.
        return defaultCustomerAvailable == null || defaultCustomerAvailable.status == Status.LOADING ? ObjectUtils.tryGet(defaultCustomerAvailable, resource -> resource.message, _resourceProvider.getString(R.string.LabelLoading)) :
            defaultCustomerAvailable.status == Status.ERROR ? defaultCustomerAvailable.message :
                _resourceProvider.getString(Boolean.TRUE.equals(defaultCustomerAvailable.data) ?
                    R.string.QuestionAssignDefaultCustomer :
                    R.string.LabelNoCustomerInPerigonHomecare);
    }

    /**
     * A planned time whose project id is already known needs no question, so it emits (true,
     * false): continue without setting a default customer.
     */
    private void tryAutoCommit(Resource<Integer> plannedProjectId) {
        // Returns early unless hasData reports data, so loading and empty results do not end the
        // prompt.
        if (!ResourceUtils.hasData(plannedProjectId)) return;

        enforceDefaultCustomer.setValue(new ProcessResult<>(true, false));
    }

    public void onCommit() {
        // The user accepted the question: continue and set the default customer.
        enforceDefaultCustomer.setValue(new ProcessResult<>(true, true));
    }

    public void onCancel() {
        // The user declined: the calling activity is cancelled.
        enforceDefaultCustomer.setValue(new ProcessResult<>(false, false));
    }

    public void init(UUID plannedTimeId) {
        // Must run on the main thread, as setValue requires; each call restarts the project-id
        // lookup for the new id.
        _plannedTimeId.setValue(plannedTimeId);
    }

    //endregion
}
