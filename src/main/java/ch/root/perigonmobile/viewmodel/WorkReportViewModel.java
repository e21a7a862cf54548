/*
 * Backs the work report screen for one selected day. Setting a date makes the repository load that
 * work day, and every public LiveData is derived from that single source. The day's reports are
 * combined with the running work report group id, the products they use, and assessment and task
 * status observers to build the list items, while the day totals feed the time and percentage
 * texts. Actions such as adding entries, travel time or planned time emit events that the screen
 * observes for navigation, entry creation and error messages. Refreshes are tracked in a set so
 * the refreshing flag stays true while any of them is still loading, and a WorkReportChangedEvent
 * from the event bus re-posts the date to reload the day.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.WorkReportChangedEvent;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.data.entity.DayTotal;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.events.EventNavigationItem;
import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.repository.AssessmentRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.repository.validation.ValidatorFactory;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.delegate.FunctionR1I1;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.UnitConverter;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.livedata.DistinctLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.livedata.SingleLiveEvent;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.CustomerInfo;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Status;
import ch.root.perigonmobile.vo.WorkDay;
import ch.root.perigonmobile.vo.tuple.Quadruplet;
import ch.root.perigonmobile.vo.tuple.Triplet;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

/**
 * Registers itself on the event bus in the constructor and unregisters in onCleared, so it
 * receives WorkReportChangedEvent only between those two points.
 */
public class WorkReportViewModel extends NavigationViewModel {

    /**
     * Selected day and root of every derived LiveData; each new value reloads the work day and
     * everything mapped from it.
     */
    private final MutableLiveData<LocalDate> _date = new MutableLiveData<>();
    /**
     * Set once in the constructor from configuration; nothing in this class changes it later.
     */
    private final MutableLiveData<Boolean> _showTacsPercentages = new MutableLiveData<>();
    private final SingleLiveEvent<String> _menuEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> _errorMessage = new SingleLiveEvent<>();
    /**
     * Start date and minutes for a new customer entry.
     */
    private final SingleLiveEvent<Pair<Date, Integer>> _addCustomerEntry = new SingleLiveEvent<>();
    /**
     * Start date, minutes and a third value that addInternalEntry always sets to 0.
     */
    private final SingleLiveEvent<Triplet<Date, Integer, Integer>> _addInternalEntry = new SingleLiveEvent<>();
    /**
     * Start date, minutes, customer project id and planned time id, emitted when a planned time
     * has no suitable product but a customer is known.
     */
    private final SingleLiveEvent<Quadruplet<Date, Integer, Integer, UUID>> _addPlannedTimeWithoutProduct = new SingleLiveEvent<>();
    private final SingleLiveEvent<UUID> _navigateToWorkReportDetails = new SingleLiveEvent<>();
    /**
     * True while a registered refresh is loading; fed by registerRefresh and also set directly
     * through setRefreshing.
     */
    private final MediatorLiveData<Boolean> _refreshing = new MediatorLiveData<>();
    /**
     * Refresh sources still attached to _refreshing; an entry leaves the set once its source
     * reports a non-loading state.
     */
    private final HashSet<LiveData<? extends Resource<?>>> _pendingRefreshes = new HashSet<>();

    private final ValidatorFactory _validatorFactory;
    private final PermissionInfoProvider _permissionInfoProvider;
    private final WorkReportRepository _repository;
    private final ScheduleRepository _scheduleRepository;
    private final AssessmentRepository _assessmentRepository;
    private final ConfigurationProvider _configurationProvider;
    /**
     * Read on every list build and passed to the item builder; false until init is called.
     */
    private boolean _isCareCoachActive;

