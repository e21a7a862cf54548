/*
 * Builds the list of task items shown for a planned time or a work report group, and handles
 * starting a measurement capture for a tapped task. init feeds two id LiveData, and each id drives
 * its own chain of switchMap and aggregate steps. These chains load the schedule package, the work
 * report package and the care plan from the repositories, then build items with
 * CarePlanBaseItemBuilder or TasksBaseItemBuilder depending on the current card type. The two item
 * streams merge into items, which prefers the work-report-group list whenever it has entries. The
 * item pipelines are wired only when care plans may be read, while the current client id is wired
 * for both ids in every case. Measurement capture may first create a work report item on a
 * background executor, then emits a navigation, product-selection or error event.
 */
package ch.root.perigonmobile.viewmodel;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.entity.WorkReportItemComparator;
import ch.root.perigonmobile.db.entity.Assessment;
import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.AssessmentRepository;
import ch.root.perigonmobile.repository.CarePlanRepository;
import ch.root.perigonmobile.repository.ProgressReportRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.AbsentLiveData;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.livedata.DistinctLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.livedata.PassNullLiveDataSwitcher;
import ch.root.perigonmobile.util.livedata.ResourceLiveDataSwitcher;
import ch.root.perigonmobile.util.livedata.SingleLiveEvent;
import ch.root.perigonmobile.util.vo.PlannedTimeUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.tuple.Quadruplet;
import ch.root.perigonmobile.vo.tuple.Triplet;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.TaskItem;
import ch.root.perigonmobile.workreport.workreportmodifier.AddMissingServiceResult;
import ch.root.perigonmobile.workreport.workreportmodifier.WorkReportGroupModifier;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.joda.time.Interval;

public class TasksViewModel extends NavigationViewModel {
    private static final String TAG = TasksViewModel.class.getCanonicalName();

    /**
     * Held in _cardType; CARE_PLAN makes provideTaskItemsResource build items with
     * CarePlanBaseItemBuilder, INTERVENTION with TasksBaseItemBuilder.
     */
    enum CardType {
        /** Task/card contains care tasks */
        CARE_PLAN,

        /** Task/card contains interventions */
        INTERVENTION
    }

    /**
     * Client id of the shown customer, fed from both the planned-time chain and the
     * work-report-group chain; whichever emits last sets the value.
     */
    private final MediatorLiveData<UUID> _currentClientId = new MediatorLiveData<>();
    /**
     * Starts false and can only become true through provideTaskItemsResource, once a schedule
     * package with a planned time loads. It also drives _cardType, so its first true switches the
     * view to interventions.
     */
    private final MediatorLiveData<Boolean> _isCarePlanTaskButtonVisible = new MediatorLiveData<>();
    /**
     * Set once from the care plan read permission and never changed afterwards in this class.
     */
    private final MutableLiveData<Boolean> _isCarePlanButtonVisible = new MutableLiveData<>();
    /**
     * Item results of the two pipelines; each is filled only by its own setup method, and both
     * feed the merged items field.
     */
    private final MediatorLiveData<Resource<List<BaseItem>>> _itemsByPlannedTimeId = new MediatorLiveData<>();
    private final MediatorLiveData<Resource<List<BaseItem>>> _itemsByWorkReportGroupId = new MediatorLiveData<>();
    /**
     * Input ids set by init; every downstream chain reacts to these through switchMap, so setting
     * a new id rebuilds the repository queries.
     */
    private final MutableLiveData<UUID> _plannedTimeId = new MutableLiveData<>();
    private final MutableLiveData<UUID> _workReportGroupId = new MutableLiveData<>();

    /**
     * Defines what type of task is currently shown in this view
     */
    private final MediatorLiveData<CardType> _cardType = new MediatorLiveData<>();

    /**
     * One-shot events. Navigation carries the care plan task, work report item, planned time and
     * progress flag. Product selection carries the candidate products plus the companion needed to
     * resume in continueWithProductAsync.
     */
    private final SingleLiveEvent<NavigateToCaptureMeasurementForReportDataProvider> _navigateToCaptureMeasurementForReport = new SingleLiveEvent<>();
    private final SingleLiveEvent<Pair<List<ProductInfo>, ProductSelectionCompanionObject>> _productSelectionRequired = new SingleLiveEvent<>();

    private final AddressRepository _addressRepository;
    private final CarePlanRepository _carePlanRepository;
    private final ScheduleRepository _scheduleRepository;
    private final WorkReportRepository _workReportRepository;
    private final AssessmentRepository _assessmentRepository;
    private final ProgressReportRepository _progressReportRepository;

    private final PermissionInfoProvider _permissionInfoProvider;
    private final ConfigurationProvider _configurationProvider;

    private final WorkReportGroupModifier _workReportGroupModifier;

    /**
     * Public outputs observed by the view; each is assigned once in the constructor from the
     * private sources above.
     */
    public final LiveData<Boolean> isCarePlanVisible;
    public final LiveData<Resource<List<BaseItem>>> items;
    public final LiveData<Boolean> areItemsLoading;
    public final LiveData<Boolean> isProgressReportButtonVisible;

