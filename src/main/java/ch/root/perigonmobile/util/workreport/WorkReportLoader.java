/*
 * Builds, as LiveData, the WorkReportDistributorDataPackage for one work report group. The group
 * row data is loaded first. Its planned time id drives switchMap loads of the planned time, its
 * planned time products, its care plan task planned times and its planned care plan task ids. The
 * group itself also leads through address, customer and client id to the care plan. Care plan
 * tasks are filtered by validity and planning, then six resource streams are aggregated and merged
 * into a fresh package on each emission. Missing ids become constant success values, so the
 * combined stream still gets a value for them.
 */
package ch.root.perigonmobile.util.workreport;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.CarePlanRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.livedata.DistinctLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.livedata.ResourceLiveDataSwitcher;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimpleCarePlanTask;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimpleCarePlanTaskPlannedTime;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimplePlannedTimeProduct;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimpleProduct;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimpleWorkReportItem;
import ch.root.perigonmobile.util.workreport.simpledataobjects.WorkReportDistributorDataPackage;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Provides the data required for the WorkReportDistributor to calculate the distributed WorkReport.
 */
public class WorkReportLoader {
    private final CarePlanRepository _carePlanRepository;
    private final WorkReportRepository _workReportRepository;
    private final AddressRepository _addressRepository;
    private final ScheduleRepository _scheduleRepository;
    /**
     * Consulted inside the care plan switchMap, not once when loading starts.
     */
    private final PermissionInfoProvider _permissionInfoProvider;

    @Inject
    WorkReportLoader(final CarePlanRepository carePlanRepository,
                     final WorkReportRepository workReportRepository,
                     final ScheduleRepository scheduleRepository,
                     final AddressRepository addressRepository,
                     final PermissionInfoProvider permissionInfoProvider) {
        _addressRepository = addressRepository;
        _carePlanRepository = carePlanRepository;
        _scheduleRepository = scheduleRepository;
        _workReportRepository = workReportRepository;
        _permissionInfoProvider = permissionInfoProvider;
    }