    public final LiveData<Resource<List<BaseItem>>> workReports;
    public final LiveData<String> totalTime;
    public final LiveData<String> externalPercentage;
    public final LiveData<String> internalPercentage;
    public final LiveData<String> transitPercentage;
    public final LiveData<String> tacsAbsencesPercentage;
    public final LiveData<String> tacsCustomerPercentage;
    public final LiveData<String> tacsEducationPercentage;
    public final LiveData<String> tacsOrganisationPercentage;
    public final LiveData<String> somethingWentWrong;
    public final LiveData<Boolean> isAddEnabled;
    public final LiveData<Boolean> isProgressVisible;
    public final LiveData<Boolean> isListVisible;
    public final LiveData<Boolean> isEmptyListHintVisible;
    /**
     * Loaded work day for _date; kept private because only values mapped from it are exposed.
     */
    private final LiveData<Resource<WorkDay>> _workDay;

    @Inject
    WorkReportViewModel(
            WorkReportRepository workReportRepository,
            ScheduleRepository scheduleRepository,
            AssessmentRepository assessmentRepository,
            ResourceProvider resourceProvider,
            ConfigurationProvider configurationProvider,
            PermissionInfoProvider permissionInfoProvider,
            EventBus eventBus,
            ValidatorFactory validatorFactory) {

        // eventBus and resourceProvider are base class fields, assigned here so they are usable
        // before the bus registration at the end of the constructor; the factory sets them again
        // after construction.
        this.eventBus = eventBus;
        this.resourceProvider = resourceProvider;
        _validatorFactory = validatorFactory;
        _permissionInfoProvider = permissionInfoProvider;
        _repository = workReportRepository;
        _scheduleRepository = scheduleRepository;
        _assessmentRepository = assessmentRepository;
        _configurationProvider = configurationProvider;

        // switchMap drops the previous day's source whenever _date emits, so only the latest
        // date's result reaches the mapped values.
        _workDay = Transformations.switchMap(
                _date,
                workReportRepository::getWorkDay);
        // Rebuilds the list source on every work day emission; mapWorkReportBaseItems handles the
        // null, with-data and without-data cases.
        workReports = Transformations.switchMap(_workDay, this::mapWorkReportBaseItems);

        // Null while the resource or its data is null; otherwise the day's total minutes formatted
        // as hours and minutes.
        totalTime = Transformations.map(_workDay,
                resource -> resource == null || resource.data == null
                        ? null
                        : UnitConverter.convertToHoursAndMinutes(resource.data.getDayTotal().getTotalMinutes()));
        externalPercentage = mapDayTotalToPercentage(_workDay, DayTotal::getExternalMinutesWorked);
        internalPercentage = mapDayTotalToPercentage(_workDay, DayTotal::getInternalMinutesWorked);
        transitPercentage = mapDayTotalToPercentage(_workDay, DayTotal::getTransitMinutes);
        // Read once at construction; a later configuration change does not update it.
        _showTacsPercentages.setValue(configurationProvider.isTacsEnabled());
        tacsAbsencesPercentage = mapDayTotalToPercentage(_workDay, DayTotal::getTacsAbsencesAreaMinutesWorked);
        tacsCustomerPercentage = mapDayTotalToPercentage(_workDay, DayTotal::getTacsCustomerAreaMinutesWorked);
        tacsEducationPercentage = mapDayTotalToPercentage(_workDay, DayTotal::getTacsEducationAreaMinutesWorked);
        tacsOrganisationPercentage = mapDayTotalToPercentage(_workDay, DayTotal::getTacsOrganisationAreaMinutesWorked);

        // Only an error resource yields a message; every other state maps to null.
        somethingWentWrong = Transformations.map(workReports, resource -> ResourceUtils.isError(resource) ? resource.message : null);
        isAddEnabled = Transformations.map(workReports, ResourceUtils::isSuccess);
        isProgressVisible = Transformations.map(workReports, ResourceUtils::isLoading);
        // List and empty hint never show together, and both are false while loading or after an
        // error.
        isListVisible = Transformations.map(workReports, resource -> ResourceUtils.isSuccess(resource) && !isEmpty(resource));
        isEmptyListHintVisible = Transformations.map(workReports, resource -> ResourceUtils.isSuccess(resource) && isEmpty(resource));

        // Paired with unregister in onCleared; from this point onMessageEvent can reload the day.
        eventBus.register(this);
    }