    @Inject
    TasksViewModel(ScheduleRepository scheduleRepository,
                   CarePlanRepository carePlanRepository,
                   AddressRepository addressRepository,
                   WorkReportRepository workReportRepository,
                   AssessmentRepository assessmentRepository,
                   ProgressReportRepository progressReportRepository,
                   PermissionInfoProvider permissionInfoProvider,
                   ConfigurationProvider configurationProvider,
                   WorkReportGroupModifier workReportGroupModifier) {
        _addressRepository = addressRepository;
        _carePlanRepository = carePlanRepository;
        _scheduleRepository = scheduleRepository;
        _workReportRepository = workReportRepository;
        _assessmentRepository = assessmentRepository;
        _progressReportRepository = progressReportRepository;

        _permissionInfoProvider = permissionInfoProvider;
        _configurationProvider = configurationProvider;
        _workReportGroupModifier = workReportGroupModifier;

        // Seeding false makes _cardType start at CARE_PLAN through the source added below, before
        // any schedule data arrives.
        _isCarePlanTaskButtonVisible.setValue(false);
        _isCarePlanButtonVisible.setValue(permissionInfoProvider.canReadCarePlan());

        // Every emission of the button flag overrides the card type: true gives INTERVENTION,
        // while false or null gives CARE_PLAN.
        _cardType.addSource(_isCarePlanTaskButtonVisible, isCarePlanTaskButtonVisible ->
                _cardType.setValue((Boolean.TRUE.equals(isCarePlanTaskButtonVisible)) ? CardType.INTERVENTION : CardType.CARE_PLAN));
        // CARE_PLAN.equals maps a null card type to false, so the care plan section stays hidden
        // until a type is set.
        final CardType carePlan = CardType.CARE_PLAN;
        isCarePlanVisible = Transformations.map(_cardType, carePlan::equals);

        // Both pipelines must be wired before items aggregates their outputs, since the aggregate
        // reads the two mediators filled here.
        setupLoadByPlannedTime(_plannedTimeId);
        setupLoadByWorkReportGroup(_workReportGroupId);
        // first is the work-report-group result and second the planned-time result; data comes
        // from first when it holds at least one item, else from second. Example: first has an
        // empty list and second has three items, so items carries the three, while both resources
        // are still passed to merge.
        items = Transformations.map(LiveDataUtils.aggregate(_itemsByWorkReportGroupId, _itemsByPlannedTimeId), aggregate ->
                ResourceUtils.merge(() ->
                        (aggregate.first.data != null && !aggregate.first.data.isEmpty()) ? aggregate.first.data : aggregate.second.data, aggregate.first, aggregate.second));
        // Derived from the merged resource, so it reflects both pipelines together.
        areItemsLoading = Transformations.map(items, ResourceUtils::isLoading);

        // With care plan access, the button hides while items load. Without it, no item pipeline
        // exists, so visibility depends only on the create permission.
        if (permissionInfoProvider.canReadCarePlan()) {
            isProgressReportButtonVisible = Transformations.map(areItemsLoading, areItemsLoading -> (_permissionInfoProvider.canCreateProgressReports() && !areItemsLoading));
        } else {
            isProgressReportButtonVisible = ConstantLiveData.create(permissionInfoProvider.canCreateProgressReports());
        }
    }

    public LiveData<Pair<List<ProductInfo>, ProductSelectionCompanionObject>> getProductSelectionRequired() {
        return _productSelectionRequired;
    }

    public LiveData<UUID> getCurrentClientId() {
        return _currentClientId;
    }

    public final LiveData<NavigateToCaptureMeasurementForReportDataProvider> getNavigateToCaptureMeasurementForReport() {
        return _navigateToCaptureMeasurementForReport;
    }

    /**
     * Wires the planned-time pipeline. The customer care plan, the work report package and the
     * schedule package each derive from the same id, then feed provideTaskItemsResource, whose
     * results are posted to _itemsByPlannedTimeId.
     */
    private void setupLoadByPlannedTime(LiveData<UUID> plannedTimeId) {
        if (_permissionInfoProvider.canReadCarePlan()) {
            final LiveData<Resource<CarePlan>> carePlan = provideCustomerCarePlanOfPlannedTime(plannedTimeId);
            final LiveData<Resource<WorkReportPackage>> workReportPackage = provideWorkReportPackageForPlannedTime(plannedTimeId);
            final LiveData<Resource<SchedulePackage>> schedulePackage = Transformations.switchMap(plannedTimeId, this::provideSchedulePackage);
            _itemsByPlannedTimeId.addSource(provideTaskItemsResource(schedulePackage, workReportPackage, carePlan), _itemsByPlannedTimeId::postValue);
        }

        // The client id is wired even without care plan access, so the view learns which client a
        // planned time belongs to in either case.
        _currentClientId.addSource(Transformations.switchMap(plannedTimeId, _scheduleRepository::loadCustomerOfPlannedTime), customer ->
                _currentClientId.setValue(ResourceUtils.ifSuccess(customer, Customer::getClientId)));
    }

