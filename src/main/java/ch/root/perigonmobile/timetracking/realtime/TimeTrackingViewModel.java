/*
 * Drives the real-time time tracking screen: it follows the repository's running work report
 * group, builds a TimeTrackingItem for it and re-emits that item once a minute so the elapsed
 * minutes are shared out again over its service categories. The exposed state (START, NEXT, STOP,
 * LOADING) comes from the running group id and a suggestion in which a custom suggestion, when
 * set, replaces the computed one. User actions such as proceeding, cancelling, setting the start
 * time, fixing or unfixing durations and appending products go to repositories or to background
 * executors. Their failures come back through the one-shot errorOccurred event. The custom
 * suggestion, the selected product and the duration type manager are shared between these paths,
 * and onCleared stops the minute ticker and detaches the schedule watcher.
 */
package ch.root.perigonmobile.timetracking.realtime;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.cerebral.task.JavaKotlinRealTimeTrackerWrapper;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.db.ScheduleUpdateWatcher;
import ch.root.perigonmobile.infrastructure.timetracking.realtime.RealTimeTrackerStatePersister;
import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportDetailsRepositoryImpl;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.timetrackingsuggestion.TimeTrackingSuggestionValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportItemAssessmentLinkValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportValidator;
import ch.root.perigonmobile.timetracking.DurationType;
import ch.root.perigonmobile.timetracking.FixDurationInstruction;
import ch.root.perigonmobile.timetracking.TimeTrackingServiceItem;
import ch.root.perigonmobile.timetracking.TimeTrackingUtils;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.tools.IntegerT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.event.VoidEvent;
import ch.root.perigonmobile.util.livedata.AbsentLiveData;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.livedata.DistinctLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.livedata.PassNullLiveDataSwitcher;
import ch.root.perigonmobile.util.livedata.SingleLiveEvent;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.util.workreport.ServiceItemFactory;
import ch.root.perigonmobile.util.workreport.WorkReportDistributor;
import ch.root.perigonmobile.util.workreport.WorkReportLoader;
import ch.root.perigonmobile.util.workreport.async.SetWorkReportItemDurationTask;
import ch.root.perigonmobile.util.workreport.async.WorkReportItemTaskFactory;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimpleWorkReportItem;
import ch.root.perigonmobile.util.workreport.simpledataobjects.WorkReportDistributorDataPackage;
import ch.root.perigonmobile.vo.AssignmentOverviewLink;
import ch.root.perigonmobile.vo.ProductConstraint;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Response;
import ch.root.perigonmobile.vo.error.Error;
import ch.root.perigonmobile.vo.error.TimeTrackingError;
import ch.root.perigonmobile.vo.error.UnspecifiedError;
import ch.root.perigonmobile.vo.ui.TimeTrackingCategoryItem;
import ch.root.perigonmobile.vo.ui.TimeTrackingItem;
import ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Owns a scheduled single-thread executor for the minute tick and a cached thread pool for
 * duration and quantity updates, besides the LiveData chains built in the constructor.
 */
public class TimeTrackingViewModel extends ViewModel {

    /**
     * Milliseconds that the planned duration compliance check waits after a new time distribution,
     * passed to Handler.postDelayed.
     */
    private static final int CHECK_PLANNED_TIME_COMPLIANCE_DELAY = 1000;
    private static final String TAG = TimeTrackingViewModel.class.getName();

    /**
     * Set to true when a new non-null running group id appears and to false when it becomes null;
     * toggleOpenClose flips it in between, and re-emitting the same id leaves the user's choice
     * alone.
     */
    public final MediatorLiveData<Boolean> isOpen = new MediatorLiveData<>();
    /**
     * True only while a report is running, the panel is open and the running group holds no travel
     * time product.
     */
    public final LiveData<Boolean> isAddProductVisible;
    /**
     * True when the current item has at least one service category; false for a null item or null
     * categories.
     */
    public final LiveData<Boolean> showEndDate;
    public final LiveData<Boolean> isRunning;

    /**
     * One-shot error channel, written with setValue on the main thread and with postValue from
     * executor threads; providePlannedTimeTimeTrackingItem also reads its last value to avoid
     * posting the same error twice.
     */
    final SingleLiveEvent<Error> errorOccurred = new SingleLiveEvent<>();

    /**
     * Tick source fed from the scheduler thread at each minute boundary;
     * createTimeTrackingCurrentItem listens to it to re-push the current item.
     */
    private final MediatorLiveData<VoidEvent> _timeRedistributionEvent = new MediatorLiveData<>();
    private final JavaKotlinRealTimeTrackerWrapper _realTimeTracker;
    private final RealTimeTrackerStatePersister _realTimeTrackerStatePersister;
    private final LiveData<TimeTrackingState> _timeTrackingState;
    /**
     * Merged suggestion: the custom suggestion while it is non-null, otherwise whatever the
     * computed suggestion emits.
     */
    private final MutableLiveData<TimeTrackingSuggestion> _timeTrackingSuggestion;
    private final SingleLiveEvent<TimeTrackingSuggestion> _incompleteTimeTrackingSuggestionOccurred = new SingleLiveEvent<>();
    private final SingleLiveEvent<Calendar> _startTimeEvent = new SingleLiveEvent<>();
    /**
     * Null means follow the computed suggestion; any non-null value overrides it until
     * proceedWithSuggestion resets this to null.
     */
    private final MutableLiveData<TimeTrackingSuggestion> _customTimeTrackingSuggestion = new MutableLiveData<>();
    /**
     * Current item after the minutes have been predicted and split over its service categories, as
     * built in createTimeTrackingCurrentItem.
     */
    private final MediatorLiveData<TimeTrackingItem> _timeTrackingCurrentItem;
    private final SingleLiveEvent<ProductConstraint> _addProductEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> _productDescriptionRequired = new SingleLiveEvent<>();
    private final SingleLiveEvent<AssignmentOverviewLink> _navigateToAssignmentOverview = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> _navigateToAssignmentOverviewWithProjectId = new SingleLiveEvent<>();
    private final WorkReportLoader _workReportLoader;
    private final WorkReportDistributor _workReportDistributor;
    private final ResourceProvider _resourceProvider;
    private final WorkReportRepository _workReportRepository;
    private final WorkReportDetailsRepositoryImpl _workReportDetailsRepository;
    private final WorkReportItemTaskFactory _workReportItemTaskFactory;
    private final ScheduleRepository _scheduleRepository;
    private final ConfigurationProvider _configurationProvider;
    private final WorkReportValidator.Live _assessmentLinkValidator;
    private final TimeTrackingSuggestionValidator _timeTrackingSuggestionValidator;
    private final TimeTrackingSuggestionProvider _timeTrackingSuggestionProvider;
    private final ScheduleUpdateWatcher _scheduleUpdateWatcher;
    /**
     * Kept as a field so that onCleared can remove the same callback object that the constructor
     * registered.
     */
    private final ScheduleUpdateWatcher.Callback _scheduleUpdateWatcherCallback;
    /**
     * One thread is enough here, because its only job is the fixed-rate tick, and shutdownNow in
     * onCleared cancels it.
     */
    private final ScheduledExecutorService _scheduledExecutorService = Executors.newScheduledThreadPool(1);
    private final TimeTrackingFactory _timeTrackingFactory;
    /**
     * Runs each duration or quantity task and, as a second task, a waiter that blocks on its
     * Future; a cached pool adds threads on demand, so the waiter never blocks the task it waits
     * for.
     */
    private final ExecutorService _backgroundExecutor = Executors.newCachedThreadPool();
    /**
     * Remembers which variable durations the user set; entries are reset per item after a
     * successful write and cleared entirely after proceeding or cancelling.
     */
    private final TimeTrackingDurationTypeManager _timeTrackingDurationTypeManager;
    /**
     * Product chosen by the user; setProductInfoDescription mutates it in place and
     * tryToAppendProduct validates and appends it.
     */
    private ProductInfo _productInfo;