    /**
     * Chooses the list source for one work day emission. A null resource gives a constant null, a
     * resource with data combines three live sources, and a resource without data keeps its status
     * and message with an empty list, so a loading state with no cached data still drives the
     * progress flag.
     */
    private LiveData<Resource<List<BaseItem>>> mapWorkReportBaseItems(Resource<WorkDay> workDayResource) {
        // The third aggregated source contributes no value to the mapping; each of its emissions
        // only makes the list rebuild with current assessment and task status.
        return workDayResource == null
                ? ConstantLiveData.create(null)
                : ResourceUtils.hasData(workDayResource)
                ? Transformations.map(
                        LiveDataUtils.aggregate(
                                _repository.getRunningWorkReportGroupId(),
                                getProducts(workDayResource.data),
                                getWorkDayDependencyChangeObserver(workDayResource.data)),
                        triplet -> mapWorkReportBaseItems(
                                workDayResource,
                                triplet == null ? null : triplet.first,
                                triplet != null ? triplet.second : null))
                : ConstantLiveData.create(new Resource<>(workDayResource.status, workDayResource.message, Collections.emptyList()));
    }

    /**
     * Builds the items from the reports; the result keeps the work day's status and message, so a
     * non-success state that carries cached data still shows those items.
     */
    private Resource<List<BaseItem>> mapWorkReportBaseItems(
            Resource<WorkDay> workDayResource,
            UUID runningWorkReportGroupId,
            Resource<List<Product>> productResource) {
        List<BaseItem> baseItems;
        // Missing data and a report Iterable with no elements both produce an empty list without
        // creating a builder.
        if (workDayResource.data != null && workDayResource.data.getReports().iterator().hasNext()) {
            // Validation runs only when the work day loaded successfully; for loading or error
            // states the builder gets null instead of a validator.
            WorkReportBaseItemBuilder builder = new WorkReportBaseItemBuilder(
                    _configurationProvider,
                    resourceProvider,
                    workDayResource.status == Status.SUCCESS ? _validatorFactory.createDefaultWorkReportValidator(): null,
                    runningWorkReportGroupId,
                    _isCareCoachActive);

            // Null resources, missing data and empty product lists all become an empty list;
            // otherwise the products are copied into a new list for the builder.
            var products = productResource != null && productResource.data != null && !productResource.data.isEmpty()
                    ? new ArrayList<>(productResource.data)
                    : Collections.<Product>emptyList();
            baseItems = builder.build(workDayResource.data.getReports(), products, getDateAsJavaDate());
        } else {
            baseItems = Collections.emptyList();
        }

        return new Resource<>(workDayResource.status, workDayResource.message, baseItems);
    }

    // Emits a new value once every assessment and task execution status observer has delivered.
    private LiveData<Object> getWorkDayDependencyChangeObserver(WorkDay workDay) {
        // Holds a value from the start, so it has data even when the day has no items and no
        // sources are added below.
        MediatorLiveData<Object> observer = new MediatorLiveData<>();
        observer.setValue(new Object());

        // Sources that have not delivered yet; each entry is removed the first time it emits.
        List<LiveData<?>> changeObservers = new ArrayList<>();

        // One reported-assessment observer for each work report item across all reports.
        Aggregate.of(workDay.getReports())
                .mapMany(WorkReportGroupRowData::getWorkReportItems)
                .map(item -> _assessmentRepository.createReportedAssessmentsObserver(item.getWorkReportItemId()))
                .forEach(changeObservers::add);

        // One task execution status observer per distinct non-null planned time id, so items that
        // share a planned time add only one source.
        Aggregate.of(workDay.getReports())
                .mapMany(WorkReportGroupRowData::getWorkReportItems)
                .map(WorkReportItem::getPlannedTimeId)
                .where(Objects::nonNull)
                .distinct()
                .map(_scheduleRepository::createAssignmentTaskExecutionStatusObserver)
                .forEach(changeObservers::add);

        for (LiveData<?> changeObserver : changeObservers) {
            // Sources stay attached after leaving the list, so once the list is empty every later
            // emission from any of them posts a new value again.
            observer.addSource(changeObserver, x -> {
                changeObservers.remove(changeObserver);
                if (changeObservers.isEmpty()) {
                    observer.postValue(new Object());
                }
            });
        }

        return observer;
    }