    /**
     * Assessments for a work report group: the care plan is found through the group's address and
     * the planned care plan task ids through the group's planned time, then both are combined with
     * the group below.
     */
    private LiveData<Resource<List<Assessment>>> provideReportedAssessments(LiveData<Resource<WorkReportGroupRowData>> workReportGroupRowData) {
        final LiveData<Resource<CarePlan>> carePlan = provideCustomerCarePlanOfWorkReport(workReportGroupRowData);
        final LiveData<Resource<Collection<UUID>>> plannedCarePlanTaskIds = providePlannedCarePlanTasks(workReportGroupRowData);
        return provideReportedAssessments(workReportGroupRowData, carePlan, plannedCarePlanTaskIds);
    }

    /**
     * The planned time id comes from the work report group data, so these are the tasks planned
     * for the planned time the report refers to.
     */
    private LiveData<Resource<Collection<UUID>>> providePlannedCarePlanTasks(LiveData<Resource<WorkReportGroupRowData>> workReportGroupRowData) {
        final LiveData<UUID> plannedTimeId = getPlannedTimeId(workReportGroupRowData);
        return Transformations.switchMap(plannedTimeId, _scheduleRepository::loadPlannedCarePlanTaskIds);
    }

    private LiveData<Resource<List<Assessment>>> provideReportedAssessments(LiveData<Resource<WorkReportGroupRowData>> workReportGroupRowData,
                                                                            LiveData<Resource<CarePlan>> carePlan,
                                                                            LiveData<Resource<Collection<UUID>>> plannedCarePlanTaskIds) {
        // The three resources are combined into one Triplet resource, so the loader below runs on
        // a single set of inputs.
        LiveData<Resource<Triplet<WorkReportGroupRowData, CarePlan, Collection<UUID>>>> parameters = Transformations.map(LiveDataUtils.aggregate(workReportGroupRowData, carePlan, plannedCarePlanTaskIds), aggregate ->
                ResourceUtils.merge(() -> Triplet.create(aggregate.first.data, aggregate.second.data, aggregate.third.data), aggregate.first, aggregate.second, aggregate.third));
        return Transformations.switchMap(parameters, new ResourceLiveDataSwitcher<>(parametersData -> {
            // Without work report data, no assessment query is made and an empty successful list
            // is returned.
            if (parametersData == null || parametersData.first == null) {
                return ConstantLiveData.create(Resource.createSuccess(Collections.emptyList()));
            }
            return provideReportedAssessments(parametersData.first, parametersData.second, parametersData.third);
        }));
    }

    /**
     * Collects the form definition ids of care plan tasks that are planned. Example: tasks A with
     * form F1, B without a form and C with F2, with planned ids {A, B}, give {F1}. B is dropped by
     * the nonNull filter and C because it is not planned.
     */
    private LiveData<Resource<List<Assessment>>> provideReportedAssessments(WorkReportGroupRowData workReportGroupRowData, CarePlan carePlan, Collection<UUID> plannedCarePlanTaskIds) {
        final Set<UUID> formDefinitionIds = new HashSet<>();
        if (carePlan != null && plannedCarePlanTaskIds != null && !plannedCarePlanTaskIds.isEmpty()) {
            Aggregate.of(carePlan.getAllCarePlanTasks())
                    .where(task -> plannedCarePlanTaskIds.contains(task.getCarePlanTaskId()))
                    .map(CarePlanTask::getFormDefinitionId)
                    .where(Objects::nonNull)
                    .forEach(formDefinitionIds::add);
        }

        // Without a care plan or any form there is nothing to ask the assessment repository, so a
        // constant empty success is returned.
        if (carePlan == null || formDefinitionIds.isEmpty()) {
            return ConstantLiveData.create(Resource.createSuccess(Collections.emptyList()));
        }

        // Assessments are looked up by client, form definitions and the reported work report
        // items; workReportGroupRowData is non-null here because the caller filters a null group
        // out.
        return _assessmentRepository.loadAssessments(carePlan.getClientId(), formDefinitionIds, workReportGroupRowData.getWorkReportItems());
    }

    /**
     * Schedule data for a work report group is reached through the planned time id stored in its
     * work reports, then loaded the same way as for a planned time.
     */
    private LiveData<Resource<SchedulePackage>> provideSchedulePackageForWorkReports(UUID workReportGroupId) {
        final LiveData<UUID> plannedTimeId = getPlannedTimeId(provideWorkReports(workReportGroupId));
        return Transformations.switchMap(plannedTimeId, this::provideSchedulePackage);
    }

    /**
     * Loads the planned time, its planned care plan task ids and its product package side by side,
     * then packs the three into one SchedulePackage resource.
     */
    private LiveData<Resource<SchedulePackage>> provideSchedulePackage(UUID plannedTimeId) {
        final LiveData<Resource<PlannedTime>> plannedTime = _scheduleRepository.loadPlannedTime(plannedTimeId);
        final LiveData<Resource<Collection<UUID>>> plannedCarePlanTaskIds = _scheduleRepository.loadPlannedCarePlanTaskIds(plannedTimeId);
        final LiveData<Resource<ProductPackage>> products = providePlannedTimeProductPackage(plannedTimeId);

        return Transformations.map(LiveDataUtils.aggregate(plannedTime, plannedCarePlanTaskIds, products), aggregate ->
                ResourceUtils.merge(() -> new SchedulePackage(aggregate.first.data, aggregate.second.data, aggregate.third.data), aggregate.first, aggregate.second, aggregate.third));
    }