    /**
     * Construction order matters: isAddProductVisible reads isOpen and _timeTrackingCurrentItem
     * reads _timeRedistributionEvent, both set by field initialisers, and showEndDate at the end
     * needs _timeTrackingCurrentItem to exist already.
     */
    @Inject
    TimeTrackingViewModel(
            final WorkReportRepository workReportRepository,
            final ScheduleRepository scheduleRepository,
            final ResourceProvider resourceProvider,
            final ConfigurationProvider configurationProvider,
            final WorkReportDistributor workReportDistributor,
            final WorkReportLoader workReportLoader,
            final WorkReportItemAssessmentLinkValidator.Live workReportItemAssessmentLinkValidator,
            final TimeTrackingSuggestionValidator timeTrackingSuggestionValidator,
            final WorkReportDetailsRepositoryImpl workReportDetailsRepository,
            final WorkReportItemTaskFactory workReportItemTaskFactory,
            final TimeTrackingSuggestionProvider timeTrackingSuggestionProvider,
            final ComputedTimeTrackingSuggestion computedTimeTrackingSuggestion,
            final ScheduleUpdateWatcher scheduleUpdateWatcher,
            final TimeTrackingFactory timeTrackingFactory,
            final TimeTrackingDurationTypeManager timeTrackingDurationTypeManager,
            final JavaKotlinRealTimeTrackerWrapper realTimeTracker,
            final RealTimeTrackerStatePersister realTimeTrackerStatePersister) {

        _configurationProvider = configurationProvider;
        _scheduleRepository = scheduleRepository;
        _workReportRepository = workReportRepository;
        _workReportDistributor = workReportDistributor;
        _workReportLoader = workReportLoader;
        _timeTrackingSuggestionValidator = timeTrackingSuggestionValidator;
        _workReportDetailsRepository = workReportDetailsRepository;
        _workReportItemTaskFactory = workReportItemTaskFactory;
        _timeTrackingSuggestionProvider = timeTrackingSuggestionProvider;
        _scheduleUpdateWatcher = scheduleUpdateWatcher;
        // The method reference is bound once here so that registration and removal use one
        // identical callback instance.
        _scheduleUpdateWatcherCallback = computedTimeTrackingSuggestion::refresh;
        _timeTrackingFactory = timeTrackingFactory;
        _realTimeTracker = realTimeTracker;
        _realTimeTrackerStatePersister = realTimeTrackerStatePersister;
        _timeTrackingDurationTypeManager = timeTrackingDurationTypeManager;
        // Runs a single time, when the duration type provider has loaded, to set up the duration
        // type manager.
        LiveDataUtils.once(workReportRepository.loadTimeTrackingDurationTypeProvider(), timeTrackingDurationTypeManager::initTimeTrackingDaoProvider);

        // Validator used when a running report is cancelled: a row whose items fail the assessment
        // link check yields isValid false, which turns into ReportLinkedWithAssessment.
        _assessmentLinkValidator = new WorkReportValidator.Live();
        _assessmentLinkValidator.addItemValidator(workReportItemAssessmentLinkValidator);

        _resourceProvider = resourceProvider;
        isRunning = createIsReportRunning();
        isAddProductVisible = createIsAddProductVisible();
        _timeTrackingCurrentItem = createTimeTrackingCurrentItem();

        // Delay to the next full minute: taking a minute as 60000 ms, a clock 42300 ms into the
        // current minute gives 60000 - 42300 = 17700 ms, so ticks then fall on each minute start.
        long delayUntilNextMinute = DateHelper.MINUTE_IN_MILLISECOND - (new Date().getTime() % DateHelper.MINUTE_IN_MILLISECOND);
        // postValue is needed because the lambda runs on the scheduler thread, not on the main
        // thread.
        _scheduledExecutorService.scheduleAtFixedRate(() -> _timeRedistributionEvent.postValue(new VoidEvent()), delayUntilNextMinute, DateHelper.MINUTE_IN_MILLISECOND, TimeUnit.MILLISECONDS);

        // Emitting null first makes the merging mediator attach the computed suggestion as soon as
        // it gets observers.
        _customTimeTrackingSuggestion.setValue(null);
        _timeTrackingSuggestion = createTimeTrackingSuggestionLiveData(
                _customTimeTrackingSuggestion,
                computedTimeTrackingSuggestion.getAsLiveData());
        // Schedule changes refresh the computed suggestion, which flows into the merged suggestion
        // whenever no custom suggestion is set.
        scheduleUpdateWatcher.addCallback(_scheduleUpdateWatcherCallback);
        // Recomputed whenever either the running group id or the merged suggestion changes.
        _timeTrackingState = Transformations.map(
                LiveDataUtils.aggregate(
                        workReportRepository.getRunningWorkReportGroupId(),
                        _timeTrackingSuggestion),
                pair -> provideTimeTrackingState(pair.first, pair.second));

        // Remembers the previous id, so isOpen is written only when the id really changes; if the
        // first emitted id is null, this observer leaves isOpen without a value.
        isOpen.addSource(workReportRepository.getRunningWorkReportGroupId(), new Observer<UUID>() {

            private UUID _previousId;

            @Override
            public void onChanged(final UUID currentId) {
                if (!Objects.equals(_previousId, currentId)) {
                    isOpen.setValue(currentId != null);
                }
                _previousId = currentId;
            }
        });

        // An end date only makes sense when services are present, since only service categories
        // take part in the time distribution.
        showEndDate = Transformations.map(_timeTrackingCurrentItem, (timeTrackingItem) -> {
            if (timeTrackingItem != null && timeTrackingItem.categories != null) {
                return Aggregate.of(timeTrackingItem.categories).any((category) -> category.isService);
            } else {
                return false;
            }
        });
    }