    /**
     * Collects the product id of every item in every report, duplicates included, and loads them
     * as one live resource.
     */
    private LiveData<Resource<List<Product>>> getProducts(WorkDay workDay) {
        List<String> productIds = new ArrayList<>();
        for (var workReport : workDay.getReports()) {
            productIds.addAll(Aggregate.of(workReport.getWorkReportItems()).map(WorkReportItem::getProductId).toList());
        }

        return _repository.loadProducts(productIds);
    }

    /**
     * Maps each work day emission to one category's share of the day total. For example, 90
     * minutes selected by getMinutesFunc out of a 360-minute total are passed to
     * convertToPercentage as 90 and 360. A null resource or null data gives null.
     */
    private static LiveData<String> mapDayTotalToPercentage(
            LiveData<Resource<WorkDay>> workDayLiveData,
            FunctionR1I1<Double, DayTotal> getMinutesFunc) {
        return Transformations.map(workDayLiveData, resource -> {
            if (resource == null || resource.data == null) {
                return null;
            }
            DayTotal dayTotal = resource.data.getDayTotal();
            return UnitConverter.convertToPercentage(getMinutesFunc.invoke(dayTotal).doubleValue(), dayTotal.getTotalMinutes());
        });
    }

    /**
     * A null resource, null data and an empty list all count as empty.
     */
    private static boolean isEmpty(Resource<List<BaseItem>> resource) {
        return resource == null || resource.data == null || resource.data.isEmpty();
    }

    public LiveData<Pair<Date, Integer>> getAddCustomerEntry() {
        return _addCustomerEntry;
    }

    /**
     * A null date is replaced by the suggested start of a new item; that suggestion is itself null
     * when no day is selected.
     */
    public void addCustomerEntry(Date date, Integer minutes) {
        _addCustomerEntry.postValue(Pair.create(date == null ? getStartDateForNewWorkReportItem() : date, minutes));
    }

    public LiveData<Triplet<Date, Integer, Integer>> getAddInternalEntry() {
        return _addInternalEntry;
    }

    public LiveData<Quadruplet<Date, Integer, Integer, UUID>> getAddPlannedTimeWithoutProduct() {
        return _addPlannedTimeWithoutProduct;
    }

    /**
     * Uses the same date fallback as addCustomerEntry; the third value is always 0.
     */
    public void addInternalEntry(Date date, Integer minutes) {
        _addInternalEntry.postValue(Triplet.create(
                date == null ? getStartDateForNewWorkReportItem() : date,
                minutes,
                0));
    }

    public LiveData<UUID> getNavigateToWorkReportDetails() { return _navigateToWorkReportDetails; }

    /**
     * Emits an empty string; only the emission carries meaning, not its content.
     */
    public void addItem() {
        _menuEvent.setValue("");
    }

    /**
     * Sets the flag directly; a registered refresh that finishes later may overwrite it.
     */
    public void setRefreshing(boolean isRefreshing) {
        _refreshing.setValue(isRefreshing);
    }

    public LiveData<Boolean> getRefreshing() {
        return DistinctLiveData.wrapOne(_refreshing);
    }