    /**
     * Reported care plan tasks may fall back to the screen's planned time id only with the nursing
     * home special permission; otherwise null disables the fallback in
     * provideReportedCarePlanTasks.
     */
    private LiveData<Resource<WorkReportPackage>> provideWorkReportPackageForPlannedTime(LiveData<UUID> plannedTimeId) {
        final LiveData<Resource<WorkReportGroupRowData>> workReports = provideWorkReportsOfPlannedTime(plannedTimeId);
        LiveData<UUID> fallbackPlannedTimeId = !_permissionInfoProvider.hasNursingHomeSpecialPermission() ? null : plannedTimeId;
        return provideWorkReportPackage(workReports, fallbackPlannedTimeId);
    }

    /**
     * Work-report-group variant, with no separate planned time id to fall back on.
     */
    private LiveData<Resource<WorkReportPackage>> provideWorkReportPackage(UUID workReportGroupId) {
        return provideWorkReportPackage(provideWorkReports(workReportGroupId), null);
    }

    /**
     * Combines reported care plan tasks, reported assessments, product details and the work
     * reports into one WorkReportPackage. Null lists become empty lists, so only the work reports
     * field of the package can be null.
     */
    private LiveData<Resource<WorkReportPackage>> provideWorkReportPackage(LiveData<Resource<WorkReportGroupRowData>> workReports, LiveData<UUID> fallbackPlannedTimeId) {
        final LiveData<Resource<List<Product>>> products = provideProducts(workReports);
        LiveData<Quadruplet<Resource<List<CarePlanTaskPlannedTime>>, Resource<List<Assessment>>, Resource<List<Product>>, Resource<WorkReportGroupRowData>>> parameters =
                LiveDataUtils.aggregate(provideReportedCarePlanTasks(workReports, fallbackPlannedTimeId), provideReportedAssessments(workReports), products, workReports);
        return Transformations.map(parameters, aggregate ->
                ResourceUtils.merge(() -> new WorkReportPackage(
                                aggregate.fourth.data,
                                ObjectUtils.ifNull(aggregate.first.data, Collections.emptyList()),
                                ObjectUtils.ifNull(aggregate.second.data, Collections.emptyList()),
                                ObjectUtils.ifNull(aggregate.third.data, Collections.emptyList())),
                        aggregate.first, aggregate.second, aggregate.third, aggregate.fourth));
    }

    /**
     * Finds the planned time from the work reports and loads its reported care plan task times; an
     * absent planned time yields an empty successful list.
     */
    private LiveData<Resource<List<CarePlanTaskPlannedTime>>> provideReportedCarePlanTasks(LiveData<Resource<WorkReportGroupRowData>> workReportGroupRowData,
                                                                                           LiveData<UUID> fallbackPlannedTimeId) {
        final LiveData<UUID> plannedTimeId = getPlannedTimeId(workReportGroupRowData);
        LiveData<UUID> mergedPlannedTimeIds;
        if (fallbackPlannedTimeId != null) {
            // This branch runs only for the planned-time pipeline. When the work reports name no
            // planned time, the work-report-group item stream gets a successful null result, so
            // the merged items take the planned-time list, and the fallback id stream is followed
            // instead.
            mergedPlannedTimeIds = Transformations.switchMap(plannedTimeId, id -> {
                if (id == null) {
                    _itemsByWorkReportGroupId.postValue(Resource.createSuccess(null));
                    return fallbackPlannedTimeId;
                }
                // A LiveData holding the id keeps this branch's output the same shape as the
                // fallback branch.
                return new MutableLiveData<>(id);
            });
        } else {
            mergedPlannedTimeIds = plannedTimeId;
        }
        return Transformations.switchMap(mergedPlannedTimeIds, plannedId -> {
            if (plannedId == null) {
                return ConstantLiveData.create(Resource.createSuccess(Collections.emptyList()));
            }
            return _scheduleRepository.loadCarePlanTaskPlannedTimes(plannedId);
        });
    }

    /**
     * Extracts the planned time id from a work report group resource; a null resource gives null,
     * while a resource with null data is handed to the adapter as is.
     */
    private static LiveData<UUID> getPlannedTimeId(LiveData<Resource<WorkReportGroupRowData>> workReportGroupRowData) {
        return DistinctLiveData.wrapOne(Transformations.map(workReportGroupRowData, data -> {
            if (data == null) {
                return null;
            }

            return WorkReportGroupRowDataAdapter.getPlannedTimeId(data.data);
        }));
    }

    /**
     * Reduces the work reports to the list of their product ids, empty when there is no data, and
     * loads product details for each emitted id list.
     */
    private LiveData<Resource<List<Product>>> provideProducts(LiveData<Resource<WorkReportGroupRowData>> workReports) {
        final LiveData<List<String>> productIds = DistinctLiveData.wrapMany(Transformations.map(workReports, data -> {
            if (data == null || data.data == null) {
                return Collections.emptyList();
            }

            return Aggregate.of(data.data.getWorkReportItems()).map(WorkReportItem::getProductId).toList();
        }));
        return Transformations.switchMap(productIds, _workReportRepository::loadProducts);
    }