    /**
     * Stops the minute tick and detaches the schedule watcher callback so neither keeps firing
     * into a cleared ViewModel.
     */
    @Override protected void onCleared() {
        _scheduledExecutorService.shutdownNow();
        _scheduleUpdateWatcher.removeCallback(_scheduleUpdateWatcherCallback);
        super.onCleared();
    }

    /**
     * Builds the merged suggestion: a null custom value attaches the computed source, a non-null
     * one detaches it and is emitted. Re-adding the computed source with the same observer
     * instance is a no-op for MediatorLiveData, so repeated null values do no harm.
     */
    private static MediatorLiveData<TimeTrackingSuggestion> createTimeTrackingSuggestionLiveData(
            final LiveData<TimeTrackingSuggestion> customTimeTrackingSuggestionLiveData,
            final LiveData<TimeTrackingSuggestion> computedTimeTrackingSuggestionLiveData) {
        MediatorLiveData<TimeTrackingSuggestion> result = new MediatorLiveData<>();
        // Starts as null, which provideTimeTrackingState maps to LOADING while no report is
        // running.
        result.setValue(null);
        // One shared observer instance; a new lambda on each re-add would make MediatorLiveData
        // reject the source as already added with a different observer.
        Observer<TimeTrackingSuggestion> setOnResultObserver = result::setValue;
        result.addSource(customTimeTrackingSuggestionLiveData, (customTimeTrackingSuggestion) -> {
            if (customTimeTrackingSuggestion == null) {
                result.addSource(computedTimeTrackingSuggestionLiveData, setOnResultObserver);
            } else {
                result.removeSource(computedTimeTrackingSuggestionLiveData);
                result.setValue(customTimeTrackingSuggestion);
            }
        });
        return result;
    }

    /**
     * Builds the chain from running group id to row data, to a simple or planned-time item, to
     * re-emissions on planned time loads and minute ticks, and finally to the predicted
     * distribution.
     */
    private MediatorLiveData<TimeTrackingItem> createTimeTrackingCurrentItem() {
        LiveData<WorkReportGroupRowData> workReportGroupRowData = Transformations.switchMap(
                _workReportRepository.getRunningWorkReportGroupId(),
                _workReportRepository::getReports);

        // First try to setup a TimeTrackingItem with simple WorkReportGroup data.
        // Then resolve details of a PlannedTime associated with this WorkReportGroup (if any).
        MediatorLiveData<TimeTrackingItem> timeTrackingItem = new MediatorLiveData<>();

        LiveData<TimeTrackingItem> directTimeTrackingItem =
                Transformations.switchMap(workReportGroupRowData,
                        new PassNullLiveDataSwitcher<>(this::provideTimeTrackingItem));
        timeTrackingItem.addSource(directTimeTrackingItem, timeTrackingItem::setValue);
        // Keyed on the planned time id of the row data; a non-empty list of care plan task planned
        // times pushes the current item again so the downstream prediction runs with the loaded
        // data.
        timeTrackingItem.addSource(
                Transformations.switchMap(
                        DistinctLiveData.wrapOne(workReportGroupRowData, WorkReportGroupRowDataAdapter::getPlannedTimeId),
                        _scheduleRepository::loadCarePlanTaskPlannedTimes),
                resource -> {
                    if (resource != null && resource.data != null && !resource.data.isEmpty()) {
                        // Push the current TimeTrackingItem again to force a reevaluation.
                        timeTrackingItem.setValue(timeTrackingItem.getValue());
                    }
                }
        );

        // Re-emit the current item every minute so the durations of its services are recalculated.
        timeTrackingItem.addSource(_timeRedistributionEvent, LiveDataUtils.onNonNull(
                event -> event.ifUnhandled(() -> {
                    timeTrackingItem.setValue(timeTrackingItem.getValue());
                    return true;
                })
        ));

        // Each re-emitted item restarts predictTimeDistributionAsync through switchMap, so a
        // result still pending for an older item is dropped.
        MediatorLiveData<TimeTrackingItem> predictedItem = new MediatorLiveData<>();
        LiveData<TimeTrackingItem> predictedItems =
                Transformations.switchMap(timeTrackingItem,
                        new PassNullLiveDataSwitcher<>(this::predictTimeDistributionAsync));
        // postValue hands the value to the main thread and keeps only the latest one if several
        // come in before it runs.
        predictedItem.addSource(predictedItems, predictedItem::postValue);

        return predictedItem;
    }

    @NonNull
    private LiveData<Boolean> createIsReportRunning() {
        // True whenever a running work report group id is set.
        return Transformations.map(
                _workReportRepository.getRunningWorkReportGroupId(),
                Objects::nonNull);
    }

    @NonNull
    private LiveData<Boolean> createIsAddProductVisible() {
        // A separate row data chain from the one in createTimeTrackingCurrentItem, used only to
        // check for travel time products.
        LiveData<WorkReportGroupRowData> workReportGroupRowData = Transformations.switchMap(
                _workReportRepository.getRunningWorkReportGroupId(),
                _workReportRepository::getReports);
        // Example: running true, open true and the row holds an item whose product id is a travel
        // time product, so the result is false; with null row data it is false as well.
        return Transformations.map(
                LiveDataUtils.aggregate(createIsReportRunning(), isOpen, workReportGroupRowData),
                pair -> Boolean.TRUE.equals(pair.first)
                        && Boolean.TRUE.equals(pair.second)
                        // When a Travel time product is added the user is not allowed to add any more products.
                        && pair.third != null
                        && !Aggregate.of(pair.third.getWorkReportItems())
                        .any(wr -> _configurationProvider.isTravelTimeProductId(wr.getProductId()))
        );
    }