    /**
     * Loads needed api data for the relevant workReportItems and planned times to distribute the duration correctly.
     *
     * @param duration           Total duration to distribute.
     * @param workReportGroupRowDataId Id of the work report group to which the workReportItems belong.
     *
     * @return The loaded api data needed to distribute the duration correctly.
     */
    public LiveData<Resource<WorkReportDistributorDataPackage>> loadWorkReportDistributorDataPackage(final int duration, final UUID workReportGroupRowDataId) {
        // Root source: the planned time id, the care plan lookup and the product list all derive
        // from this row data.
        final LiveData<Resource<WorkReportGroupRowData>> workReportGroupRowData = _workReportRepository.loadWorkReportGroupRowData(workReportGroupRowDataId);

        // Care plan task planned times and planned time products are tied to the planned time id, so first we only load this id and then
        // use it to load the rest of the data.

        final LiveData<UUID> plannedTimeId = DistinctLiveData.wrapOne(workReportGroupRowData, workReportGroupRowDataResource -> ResourceUtils
                .ifSuccess(workReportGroupRowDataResource, WorkReportGroupRowDataAdapter::getPlannedTimeId));

        // switchMap drops the previous planned time source whenever the id changes. A null id
        // gives a constant success with null data, which later leaves plannedTimeStartDateTime
        // null.
        final LiveData<Resource<PlannedTime>> plannedTime = Transformations.switchMap(plannedTimeId, id -> id == null
                                                                                                           ? ConstantLiveData.create(Resource.createSuccess(null))
                                                                                                           : _scheduleRepository.loadPlannedTime(id));

        // No planned time id means no planned time products: an empty list wrapped in success.
        final LiveData<Resource<List<PlannedTime_Product>>> plannedTimeProducts = Transformations.switchMap(plannedTimeId, id -> id == null
                                                                                                                                ? ConstantLiveData.create(Resource
                                                                                                                                        .createSuccess(Collections.emptyList()))
                                                                                                                                : _scheduleRepository.loadPlannedTimeProducts(
                                                                                                                                        id));

        // Same null handling as above, for care plan task planned times.
        final LiveData<Resource<List<CarePlanTaskPlannedTime>>> carePlanTaskPlannedTimes = Transformations.switchMap(plannedTimeId, id -> id == null
                                                                                                                       ? ConstantLiveData.create(Resource
                                                                                                                               .createSuccess(Collections.emptyList()))
                                                                                                                       : _scheduleRepository
                                                                                                                               .loadCarePlanTaskPlannedTimes(id));

        // The care plan is loaded only when the group has a planned time and
        // PermissionInfoProvider.canReadCarePlan allows it. Otherwise the result is success with
        // null data, which later empties the filtered task list.
        final LiveData<Resource<CarePlan>> customerCarePlan = Transformations.switchMap(workReportGroupRowData,
                                                                                        new ResourceLiveDataSwitcher<>(
                                                                                                resource -> (resource != null && resource.getPlannedTime() != null && _permissionInfoProvider
                                                                                                        .canReadCarePlan())
                                                                                                            ? provideCustomerCarePlanOfWorkReport(resource)
                                                                                                            : ConstantLiveData.create(Resource.createSuccess(null))));

        // A task is kept only if the planned time has a start, both the care plan and the planned
        // id list are present, the task is valid at that start, and its id is in the list. If any
        // input is missing, the result is an empty list. The planned-id source is used only here.
        final LiveData<Resource<List<CarePlanTask>>> filteredCarePlanTasks =
                // Merge plannedTime, carePlan and planned care plan task ids to keep only the valid care plan tasks that are planned.
                Transformations.map(
                        LiveDataUtils.aggregate(
                                plannedTime, customerCarePlan, Transformations.switchMap(plannedTimeId, id -> id == null
                                                                                                              ? ConstantLiveData.create(Resource
                                                                                                                      .createSuccess(null))
                                                                                                              : _scheduleRepository.loadPlannedCarePlanTaskIds(id))),
                        resourceTriplet -> ResourceUtils.merge(
                                () -> resourceTriplet.first.data != null && resourceTriplet.first.data.getStartDateTime() != null && resourceTriplet.second.data != null &&
                                      resourceTriplet.third.data != null
                                      ?
                                      Aggregate.of(resourceTriplet.second.data.getAllCarePlanTasks())
                                               .where(carePlanTask -> isCarePlanTaskValid(resourceTriplet.first.data.getStartDateTime(), carePlanTask.getValidFrom(),
                                                       carePlanTask.getValidThru())
                                                                      && resourceTriplet.third.data.contains(carePlanTask.getCarePlanTaskId()))
                                               .toList()
                                      :
                                      Collections.emptyList(), resourceTriplet.first, resourceTriplet.second, resourceTriplet.third));

        // The aggregation order fixes the names used below: first, products of the service items;
        // second, filtered care plan tasks; third, group row data; fourth, planned time; fifth,
        // planned time products; sixth, care plan task planned times. Products are requested only
        // for the product ids of service items, the same subset turned into work report items
        // below.
        return Transformations.map(
                LiveDataUtils.aggregate(Transformations.switchMap(workReportGroupRowData, new ResourceLiveDataSwitcher<>(
                                                workReportGroupRowDataAdapter -> _workReportRepository.loadProducts(
                                                        workReportGroupRowDataAdapter == null
                                                        ? Collections.emptyList()
                                                        : Aggregate.of(getServiceItems(workReportGroupRowDataAdapter.getWorkReportItems()))
                                                                   .map(WorkReportItem::getProductId)
                                                                   .toList()))), filteredCarePlanTasks, workReportGroupRowData, plannedTime,
                                        plannedTimeProducts, carePlanTaskPlannedTimes),
                resourceSextuplet -> ResourceUtils.merge(() -> {
                    // A new package is built for every merged emission, so earlier packages are
                    // not modified.
                    final WorkReportDistributorDataPackage workReportDistributorDataPackage = new WorkReportDistributorDataPackage();

                    // Null when there is no planned time; WorkReportDistributor then uses the
                    // equal-distribution builder.
                    workReportDistributorDataPackage.plannedTimeStartDateTime = ObjectUtils.tryGet(resourceSextuplet.fourth.data, PlannedTime::getStartDateTime);

                    workReportDistributorDataPackage.simpleProducts = SimpleProduct.createSimpleProducts(resourceSextuplet.first.data);

                    workReportDistributorDataPackage.simplePlannedTimeProducts =
                            SimplePlannedTimeProduct.createSimplePlannedTimeProducts(resourceSextuplet.fifth.data);

                    workReportDistributorDataPackage.simpleCarePlanTaskPlannedTimes =
                            SimpleCarePlanTaskPlannedTime.createCarePlanTaskPlannedTimes(resourceSextuplet.sixth.data);

                    workReportDistributorDataPackage.simpleCarePlanTasks =
                            SimpleCarePlanTask.createSimpleCarePlanTasks(resourceSextuplet.second.data);

                    // Non-service items are dropped here too, so items and loaded products cover
                    // the same subset. A missing group yields no items.
                    workReportDistributorDataPackage.simpleWorkReportItems = SimpleWorkReportItem.createSimpleWorkReportItems(
                            getServiceItems(resourceSextuplet.third.data == null
                                            ? Collections.emptyList()
                                            : resourceSextuplet.third.data.getWorkReportItems()));

                    // duration comes from the method argument and is the same for every emission.
                    workReportDistributorDataPackage.totalDuration = duration;

                    return workReportDistributorDataPackage;
                }, resourceSextuplet.first, resourceSextuplet.second, resourceSextuplet.third, resourceSextuplet.fourth,
                        resourceSextuplet.fifth, resourceSextuplet.sixth));
    }

    /**
     * Looks up the customer by the address id, or by null when the group has no address, then
     * switches to that customer's care plan.
     */
    private LiveData<Resource<CarePlan>> provideCustomerCarePlanOfWorkReport(final WorkReportGroupRowData plannedTimeWorkReport) {
        return Transformations
                .switchMap(_addressRepository.loadCustomer(plannedTimeWorkReport.getAddress() == null ? null : plannedTimeWorkReport.getAddress().getAddressId()),
                           new ResourceLiveDataSwitcher<>(this::provideCarePlan));
    }

    /**
     * A null customer passes a null client id to loadCarePlan.
     */
    private LiveData<Resource<CarePlan>> provideCarePlan(final Customer customer) {
        return _carePlanRepository.loadCarePlan(ObjectUtils.tryGet(customer, Customer::getClientId));
    }

    /**
     * Valid when validFrom is absent or not after the start, and validThru is absent or strictly
     * after it. Example with a start of 10:00: validFrom 10:00 passes, validThru 10:00 fails, and
     * validThru 10:01 passes. A null start is never valid.
     */
    private static boolean isCarePlanTaskValid(final Date startDateTimeOfPlannedTime, @Nullable final Date validFrom, @Nullable final Date validThru) {
        return startDateTimeOfPlannedTime != null && (validFrom == null || !validFrom.after(startDateTimeOfPlannedTime))
               && (validThru == null || validThru.after(startDateTimeOfPlannedTime));
    }

    private static List<WorkReportItem> getServiceItems(final List<WorkReportItem> workReportItems) {
        // Null input gives an empty list; otherwise only items whose isService is true remain.
        return workReportItems == null ? Collections.emptyList() : Aggregate.of(workReportItems).where(WorkReportItem::isService).toList();
    }
}