    /**
     * Pairs the planned time's product assignments with the product entities they point to.
     */
    private LiveData<Resource<ProductPackage>> providePlannedTimeProductPackage(UUID plannedTimeId) {
        final LiveData<Resource<List<PlannedTime_Product>>> plannedTimeProducts = _scheduleRepository.loadPlannedTimeProducts(plannedTimeId);
        final LiveData<Resource<Iterable<Product>>> products = providePlannedTimeProductsToProducts(plannedTimeProducts);
        return Transformations.map(LiveDataUtils.aggregate(plannedTimeProducts, products), aggregate ->
                ResourceUtils.merge(() -> new ProductPackage(aggregate.first.data, aggregate.second.data), aggregate.first, aggregate.second));
    }

    /**
     * Same pattern as provideProducts, but on the planned time's product assignments, with UUID
     * product ids loaded from the schedule repository.
     */
    private LiveData<Resource<Iterable<Product>>> providePlannedTimeProductsToProducts(LiveData<Resource<List<PlannedTime_Product>>> plannedTimeProducts) {
        final LiveData<List<UUID>> productIds = DistinctLiveData.wrapMany(Transformations.map(plannedTimeProducts, data -> {
            if (data == null || data.data == null) {
                return Collections.emptyList();
            }

            return Aggregate.of(data.data).map(PlannedTime_Product::getProductId).toList();
        }));
        return Transformations.switchMap(productIds, _scheduleRepository::loadProducts);
    }

    /**
     * Builds the item list for one pipeline and hooks the care plan task button flag to its
     * schedule package. It is called once per pipeline, so both schedule packages can set the
     * flag.
     */
    private LiveData<Resource<List<BaseItem>>> provideTaskItemsResource(
            LiveData<Resource<SchedulePackage>> schedulePackage,
            LiveData<Resource<WorkReportPackage>> workReportPackage,
            LiveData<Resource<CarePlan>> carePlan) {

        if (_permissionInfoProvider.canReadSchedule()) {
            _isCarePlanTaskButtonVisible.addSource(schedulePackage, value -> {
                // Only a successful load with data counts, and once the flag is true it is never
                // reset here. Example: a first package without a planned time sets false, a second
                // with one and readable care plans sets true, and a third without one leaves it
                // true.
                if (ResourceUtils.isSuccessAndHasData(value) && !Boolean.TRUE.equals(_isCarePlanTaskButtonVisible.getValue())) {
                    _isCarePlanTaskButtonVisible.setValue(_permissionInfoProvider.canReadCarePlan()
                            && value.data.plannedTime != null);
                }
            });
        }

        // Progress report counts are used only by the intervention builder; they are queried with
        // each care plan task id mapped to its last update time.
        LiveData<Map<UUID, Integer>> progressReportCounts = Transformations.switchMap(LiveDataUtils.aggregate(carePlan, workReportPackage), progressReportCountsTask -> {
            if (ResourceUtils.isSuccessAndHasData(progressReportCountsTask.first)) {
                // Collectors.toMap throws IllegalStateException when two care plan tasks share the
                // same id.
                Map carePlanTaskUpdates = progressReportCountsTask.first.data.getAllCarePlanTasks()
                        .stream().collect(Collectors.toMap(CarePlanTask::getCarePlanTaskId, CarePlanTask::getLastUpdateDateTime));
                return _progressReportRepository.getCountOfExecutedProgressReportsByCarePlanTaskId(carePlanTaskUpdates);
            }
            // Without a loaded care plan the counts come from AbsentLiveData; a null count map is
            // replaced by an empty one when building interventions.
            return AbsentLiveData.create();
        });

        // The card type and the counts take part in the aggregate, so switching cards or receiving
        // counts rebuilds the list, but only the three data resources are passed to merge.
        return Transformations.map(LiveDataUtils.aggregate(schedulePackage, workReportPackage, carePlan, _cardType, progressReportCounts),
                aggregate -> ResourceUtils.merge(() -> {
                            if (aggregate.fourth == CardType.CARE_PLAN) {
                                return (new CarePlanBaseItemBuilder(
                                        aggregate.first.data, aggregate.second.data, aggregate.third.data,
                                        resourceProvider, _configurationProvider)
                                ).build();
                            } else {
                                return (new TasksBaseItemBuilder(
                                        aggregate.first.data, aggregate.second.data, aggregate.third.data,
                                        resourceProvider, _configurationProvider, (aggregate.fifth == null) ? Collections.emptyMap() : aggregate.fifth)
                                ).build();
                            }
                        },
                        aggregate.first, aggregate.second, aggregate.third));
    }

    /**
     * Care plan of the customer assigned to the planned time.
     */
    private LiveData<Resource<CarePlan>> provideCustomerCarePlanOfPlannedTime(LiveData<UUID> plannedTimeId) {
        final LiveData<Resource<Customer>> customer = Transformations.switchMap(plannedTimeId, _scheduleRepository::loadCustomerOfPlannedTime);
        return provideCarePlan(customer);
    }