    /**
     * Without a planned time the item is built right away from the row data; with one, the item
     * comes later from the planned time load and is null unless that resource is a success.
     */
    private LiveData<TimeTrackingItem> provideTimeTrackingItem(final WorkReportGroupRowData workReportGroupRowData) {
        MediatorLiveData<TimeTrackingItem> result = new MediatorLiveData<>();

        UUID plannedTimeId = WorkReportGroupRowDataAdapter.getPlannedTimeId(workReportGroupRowData);
        if (plannedTimeId == null) {
            result.setValue(
                    _timeTrackingFactory.createSimpleTimeTrackingItem(workReportGroupRowData,
                            isAssignmentOverviewAvailableForCustomer(workReportGroupRowData.getProjectId())));
        } else {
            new ResourceUtils.AsyncResultHandler<>(
                    result,
                    providePlannedTimeTimeTrackingItem(workReportGroupRowData, plannedTimeId),
                    timeTrackingItemResource -> result.setValue(ResourceUtils.isSuccess(timeTrackingItemResource) ? timeTrackingItemResource.data : null));
        }

        return result;
    }

    /**
     * A failed or empty planned time load still yields a success item, labelled with the unknown
     * text and marked as care planned time, and also raises MissingAssignmentData.
     */
    private LiveData<Resource<TimeTrackingItem>> providePlannedTimeTimeTrackingItem(final WorkReportGroupRowData timeTrackingItem, final UUID plannedTimeId) {
        MediatorLiveData<Resource<TimeTrackingItem>> result = new MediatorLiveData<>();
        result.addSource(
                _scheduleRepository.loadPlannedTime(plannedTimeId),
                resource -> {
                    Resource resultResource;

                    if (ResourceUtils.isLoading(resource)) {
                        // A loading source is passed on as loading with no data, so the caller
                        // does not build an item yet.
                        resultResource = Resource.createLoading(null);
                    } else {
                        boolean hasPlannedTime = ResourceUtils.isSuccessAndHasData(resource);
                        String plannedTimeName = hasPlannedTime ? resource.data.getName() : _resourceProvider.getString(R.string.LabelUnknown);
                        // True only when the planned time loaded and is not a roster entry; a
                        // missing planned time counts as false.
                        boolean isNotCarePlannedTime = hasPlannedTime && !resource.data.getIsRoster();

                        resultResource = Resource.createSuccess(
                                _timeTrackingFactory
                                        .createTimeTrackingItemPlannedTime(timeTrackingItem, plannedTimeName, isNotCarePlannedTime, plannedTimeId));

                        // Comparing with the event's current value keeps repeated loads from
                        // posting MissingAssignmentData again while it is still the latest error.
                        if (!hasPlannedTime && TimeTrackingError.MissingAssignmentData != errorOccurred.getValue()) {
                            errorOccurred.postValue(TimeTrackingError.MissingAssignmentData);
                        }
                    }

                    result.setValue(resultResource);
                });

        return result;
    }

    /**
     * No report running: LOADING while the suggestion is null, else START. Report running: NEXT
     * for a real suggestion, STOP when the suggestion is null or of type TYPE_NO_SUGGESTION.
     */
    private static TimeTrackingState provideTimeTrackingState(final UUID runningWorkReportGroupId, final TimeTrackingSuggestion nextSuggestion) {
        TimeTrackingState initialTimeTrackingState = nextSuggestion == null ? TimeTrackingState.LOADING : TimeTrackingState.START;
        return runningWorkReportGroupId != null
                ? nextSuggestion != null && !TimeTrackingSuggestion.TYPE_NO_SUGGESTION.equals(nextSuggestion.type)
                ? TimeTrackingState.NEXT
                : TimeTrackingState.STOP
                : initialTimeTrackingState;
    }

    public LiveData<TimeTrackingState> getTimeTrackingState() {
        return _timeTrackingState;
    }

    public final LiveData<TimeTrackingSuggestion> getTimeTrackingSuggestion() {
        return _timeTrackingSuggestion;
    }

    /**
     * A null argument becomes a void suggestion, so the override stays active rather than falling
     * back to the computed suggestion; null itself is written to the field only by
     * proceedWithSuggestion.
     */
    final void setCustomTimeTrackingSuggestion(final TimeTrackingSuggestion timeTrackingSuggestion) {
        _customTimeTrackingSuggestion.setValue(timeTrackingSuggestion == null
                ? _timeTrackingSuggestionProvider.getFactory().createVoidSuggestion(false)
                : timeTrackingSuggestion);
    }

    public final LiveData<TimeTrackingItem> getTimeTrackingCurrentItem() {
        return _timeTrackingCurrentItem;
    }

    final LiveData<Calendar> getTimePickerEvent() {
        return _startTimeEvent;
    }

    public void toggleOpenClose() {
        ObjectUtils.tryInvoke(
                isOpen.getValue(),
                _isOpen -> isOpen.setValue(!_isOpen));
    }

    /**
     * Switches the running report to the given suggestion. On success it may stop the real-time
     * tracker, clears the custom override, may navigate to the assignment overview and clears the
     * duration types; an incomplete suggestion goes to its own event, any other error to
     * errorOccurred.
     */
    void proceedWithSuggestion(final TimeTrackingSuggestion suggestion) {
        new ResourceUtils.AsyncResultHandler<>(
                new TimeTrackingSwitchRunningWorkReportTask(
                        suggestion,
                        _workReportRepository,
                        _resourceProvider,
                        _timeTrackingSuggestionValidator,
                        _configurationProvider).getLiveData(),
                resource -> {
                    if (ResourceUtils.isSuccess(resource)) {
                        // The tracker is stopped only when real-time tracking 2 is enabled, it is
                        // running and an actual suggestion was followed.
                        if (_configurationProvider.isRealTimeTracking2Enabled() && _realTimeTracker.isTracking() && suggestion != null) {
                            TimeTrackingItem currentItem = getTimeTrackingCurrentItem().getValue();
                            // Stops with the start of the item being replaced, or with null when
                            // there is no current item.
                            DateTime currentItemStart = currentItem == null ? null : new DateTime(currentItem.startDate);
                            _realTimeTracker.stop(true, currentItemStart);
                            // The persisted tracker state is deleted after stopping, so a stopped
                            // session is not taken up again from storage.
                            KotlinInteropKt.deleteRealTimeTrackerPersistedState(_realTimeTrackerStatePersister);
                        }
                        // Back to the computed suggestion, which now refers to the newly running
                        // report.
                        _customTimeTrackingSuggestion.setValue(null);
                        // The first element of the result pair is passed on as the new work report
                        // group id, used when the suggestion has no planned time.
                        ObjectUtils.tryInvoke(
                                suggestion,
                                _suggestion -> tryCallAssignmentOverview(
                                        _suggestion.plannedTimeId,
                                        resource.data.first,
                                        _suggestion.customerInfo == null ? null : _suggestion.customerInfo.getPrjId()));
                        _timeTrackingDurationTypeManager.clear();
                    } else if (ResourceUtils.isError(resource)) {
                        // The second element of the result pair holds the error; only
                        // SuggestionIncomplete is routed to the incomplete-suggestion event.
                        if (resource.data.second == TimeTrackingError.SuggestionIncomplete) {
                            _incompleteTimeTrackingSuggestionOccurred.setValue(suggestion);
                        } else {
                            errorOccurred.setValue(resource.data.second);
                        }
                    }
                });
    }