    /**
     * Creates a work report for a planned time and navigates to it on success. With
     * assignDefaultCustomer and an emergency project id configured, that project becomes the
     * customer; otherwise customerInfo stays null.
     */
    public void addPlannedTimeEntry(UUID plannedTimeId, Date date, Integer minutes, boolean assignDefaultCustomer) {
        CustomerInfo customerInfo = null;
        if (assignDefaultCustomer && _configurationProvider.getEmergencyProjectId() != null) {
            customerInfo = new CustomerInfo(_configurationProvider.getEmergencyProjectId().intValue());
        }

        LiveData<Resource<UUID>> workReportGroupId = _repository.createWorkReportForPlannedTime(
                plannedTimeId,
                date == null ? getStartDateForNewWorkReportItem() : date,
                minutes,
                customerInfo,
                null,
                WorkReportData.ServiceQuantityTypeCreateBehaviour.DependingOnAmount,
                null);
        // A copy is needed because customerInfo is reassigned above and so cannot be captured by
        // the lambda.
        var customerInfoFinal = customerInfo;

        new ResourceUtils.AsyncResultHandler<>(workReportGroupId, resource -> {
            if (ResourceUtils.isSuccess(resource)) {
                _navigateToWorkReportDetails.setValue(resource.data);
            } else if (ResourceUtils.isError(resource)) {
                // Only the no-suitable-products error can be recovered. If the message differs, or
                // recovery finds no customer, the error goes to handleError.
                if (!(resourceProvider.getString(R.string.ErrorNoSuitableProductsToCreateWorkReportFromPlannedTime).equals(resource.message)
                        && tryToRecoverFromNoSuitableProductForPlannedTime(plannedTimeId, date, minutes, customerInfoFinal))) {
                    handleError(resource);
                }
            }
        });
    }

    /**
     * Falls back to the customer stored for the planned time when none was given. With a customer,
     * it asks the view to create the entry without a product and returns true; otherwise it
     * returns false so the caller reports the error.
     */
    private boolean tryToRecoverFromNoSuitableProductForPlannedTime(UUID plannedTimeId, Date date, Integer minutes, CustomerInfo customerInfo) {
        if (customerInfo == null) {
            customerInfo = _repository.getPlannedTimeCustomerInfo(plannedTimeId);
        }

        if (customerInfo != null) {
            date = date == null ? getStartDateForNewWorkReportItem() : date;
            _addPlannedTimeWithoutProduct.setValue(Quadruplet.create(date, minutes, customerInfo.getPrjId(), plannedTimeId));
            return true;
        }

        return false;
    }

    /**
     * Shows only ERROR states; any other status is ignored.
     */
    private <T> void handleError(Resource<T> resource) {
        if (resource.status == Status.ERROR) {
            _errorMessage.setValue(resource.message);
        }
    }

    /**
     * Creates a transit work report when the transit product id is defined and opens it on
     * success; a success without an id does nothing.
     */
    public void addTravelTime(Date date, Integer minutes) {
        if (Product.isTransitProductIdDefined()) {
            LiveData<Resource<UUID>> workReportGroupId = _repository.createWorkReportTransit(
                    date == null ? getStartDateForNewWorkReportItem() : date,
                    minutes);

            new ResourceUtils.AsyncResultHandler<>(workReportGroupId, resource -> {
                if (ResourceUtils.isSuccess(resource)) {
                    if (resource.data != null) {
                        _navigateToWorkReportDetails.setValue(resource.data);
                    }
                } else if (ResourceUtils.isError(resource)) {
                    _errorMessage.setValue(resource.message);
                }
            });
        } else {
            // Without a transit product id, no repository call is made and only this message is
            // emitted.
            _errorMessage.setValue(resourceProvider.getString(R.string.LabelTransitProductIdNotPresent));
        }
    }

    public LiveData<String> getErrorMessage() {
        return _errorMessage;
    }

    public LiveData<String> getMenuEvent() {
        return _menuEvent;
    }

    public LiveData<LocalDate> getDate() {
        return _date;
    }

    /**
     * An equal date is ignored, so setting the same day again does not reload the work day.
     */
    public void setDate(LocalDate value) {
        if (!Objects.equals(value, _date.getValue())) {
            _date.setValue(value);
        }
    }

    /**
     * Re-posts the current date, bypassing setDate's equality check, so the switchMap calls
     * getWorkDay again for the same day; does nothing while no date is set.
     */
    private void postDate() {
        LocalDate date = _date.getValue();
        if (date != null) {
            _date.postValue(date);
        }
    }