    /**
     * Care plan reached through the client id of the customer at the work report group's address.
     */
    private LiveData<Resource<CarePlan>> provideCustomerCarePlanOfWorkReport(LiveData<Resource<WorkReportGroupRowData>> workReportGroupRowData) {
        final LiveData<UUID> clientId = provideClientId(workReportGroupRowData);
        return Transformations.switchMap(clientId, _carePlanRepository::loadCarePlan);
    }

    /**
     * Resolves the address id to a customer through the address repository and keeps only its
     * client id, which is null when there is no customer data.
     */
    private LiveData<UUID> provideClientId(LiveData<Resource<WorkReportGroupRowData>> workReportGroupRowData) {
        LiveData<UUID> customerAddressId = getCustomerAddressId(workReportGroupRowData);
        return DistinctLiveData.wrapOne(Transformations.map(Transformations.switchMap(customerAddressId, _addressRepository::loadCustomer), customer ->
                customer == null || customer.data == null ? null : customer.data.getClientId()));
    }

    /**
     * Null when the resource, its data or its address is missing.
     */
    private static LiveData<UUID> getCustomerAddressId(LiveData<Resource<WorkReportGroupRowData>> workReportGroupRowData) {
        return DistinctLiveData.wrapOne(Transformations.map(workReportGroupRowData, workReportResource -> {
            if (workReportResource == null || workReportResource.data == null ||
                    workReportResource.data.getAddress() == null) {
                return null;
            }

            return workReportResource.data.getAddress().getAddressId();
        }));
    }

    /**
     * UUID overload used by switchMap in setupLoadByWorkReportGroup; each call builds its own work
     * report source.
     */
    private LiveData<Resource<CarePlan>> provideCustomerCarePlanOfWorkReport(UUID workReportGroupId) {
        final LiveData<Resource<WorkReportGroupRowData>> workReportGroupRowData = provideWorkReports(workReportGroupId);
        return provideCustomerCarePlanOfWorkReport(workReportGroupRowData);
    }

    /**
     * Maps a customer resource to its client id and loads that client's care plan; missing
     * customer data gives a null id.
     */
    private LiveData<Resource<CarePlan>> provideCarePlan(LiveData<Resource<Customer>> customer) {
        final LiveData<UUID> clientId = DistinctLiveData.wrapOne(Transformations.map(customer, data -> {
            if (data == null || data.data == null) {
                return null;
            }

            return data.data.getClientId();
        }));
        return Transformations.switchMap(clientId, _carePlanRepository::loadCarePlan);
    }

    /**
     * Work reports of a planned time are looked up by the id together with the planned time's
     * intended interval, as given by PlannedTimeUtils.
     */
    private LiveData<Resource<WorkReportGroupRowData>> provideWorkReportsOfPlannedTime(LiveData<UUID> plannedTimeId) {
        final LiveData<PlannedTime> plannedTime = Transformations.map(providePlannedTime(plannedTimeId), resource -> resource.data);
        final LiveData<Interval> plannedTimeInterval = DistinctLiveData.wrapOne(Transformations.map(plannedTime, data -> {
            if (data == null) {
                return null;
            }

            return PlannedTimeUtils.getIntendedInterval(data);
        }));

        // The tuple Pair is fully qualified because androidx Pair is imported for the event types.
        // postValue delivers the pair to the switchMap below on a later main-thread pass.
        MediatorLiveData<ch.root.perigonmobile.vo.tuple.Pair<UUID, Interval>> plannedTimeAndInterval = new MediatorLiveData<>();
        plannedTimeAndInterval.addSource(LiveDataUtils.aggregate(plannedTimeId, plannedTimeInterval), plannedTimeAndInterval::postValue);
        return Transformations.switchMap(plannedTimeAndInterval, parameters -> {
            // Until both the id and the interval are known, a successful null result is returned
            // instead of running a query.
            if (parameters == null || parameters.first == null || parameters.second == null) {
                return ConstantLiveData.create(Resource.createSuccess(null));
            }

            return _workReportRepository.loadWorkReportsForPlannedTime(parameters.first, parameters.second);
        });
    }

    private LiveData<Resource<PlannedTime>> providePlannedTime(LiveData<UUID> plannedTimeId) {
        return Transformations.switchMap(plannedTimeId, _scheduleRepository::loadPlannedTime);
    }

    /**
     * Wires the work-report-group pipeline. Each new group id rebuilds the package, care plan and
     * schedule chains through separate switchMaps, and the results are posted to
     * _itemsByWorkReportGroupId.
     */
    private void setupLoadByWorkReportGroup(LiveData<UUID> workReportGroupId) {
        if (_permissionInfoProvider.canReadCarePlan()) {
            final LiveData<Resource<WorkReportPackage>> workReportPackage = Transformations.switchMap(workReportGroupId, this::provideWorkReportPackage);
            final LiveData<Resource<CarePlan>> carePlan = Transformations.switchMap(workReportGroupId, this::provideCustomerCarePlanOfWorkReport);
            final LiveData<Resource<SchedulePackage>> schedulePackage = Transformations.switchMap(workReportGroupId, this::provideSchedulePackageForWorkReports);
            _itemsByWorkReportGroupId.addSource(provideTaskItemsResource(schedulePackage, workReportPackage, carePlan),
                    _itemsByWorkReportGroupId::postValue);
        }

        // As with planned times, the client id is wired regardless of care plan access, here
        // through the group's address.
        _currentClientId.addSource(provideClientId(Transformations.switchMap(workReportGroupId, this::provideWorkReports)),
                _currentClientId::postValue);
    }