    LiveData<TimeTrackingSuggestion> getIncompleteTimeTrackingSuggestionOccurred() {
        return _incompleteTimeTrackingSuggestionOccurred;
    }

    LiveData<ProductConstraint> getAddProductClicked() {
        return _addProductEvent;
    }

    /**
     * Opens product selection restricted to the running item's project and whether it is an
     * external project; nothing happens without a current item.
     */
    public void onAddProductClickedHandler() {
        ObjectUtils.tryInvoke(
                _timeTrackingCurrentItem.getValue(),
                item -> _addProductEvent.setValue(
                        new ProductConstraint(
                                item.prjId,
                                _configurationProvider.isExternalProjectId(item.prjId))));
    }

    public void setProductInfo(final ProductInfo productInfo) {
        _productInfo = productInfo;
    }

    void setProductInfoDescription(final String description) {
        if (_productInfo != null) {
            _productInfo.setDescription(description);
        }
    }

    /**
     * Order of checks: an invalid product id sends the user back to product selection, a missing
     * emergency description asks for one, and only then is the product appended to the running
     * group with always-variable quantity behaviour.
     */
    void tryToAppendProduct(final ArrayList<String> trainees) {

        if (!_timeTrackingSuggestionValidator.productIdValidator.isValid(_productInfo == null ? null : _productInfo.getArtId())) {

            onAddProductClickedHandler();
            return;
        }

        if (!_timeTrackingSuggestionValidator.emergencyProductDescriptionValidator.isValid(_productInfo)) {

            _productDescriptionRequired.call();
            return;
        }

        ObjectUtils.tryInvoke(
                _timeTrackingCurrentItem.getValue(),
                timeTrackingItem -> _workReportDetailsRepository.appendWorkReportItem(
                        timeTrackingItem.getUUID(),
                        _productInfo,
                        WorkReportData.ServiceQuantityTypeCreateBehaviour.AlwaysVariable,
                        trainees));
    }

    LiveData<Void> getProductDescriptionRequired() {
        return _productDescriptionRequired;
    }

    LiveData<AssignmentOverviewLink> getNavigateToAssignmentOverview() {
        return _navigateToAssignmentOverview;
    }

    public final LiveData<Integer> getNavigateToAssignmentOverviewWithProjectId() {
        return _navigateToAssignmentOverviewWithProjectId;
    }

    /**
     * Defaults to now, replaced by the running item's start when there is one, so the picker opens
     * at the current start time.
     */
    public void onSelectStartTimeClicked() {
        final Calendar calendar = Calendar.getInstance();
        ObjectUtils.tryInvoke(_timeTrackingCurrentItem.getValue(),
                timeTrackingCurrentItem -> calendar.setTime(timeTrackingCurrentItem.startDate)
        );
        _startTimeEvent.setValue(calendar);
    }

    /**
     * The new start is today at the given hour and minute and may not be later than the current
     * minute minus the sum of fixed durations. Example: now 10:30, fixed items 20 minutes, limit
     * 10:10; 10:15 gives an error naming 10:10, while 10:05 is stored.
     */
    void setStartTime(UUID runningWorkReportGroupId, final int hourOfDay, final int minuteOfHour) {
        final Date workReportStartTime = DateHelper.setTimeOfDay(new Date(), hourOfDay, minuteOfHour);
        // Reads the group's items from the repository on the calling thread to sum the
        // fixed-duration quantities.
        int fixStartedDurationSum = getQuantitiesForAllFixedItems(runningWorkReportGroupId);
        Date fixStartedDurationSumInMinutes = DateHelper.addMinutesToDate(DateHelper.getNowMinute(), -1 * fixStartedDurationSum);

        if (workReportStartTime.after(fixStartedDurationSumInMinutes)) {
            if (fixStartedDurationSum > 0) {
                errorOccurred.setValue(
                        new UnspecifiedError(
                                R.string.time_tracking_update_start_date,
                                R.string.LabelEmpty,
                                _resourceProvider.getString(R.string.time_tracking_can_not_set_to_future_fixed_time, DateHelper.timeFormat.format(fixStartedDurationSumInMinutes)
                                )
                        )
                );
            } else {
                // With no fixed items the limit is the current minute itself, so only a future
                // start time ends up here.
                errorOccurred.setValue(TimeTrackingError.StartDateCanNotSetToFuture);
            }
        } else {
            new ResourceUtils.AsyncResultHandler<>(
                    _workReportRepository.updateStartDateWorkReport(runningWorkReportGroupId, workReportStartTime, true),
                    resource -> {
                        // Only failures are reported; on success the change reaches the screen
                        // through the repository's LiveData.
                        if (ResourceUtils.isError(resource)) {
                            errorOccurred.setValue(TimeTrackingError.StartDateNotUpdated);
                        }
                    });
        }
    }

    /**
     * Adds up the quantities of the group's fixed-duration items; the caller takes the sum as
     * minutes, and a group without fixed items gives 0.
     */
    private int getQuantitiesForAllFixedItems(UUID runningWorkReportGroupId) {
        int fixTimeDurationSum = 0;
        for (final WorkReportItem workReportItem : Aggregate.of(
                _workReportRepository.getWorkReportGroupRowData(runningWorkReportGroupId).getWorkReportItems())
                .where(WorkReportItem::isFixedDuration)) {
            fixTimeDurationSum += workReportItem.getQuantity();
        }
        return fixTimeDurationSum;
    }

    /**
     * Navigates using the link already stored on the current item; no item or no link means no
     * navigation.
     */
    public void onDidSelectWorkGroupClicked() {
        ObjectUtils.tryInvoke(_timeTrackingCurrentItem.getValue(), currentItem ->
                tryCallAssignmentOverview(currentItem.assignmentOverviewLink));
    }