    /**
     * Attaches one refresh to _refreshing. A loading state sets the flag; the first non-loading
     * state detaches the source and keeps the flag true only if another pending refresh is still
     * loading. With two refreshes, the first to finish posts true while the second still loads,
     * and the second then posts false.
     */
    private void registerRefresh(LiveData<? extends Resource<?>> data) {
        _pendingRefreshes.add(data);

        _refreshing.addSource(data, resource -> {
            if (ResourceUtils.isLoading(resource)) {
                _refreshing.postValue(true);
            } else {
                _pendingRefreshes.remove(data);
                _refreshing.removeSource(data);
                _refreshing.postValue(Aggregate.of(_pendingRefreshes).any(x -> ResourceUtils.isLoading(x.getValue())));
            }
        });
    }

    /**
     * Loads the selected day again through getWorkDay with true as the second argument. The result
     * callback is empty; the request is only tracked for the refreshing flag. Does nothing while
     * no date is set.
     */
    public void reloadWorkReportForCurrentDate() {
        LocalDate date = _date.getValue();
        if (date != null) {
            LiveData<Resource<WorkDay>> data = _repository.getWorkDay(date, true);
            new ResourceUtils.AsyncResultHandler<>(data, resource -> {});

            registerRefresh(data);
        }
    }

    /**
     * Null while no date is selected; otherwise the selected day converted by Joda's toDate, which
     * gives its midnight.
     */
    private Date getDateAsJavaDate() {
        return Optional.ofNullable(getDate().getValue())
                .map(LocalDate::toDate).orElse(null);
    }

    /**
     * Suggests where a new item starts: the latest end time among the loaded day's reports, so
     * reports ending at 09:30 and 11:15 give 11:15. Without a successful load or without reports,
     * it uses the selected day at the current hour and minute, and it returns null if no date is
     * selected.
     */
    private Date getStartDateForNewWorkReportItem() {
        Date date = null;
        // Only a successfully loaded work day is used; loading and error states fall through to
        // the current-time fallback.
        if (ObjectUtils.tryGet(_workDay.getValue(), x -> x.status) == Status.SUCCESS) {
            for (WorkReportGroupRowData rowdata: _workDay.getValue().data.getReports()) {
                date = DateHelper.Max(date, WorkReportGroupRowDataAdapter.getEndDate(rowdata));
            }
        }

        if (date == null) {
            Date dateAsJavaDate = getDateAsJavaDate();
            if (dateAsJavaDate != null) {
                date = DateHelper.setTimeOfDay(
                        dateAsJavaDate,
                        DateHelper.getHourOfDay(new Date()),
                        DateHelper.getMinuteOfHour(new Date()));
            }
        }

        return date;
    }

    /**
     * Only failures produce an event; a successful delete emits nothing here.
     */
    public void deleteWorkReport(UUID workReportGroupId) {
        new ResourceUtils.AsyncResultHandler<>(_repository.deleteWorkReport(workReportGroupId), resource -> {
            if (ResourceUtils.isError(resource)) {
                _errorMessage.setValue(resource.message);
            }
        });
    }

    /**
     * Items without a UUID are ignored and cause no navigation.
     */
    public void itemSelected(BaseItem baseItem) {
        if (baseItem.getUUID() != null) {
            _navigateToWorkReportDetails.setValue(baseItem.getUUID());
        }
    }

    public boolean isScheduleEnabled() {
        return _permissionInfoProvider.canReadSchedule();
    }

    public LiveData<Boolean> showTacsPercentages() {
        return _showTacsPercentages;
    }

    /**
     * Forwards the item to other bus subscribers wrapped in an EventNavigationItem.
     */
    public void updateNavigationItem(NavigationItem item) {
        eventBus.post(new EventNavigationItem(item));
    }

    /**
     * Affects only lists built after this call; each rebuild reads the current value.
     */
    public void init(boolean isCareCoachActive) {
        _isCareCoachActive = isCareCoachActive;
    }

    /**
     * Runs on the main thread; any work report change reloads the selected day through postDate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WorkReportChangedEvent event) {
        if (event != null) {
            postDate();
        }
    }

    @Override
    protected void onCleared() {
        eventBus.unregister(this);
        super.onCleared();
    }
}