    /**
     * Starts as loading with null data, so the aggregates see a pending state until the repository
     * emits; every repository emission, null included, is then wrapped as success.
     */
    private LiveData<Resource<WorkReportGroupRowData>> provideWorkReports(UUID workReportGroupId) {
        MediatorLiveData<Resource<WorkReportGroupRowData>> workReports = new MediatorLiveData<>();
        workReports.setValue(Resource.createLoading(null));

        final LiveData<WorkReportGroupRowData> workReportGroup = new PassNullLiveDataSwitcher<>(_workReportRepository::getReports).apply(workReportGroupId);
        workReports.addSource(workReportGroup, wrg -> workReports.setValue(Resource.createSuccess(wrg)));
        return workReports;
    }

    /**
     * Both ids are set with setValue, so this must run on the main thread; each chain starts
     * loading once observed.
     */
    public void init(UUID plannedTimeId, UUID workReportGroupId) {
        _plannedTimeId.setValue(plannedTimeId);
        _workReportGroupId.setValue(workReportGroupId);
    }

    public LiveData<Boolean> isCarePlanTaskButtonVisible() {
        return _isCarePlanTaskButtonVisible;
    }

    public LiveData<Boolean> isCarePlanButtonVisible() {
        return _isCarePlanButtonVisible;
    }

    public void onTaskInterventionClicked() {
        // The check avoids re-emitting an unchanged type, since setValue notifies observers even
        // for an equal value and would rebuild the item list.
        if (_cardType.getValue() != CardType.INTERVENTION) {
            _cardType.setValue(CardType.INTERVENTION);
        }
    }

    public void onTaskCarePlanClicked() {
        if (_cardType.getValue() != CardType.CARE_PLAN) {
            _cardType.setValue(CardType.CARE_PLAN);
        }
    }

    public void onAddTaskClicked() {
        Log.d(TAG, "onAddTaskClicked pressed (no action implemented)");
    }

    /**
     * An optional task without a work report item has nothing to record a measurement against, so
     * one is created first; any other task navigates directly with its existing item id.
     */
    public void handleCaptureMeasurementClicked(TaskItem taskItem) {
        if (taskItem.optionalTask
                && taskItem.workReportItemId == null) {

            // The group is looked up from the task's planned time; without it no item can be
            // added, so an error message is shown and the call ends.
            UUID workReportGroupId = _workReportRepository.getWorkReportGroupId(taskItem.plannedTimeId);
            if (workReportGroupId == null) {
                recentError.postValue(resourceProvider.getString(R.string.card_task_error_while_creating_report_missing_work_report_group));

                LogT.w(TAG, "Tried to add a service to a work report group. However, the work report group couldn't be found.");
                return;
            }
            // Create work report item and then navigate to capture measurement screen
            createWorkReportItemAndNavigateToMeasurement(workReportGroupId, taskItem.getUUID(), taskItem.plannedTimeId, taskItem.isProgressReportRequired);
        } else {
            // Navigate to capture measurement screen
            navigateToCaptureMeasurementForReport(taskItem.getUUID(), taskItem.workReportItemId, taskItem.plannedTimeId, taskItem.isProgressReportRequired);
        }
    }

    private void createWorkReportItemAndNavigateToMeasurement(UUID workReportGroupId, UUID carePlanTaskId, @Nullable UUID plannedTimeId, boolean isProgressReportRequired) {
        // A fresh cached pool is made per call. The outer task occupies one thread and blocks on
        // get, and the cached pool starts another thread for the submitted callable instead of
        // queuing it behind the waiting task. shutdown in finally lets the pool's threads end
        // after this single use.
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(() -> {
            try {
                Callable<List<WorkReportItem>> addWorkReportItemCallable = () -> _workReportGroupModifier.addServicesToWorkReportGroup(workReportGroupId, plannedTimeId, carePlanTaskId);
                Future<List<WorkReportItem>> addWorkReportItemFuture = executor.submit(addWorkReportItemCallable);
                // A null or empty result means no service was added, which leads to
                // tryAddMissingService.
                UUID workReportItemId = getFirstWorkReportItemId(addWorkReportItemFuture.get());

                if (workReportItemId == null) {
                    workReportItemId = tryAddMissingService(workReportGroupId, carePlanTaskId, plannedTimeId, isProgressReportRequired);
                }

                // Navigate only if the service has been created
                if (workReportItemId != null) {
                    navigateToCaptureMeasurementForReport(carePlanTaskId, workReportItemId, plannedTimeId, isProgressReportRequired);
                }
            } catch (ExecutionException | InterruptedException e) {
                Thread.currentThread().interrupt();
                recentError.postValue(resourceProvider.getString(R.string.time_tracking_error_while_creating_report));
                LogT.e(e);
            } finally {
                executor.shutdown();
            }
        });
    }