    /**
     * postValue lets this run from any thread, including asynchronous result callbacks.
     */
    private void tryCallAssignmentOverview(final @Nullable AssignmentOverviewLink assignmentOverviewLink) {
        if (assignmentOverviewLink != null)
            _navigateToAssignmentOverview.postValue(assignmentOverviewLink);
    }

    /**
     * With a planned time the overview opens only if that planned time loads and is marked dispo;
     * without one it needs a group id and a project id that is external and not an emergency
     * project.
     */
    private void tryCallAssignmentOverview(final UUID plannedTimeId, final UUID workReportGroupId, final Integer projectId) {

        if (plannedTimeId != null) {
            new ResourceUtils.AsyncResultHandler<>(
                    _navigateToAssignmentOverview,
                    _scheduleRepository.loadPlannedTime(plannedTimeId),
                    resource -> {
                        if (resource != null
                                && resource.data != null
                                && resource.data.getIsDispo()) { // only for dispo customers
                            tryCallAssignmentOverview(new AssignmentOverviewLink(plannedTimeId, AssignmentOverviewLink.ParameterType.PLANNED_TIME));
                        }
                    });
        } else if (workReportGroupId != null && projectId != null) {
            if (isAssignmentOverviewAvailableForCustomer(projectId))
                tryCallAssignmentOverview(new AssignmentOverviewLink(workReportGroupId, AssignmentOverviewLink.ParameterType.WORK_REPORT_GROUP));
        }
    }

    /**
     * Splits the minutes elapsed since the item's start over its service categories and rebuilds
     * the item. Without service categories nothing is loaded, so the handler sees no data and the
     * item keeps only its non-service categories, with a null end and no advanced duration.
     */
    private LiveData<TimeTrackingItem> predictTimeDistributionAsync(TimeTrackingItem timeTrackingItem) {
        final MediatorLiveData<TimeTrackingItem> result = new MediatorLiveData<>();
        final List<TimeTrackingCategoryItem> newCategoriesList = new ArrayList<>();
        LiveData<Resource<WorkReportDistributorDataPackage>> workReportDistributorDataPackageResource = AbsentLiveData.create();

        Date endDate = DateHelper.getNowMinute();
        Date startTime = timeTrackingItem.startDate;

        List<TimeTrackingCategoryItem> serviceItems = Aggregate.of(timeTrackingItem.categories).where(item -> item.isService).toList();
        if (!serviceItems.isEmpty()) {
            // Clamped at zero for a start in the future; start 10:00 and current minute 10:37 give
            // 37 minutes to distribute.
            int durationInMinutes = Math.max(0, DateHelper.getMinuteDifference(startTime, endDate));
            workReportDistributorDataPackageResource = _workReportLoader.loadWorkReportDistributorDataPackage(durationInMinutes, timeTrackingItem.getUUID());
        }

        new ResourceUtils.AsyncResultHandler<>(result, workReportDistributorDataPackageResource, resource -> {
            Date endPredictTime = null;
            int advancedDuration = 0;

            if (ResourceUtils.hasData(resource)) {
                final List<Integer> dividedMinutes = _workReportDistributor.distribute(resource.data);

                // The distributor's list is matched by position with the service items, so a size
                // mismatch drops all service categories and only logs both inputs.
                if (dividedMinutes.size() == serviceItems.size()) {
                    // Set the value of the quantity fields to the amount of minutes we have determined through our algorithm.
                    for (int index = 0; index < serviceItems.size(); index++) {
                        // Each share is formatted with two decimal digits and becomes the quantity
                        // text of the matching service category.
                        final String quantityMinutes = DoubleT.FORMAT_TWO_DECIMAL_DIGITS.format(dividedMinutes.get(index));
                        newCategoriesList.add(_timeTrackingFactory.createTimeTrackingCategoryItemForTimeDistribution(quantityMinutes, serviceItems.get(index)));
                    }
                } else {
                    LogT.d(TAG, buildLogMessage(serviceItems, resource.data));
                }

                // The end never lies before the start; for start 10:00 and current minute 10:37
                // the advanced duration is 37.
                endPredictTime = DateHelper.Max(startTime, endDate);
                advancedDuration = DateHelper.getMinuteDifference(timeTrackingItem.startDate, endPredictTime);
                // The list passed here is filled further below with the non-service items before
                // the delayed check runs, because it is the same list object.
                startDelayedPlannedDurationComplianceCheck(newCategoriesList, resource.data);
            }
            List<TimeTrackingCategoryItem> nonServiceItems = Aggregate.of(timeTrackingItem.categories)
                    .where(item -> !item.isService)
                    .toList();
            newCategoriesList.addAll(_timeTrackingFactory.createTimeTrackingCategoryItemFromOldItems(nonServiceItems));

            TimeTrackingItem newTimeTrackingItem =
                    _timeTrackingFactory.createTimeTrackingItemForTimeDistribution(timeTrackingItem, endPredictTime, advancedDuration, newCategoriesList);
            result.setValue(newTimeTrackingItem);
        });

        return result;
    }

    /**
     * Builds the debug text for a size mismatch, holding the data package and service items
     * through their toString output.
     */
    private String buildLogMessage(List<TimeTrackingCategoryItem> serviceItems, WorkReportDistributorDataPackage aggregatedDataPackage) {

        String newLine = System.lineSeparator();

        String errorMessage = "There is a difference between the amount of elements in the dividedMinutes list and the amount of elements in the serviceItems list" + System.lineSeparator()
                + "To find out if the distributor is behaving wrong, or if the WorkReportDistributorDataPackage has wrong items, we log the WorkReportDistributorDataPackage and the ServiceItems list.";

        StringBuilder builder = new StringBuilder(newLine)
                .append(errorMessage).append(System.lineSeparator())
                .append("WorkReportDistributorDataPackage:").append(System.lineSeparator())
                .append(aggregatedDataPackage.toString()).append(System.lineSeparator())
                .append("ServiceItems:").append(System.lineSeparator())
                .append(serviceItems.toString());

        return builder.toString();
    }

    /**
     * Runs only when durations may be edited and fixed in time tracking and the package has
     * planned products with an amount.
     */
    private void startDelayedPlannedDurationComplianceCheck(List<TimeTrackingCategoryItem> newCategoriesList, WorkReportDistributorDataPackage dataPackage) {
        if (_configurationProvider.isDurationEditableAndFixableInTimeTracking() &&
                dataPackage.hasPlannedTimeProductsWithAmount()) {
            // new Handler() uses the Looper of the calling thread, so the check later runs on that
            // same thread after the delay.
            new Handler().postDelayed(() -> checkForPlannedDurationCompliance(newCategoriesList, dataPackage), CHECK_PLANNED_TIME_COMPLIANCE_DELAY);
        }
    }

    /**
     * Applies the fix instructions of the planned duration compliance check to the service items.
     */
    private void checkForPlannedDurationCompliance(List<TimeTrackingCategoryItem> newCategoriesList, WorkReportDistributorDataPackage dataPackage) {
        // Filtering again is needed because non-service items were added to this shared list after
        // the check was scheduled.
        List<TimeTrackingCategoryItem> serviceItems = Aggregate.of(newCategoriesList).where(item -> item.isService).toList();

        List<TimeTrackingServiceItem> durations = createTimeTrackingServiceItems(dataPackage, serviceItems);
        // Each instruction writes its duration through setDurationForWorkReportItem, with its
        // maximum check and background write, and then resets that item's duration type.
        for (FixDurationInstruction fixInstruction : TimeTrackingUtils.checkForPlannedDurationCompliance(durations)) {
            setDurationForWorkReportItem(fixInstruction.workReportItemId, "" + fixInstruction.duration);
            _timeTrackingDurationTypeManager.reset(fixInstruction.workReportItemId);
        }
    }

    /**
     * Pairs each service category with the package's simple item of the same work report item id;
     * categories without a match are logged and skipped, so the result can be shorter than the
     * input.
     */
    private List<TimeTrackingServiceItem> createTimeTrackingServiceItems(
            WorkReportDistributorDataPackage dataPackage,
            List<TimeTrackingCategoryItem> serviceItems) {

        List<TimeTrackingServiceItem> items = new ArrayList<>();
        for (TimeTrackingCategoryItem serviceItem : serviceItems) {

            final SimpleWorkReportItem simpleItem = Aggregate.of(dataPackage.simpleWorkReportItems)
                    .firstOrNull(_simpleItem -> Objects.equals(_simpleItem.workReportItemId, serviceItem.getUUID()));
            if (simpleItem == null) {
                LogT.w("TimeTracking", String.format("Could not find corresponding simple item for '%s'", serviceItem.getUUID()));
                continue;
            }

            int defaultDurationInMinutes = ServiceItemFactory.getDefaultDuration(dataPackage, simpleItem);

            // Fixed items stay FIXED; variable ones become VARIABLE_BY_USER when
            // unfixWorkReportItem marked them, otherwise VARIABLE.
            DurationType durationType = simpleItem.hasFixedDuration() ? DurationType.FIXED : DurationType.VARIABLE;
            if (durationType == DurationType.VARIABLE && _timeTrackingDurationTypeManager.isVariableDurationSetByUser(simpleItem.workReportItemId)) {
                durationType = DurationType.VARIABLE_BY_USER;
            }

            items.add(new TimeTrackingServiceItem(
                    simpleItem.workReportItemId,
                    defaultDurationInMinutes,
                    IntegerT.safeParseInt(serviceItem.quantity),
                    durationType));
        }

        return items;
    }

    /**
     * Cancels the running report and installs a follow-up suggestion; a null error clears the
     * running group id and the duration types, any other error is reported.
     */
    void cancelAndSuggestRunningReport() {
        LiveDataUtils.once(Transformations.switchMap(_workReportRepository.getRunningWorkReportGroupId(), this::deleteAndSuggestWorkReportGroup), error -> {
            if (error == null) {
                _workReportRepository.setRunningWorkReportGroupId(null);
                _timeTrackingDurationTypeManager.clear();
            } else {
                errorOccurred.setValue(error);
            }
        });
    }

    /**
     * Loads the row data, checks assessment links, asks for the next suggestion from that row,
     * deletes the group and then sets the suggestion as custom before emitting null. A missing or
     * invalid validation result gives ReportLinkedWithAssessment, a failed delete
     * ReportNotCancelled.
     */
    private LiveData<TimeTrackingError> deleteAndSuggestWorkReportGroup(UUID workReportGroupId) {
        final MediatorLiveData<TimeTrackingError> result = new MediatorLiveData<>();
        final MediatorLiveData<WorkReportGroupRowData> rowDataResource = new MediatorLiveData<>();
        new ResourceUtils.AsyncResultHandler<>(
                rowDataResource,
                _workReportRepository.loadWorkReportGroupRowData(workReportGroupId),
                resource -> rowDataResource.setValue(resource == null ? null : resource.data));
        LiveDataUtils.once(result, LiveDataUtils.aggregate(Transformations.switchMap(rowDataResource, new PassNullLiveDataSwitcher<>(_assessmentLinkValidator::validate)), rowDataResource), result1 -> {
            if (result1 != null && result1.first != null && result1.first.isValid) {
                LiveDataUtils.once(result, _timeTrackingSuggestionProvider.getTimeTrackingSuggestion(result1.second), suggestion -> {
                    new ResourceUtils.AsyncResultHandler<>(
                            result,
                            workReportGroupId == null ? ConstantLiveData.create(Resource.createSuccess(null)) : _workReportRepository.deleteWorkReport(workReportGroupId),
                            deleteResult -> {
                                if (ResourceUtils.isSuccess(deleteResult)) {
                                    // The custom suggestion is set before null is emitted, so it
                                    // is in place when the caller clears the running group id.
                                    _customTimeTrackingSuggestion.setValue(suggestion);
                                    result.setValue(null);
                                } else {
                                    result.setValue(TimeTrackingError.ReportNotCancelled);
                                }
                            });
                });
            } else {
                result.setValue(TimeTrackingError.ReportLinkedWithAssessment);
            }
        });
        return result;
    }

    /**
     * Only a successful delete resets the item's duration type; a failure reports the repository
     * message.
     */
    public void deleteWorkReportItem(final UUID workReportItemId) {
        new ResourceUtils.AsyncResultHandler<>(
                _workReportRepository.deleteWorkReportItem(workReportItemId),
                resource -> {
                    if (ResourceUtils.isError(resource)) {
                        errorOccurred.setValue(
                                new UnspecifiedError(
                                        R.string.work_report_item_delete,
                                        R.string.work_report_item_delete_failed,
                                        resource.message));
                    } else {
                        _timeTrackingDurationTypeManager.reset(workReportItemId);
                    }
                });
    }