    @Nullable
    private UUID tryAddMissingService(UUID workReportGroupId, UUID carePlanTaskId, @Nullable UUID plannedTimeId, boolean isProgressReportRequired) {
        AddMissingServiceResult result = _workReportGroupModifier.tryAddMissingService(workReportGroupId, carePlanTaskId);
        switch (result.resultCode) {
            case ERROR:
            case MISSING_CARE_PLAN_TASK:
                recentError.postValue(result.errorText);
                break;
            case MISSING_PRODUCT:
                ProductSelectionCompanionObject companion = new ProductSelectionCompanionObject(null, plannedTimeId, carePlanTaskId, null, workReportGroupId, isProgressReportRequired);
                _productSelectionRequired.postValue(Pair.create(result.products, companion));
                break;
            case WORK_REPORT_CREATED:
                return result.workReportItemId;
            default:
                LogT.w(TAG, "Unknown status: " + result.resultCode);
        }

        return null;
    }

    /**
     * Picks the first item after sorting with WorkReportItemComparator; the sort happens in place
     * on the given list and is skipped for a single item. Example: three items come back, they are
     * reordered, and the id of the first after sorting is returned; null or empty gives null.
     */
    private static UUID getFirstWorkReportItemId(List<WorkReportItem> workReportItems) {
        UUID workReportItemId = null;
        if (workReportItems != null && !workReportItems.isEmpty()) {
            if (workReportItems.size() > 1) {
                workReportItems.sort(new WorkReportItemComparator());
            }
            workReportItemId = workReportItems.get(0).getWorkReportItemId();
        }
        return workReportItemId;
    }

    /**
     * postValue lets this run from the executor thread as well as the main thread.
     */
    private void navigateToCaptureMeasurementForReport(@NonNull UUID carePlanTaskId, @NonNull UUID workReportItemId, @Nullable UUID plannedTimeId, boolean isProgressReportRequired) {
        _navigateToCaptureMeasurementForReport.postValue(new NavigateToCaptureMeasurementForReportDataProvider(carePlanTaskId, workReportItemId, plannedTimeId, isProgressReportRequired));
    }

    /**
     * A null product returns without any event. Otherwise the chosen product is added to the group
     * stored in the companion object, and on success navigation uses the task, planned time and
     * progress flag carried by that companion.
     */
    public void continueWithProductAsync(ProductInfo product, ProductSelectionCompanionObject productSelectionCompanionObject) {
        if (product == null) {
            return;
        }

        WorkReportItem workReportItem = _workReportGroupModifier.addProductToWorkReportGroup(productSelectionCompanionObject.workReportGroupId, product);
        if (workReportItem == null) {
            recentError.postValue(resourceProvider.getString(R.string.time_tracking_error_while_creating_report));
        } else {
            navigateToCaptureMeasurementForReport(productSelectionCompanionObject.carePlanTaskId, workReportItem.getWorkReportItemId(), productSelectionCompanionObject.plannedTimeId, productSelectionCompanionObject.isProgressReportRequired);
        }
    }

    /**
     * Schedule-side inputs for the item builders, created only in provideSchedulePackage; any
     * field may be null when the matching load had no data.
     */
    final static class SchedulePackage {
        final PlannedTime plannedTime;
        final Collection<UUID> plannedCarePlanTaskIds;
        final ProductPackage products;

        private SchedulePackage(PlannedTime plannedTime, Collection<UUID> plannedCarePlanTaskIds, ProductPackage products) {
            this.plannedTime = plannedTime;
            this.plannedCarePlanTaskIds = plannedCarePlanTaskIds;
            this.products = products;
        }

        /**
         * True only when at least one planned care plan task id exists.
         */
        public boolean hasScheduledCareTasks() {
            return plannedCarePlanTaskIds != null && !plannedCarePlanTaskIds.isEmpty();
        }
    }

    /**
     * Planned time product assignments next to the product entities resolved from their ids.
     */
    final static class ProductPackage {
        final Collection<PlannedTime_Product> plannedTimeProducts;
        final Iterable<Product> products;

        private ProductPackage(Collection<PlannedTime_Product> plannedTimeProducts, Iterable<Product> products) {
            this.plannedTimeProducts = plannedTimeProducts;
            this.products = products;
        }
    }

    /**
     * Work-report-side inputs for the item builders. When built in provideWorkReportPackage the
     * three lists are never null, while workReports can be.
     */
    final static class WorkReportPackage {
        final WorkReportGroupRowData workReports;
        final List<CarePlanTaskPlannedTime> reportedCarePlanTasks;
        final List<Assessment> reportedAssessments;
        final List<Product> products;

        private WorkReportPackage(
                WorkReportGroupRowData workReports,
                List<CarePlanTaskPlannedTime> reportedCarePlanTasks,
                List<Assessment> reportedAssessments,
                List<Product> products) {
            this.workReports = workReports;
            this.reportedCarePlanTasks = reportedCarePlanTasks;
            this.reportedAssessments = reportedAssessments;
            this.products = products;
        }
    }
}