    /**
     * Input that Double.parseDouble rejects, such as "abc", is only logged and no update is made.
     */
    void setQuantityForWorkReportItem(final UUID workReportId, final String quantity) {
        LogT.d(TAG, "setQuantityForWorkReportId: " + workReportId + ":" + quantity);
        try {
            double validDouble = Double.parseDouble(quantity);
            _workReportRepository.updateQuantityForWorkReportItem(workReportId, validDouble, false);
        } catch (final NumberFormatException exception) {
            LogT.e(TAG, "setQuantityForWorkReportId: " + exception.getMessage());
        }
    }

    /**
     * The limit is the item's duration minus its read-only service quantities. Example: duration
     * 90 with one read-only service of 30 gives 60, so 75 raises an error naming 60. Otherwise the
     * write runs on the pool and a second pool task waits for its Response.
     */
    void setDurationForWorkReportItem(final UUID workReportId, final String durationAsString) {
        final int validDurationInMinutes = IntegerT.safeParseInt(durationAsString);
        final int maxValue = getMaxVariableServiceDuration();
        if (validDurationInMinutes > maxValue) {
            Error error = new UnspecifiedError(
                    R.string.work_report_item_update,
                    0,
                    _resourceProvider.getString(R.string.work_report_item_duration_max_value, maxValue));

            errorOccurred.setValue(error);
        } else {
            final SetWorkReportItemDurationTask setDurationTask =
                    _workReportItemTaskFactory
                            .createSetWorkReportItemDurationTask(workReportId, validDurationInMinutes, true);
            // The Future is awaited on another pool thread, so the caller never blocks on the
            // write.
            final Future<Response<Void>> result = _backgroundExecutor.submit(setDurationTask);
            _backgroundExecutor.execute(() -> {
                try {
                    final Response future = result.get();
                    if (future.isFailed()) {
                        // postValue is used because this code runs on a pool thread.
                        errorOccurred.postValue(future.getError());
                    } else {
                        _timeTrackingDurationTypeManager.reset(workReportId);
                    }
                } catch (ExecutionException e) {
                    LogT.e(TAG + "#setDurationForWorkReportItem(UUID, String)", e);
                    errorOccurred.postValue(
                            new UnspecifiedError(
                                    R.string.work_report_item_update,
                                    R.string.ErrorUnknown,
                                    null));
                } catch (InterruptedException e) {
                    LogT.e(TAG + "#setDurationForWorkReportItem(UUID, String)", e);
                    errorOccurred.postValue(
                            new UnspecifiedError(
                                    R.string.work_report_item_update,
                                    R.string.all_operation_cancelled,
                                    null));
                    // Restores the interrupt flag that catching InterruptedException cleared.
                    Thread.currentThread().interrupt();
                }
            });
        }
    }

    /**
     * Returns 0 without a current item, which makes any positive duration exceed the limit.
     */
    private int getMaxVariableServiceDuration() {
        int duration = 0;
        final TimeTrackingItem timeTrackingItem = _timeTrackingCurrentItem.getValue();
        if (timeTrackingItem != null) {
            duration += timeTrackingItem.duration;
            for (TimeTrackingCategoryItem item : timeTrackingItem.categories) {
                if (item.isService && item.isReadOnly) {
                    // A read-only service quantity that parses to null counts as 0 and lowers
                    // nothing.
                    duration -= ObjectUtils.ifNull(IntegerT.tryParseInteger(item.quantity), 0);
                }
            }
        }

        return duration;
    }

    /**
     * Asks the details repository to reload the running group; without a current item or group id
     * nothing happens.
     */
    public void refresh() {
        TimeTrackingItem currentItem = _timeTrackingCurrentItem.getValue();
        if (currentItem != null) {
            UUID workReportGroupId = currentItem.getUUID();
            if (workReportGroupId != null) _workReportDetailsRepository.refreshWorkReportGroup(workReportGroupId);
        }
    }

    /**
     * Available only for external projects that are not emergency projects.
     */
    public boolean isAssignmentOverviewAvailableForCustomer(int projectId) {
        return _configurationProvider.isExternalProjectId(projectId)
                && !_configurationProvider.isEmergencyProjectId(projectId);
    }

    /**
     * Fixing stores the given minutes through the same checked path as a manual duration change.
     */
    public void fixWorkReportItem(final UUID workReportItemId, final String validDurationInMinutesAsString) {
        setDurationForWorkReportItem(workReportItemId, validDurationInMinutesAsString);
    }

    /**
     * Sets the item's quantity type to variable duration on the pool and, on success, marks it as
     * set by the user so the compliance check reads VARIABLE_BY_USER. A failure without its own
     * error gets a generic one, and refresh runs in every case.
     */
    public void unfixWorkReportItem(final UUID workReportItemId) {
        final Callable<Response<Error>> setQuantityTypeTask = _workReportItemTaskFactory.createSetWorkReportItemQuantityTask(
                workReportItemId, WorkReportItem.WorkReportItemQuantityType.VariableDuration);

        final Future<Response<Error>> result = _backgroundExecutor.submit(setQuantityTypeTask);
        _backgroundExecutor.execute(() -> {
            try {
                final Response future = result.get();
                if (future.isFailed()) {
                    final Error error = future.getError() == null
                            ? new UnspecifiedError(
                            R.string.LabelAnErrorOccurred,
                            R.string.time_tracking_fixing_error,
                            _resourceProvider.getString(R.string.ErrorUnknown))
                            : future.getError();
                    errorOccurred.postValue(error);
                } else {
                    _timeTrackingDurationTypeManager.setDurationVariableByUser(workReportItemId);
                }
            } catch (ExecutionException e) {
                LogT.e(TAG + "#setWorkReportItemQuantityTypeAsync(UUID)", e);
                errorOccurred.postValue(new UnspecifiedError(R.string.work_report_item_update, R.string.ErrorUnknown, null));
            } catch (InterruptedException e) {
                LogT.e(TAG + "#setWorkReportItemQuantityTypeAsync(UUID)", e);
                errorOccurred.postValue(new UnspecifiedError(R.string.work_report_item_update, R.string.all_operation_cancelled, null));
                Thread.currentThread().interrupt();
            } finally {
                refresh();
            }
        });
    }

    /**
     * START: nothing running and a suggestion exists; NEXT: running with a real next suggestion;
     * STOP: running without one; LOADING: nothing running and no suggestion yet.
     */
    public enum TimeTrackingState {START, NEXT, STOP, LOADING}
}
