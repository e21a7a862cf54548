/*
 * Exposes an assignment's details as LiveData fields for a view, starting from either a planned
 * time id or an address id placed in _parameter. A planned time id loads the assignment overview
 * info, from which the times, the status text and color, the schedule item status and the
 * assignment's position among the day's planned times are derived. The customer address comes from
 * an explicit address id or, when there is none, from the info's customer address id. An address
 * id alone reaches only the customer fields, because the info stream is then an AbsentLiveData.
 * All chains are LiveData transformations, so their loads run only while a field is observed.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.db.entity.CustomerAddress;
import ch.root.perigonmobile.events.EventNavigationItem;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.util.AddressUtil;
import ch.root.perigonmobile.util.PerigonMobileSessionInfoProvider;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.AbsentLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.tuple.Pair;
import ch.root.perigonmobile.vo.ui.AssignmentOverviewInfo;
import ch.root.perigonmobile.vo.ui.AssignmentStatus;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class AssignmentOverviewViewModel extends NavigationViewModel {
    private final MutableLiveData<PlannedTimeOrAddressParameter> _parameter = new MutableLiveData<>();

    public final LiveData<UUID> plannedTimeId;
    public final LiveData<DateTime> start;
    public final LiveData<DateTime> end;
    public final LiveData<AssignmentStatus> status;
    public final LiveData<Integer> number;
    public final LiveData<String> scheduleStatusText;
    public final LiveData<Integer> scheduleStatusColor;
    public final LiveData<UUID> addressId;
    public final LiveData<String> customerName;
    public final LiveData<String> socialSecurityNumber;

    /**
     * Assigns the inherited eventBus and resourceProvider, then builds every public LiveData once
     * from the single distinct parameter stream.
     */
    @Inject
    AssignmentOverviewViewModel(EventBus eventBus,
                                ScheduleRepository scheduleRepository,
                                WorkReportRepository workReportRepository,
                                AddressRepository addressRepository,
                                PerigonMobileSessionInfoProvider perigonMobileSessionInfoProvider,
                                ResourceProvider resourceProvider) {
        this.eventBus = eventBus;
        this.resourceProvider = resourceProvider;

        // distinctUntilChanged drops a parameter that equals the previous one by equals, so
        // setting an equal parameter again does not reload.
        LiveData<PlannedTimeOrAddressParameter> distinctParameter = Transformations.distinctUntilChanged(_parameter);
        LiveData<Resource<AssignmentOverviewInfo>> assignmentOverviewInfo = mapAssignmentOverviewInfo(distinctParameter, scheduleRepository, perigonMobileSessionInfoProvider);

        this.plannedTimeId = Transformations.map(assignmentOverviewInfo, assignmentOverviewInfoResource ->
                ResourceUtils.ifHasData(assignmentOverviewInfoResource, info -> info.plannedTimeId));

        this.start = Transformations.map(assignmentOverviewInfo, assignmentOverviewInfoResource ->
                ResourceUtils.ifHasData(assignmentOverviewInfoResource, info -> info.start));

        this.end = Transformations.map(assignmentOverviewInfo, assignmentOverviewInfoResource ->
                ResourceUtils.ifHasData(assignmentOverviewInfoResource, info -> info.end));

        // The status is looked up only when the info has data and a planned time id, and start is
        // then converted without a null check, so it must be set whenever plannedTimeId is.
        this.status = Transformations.switchMap(assignmentOverviewInfo, assignmentOverviewInfoResource -> {
            if (ResourceUtils.hasData(assignmentOverviewInfoResource)
                && assignmentOverviewInfoResource.data.plannedTimeId != null) {

                return workReportRepository.getScheduleItemStatus(assignmentOverviewInfoResource.data.plannedTimeId,
                        assignmentOverviewInfoResource.data.start.toDateTime());
            }
            else {
                return AbsentLiveData.create();
            }
        });

        // Keyed on the start value, so the number is recomputed each time start emits; it loads
        // that day's planned times with the second argument false.
        this.number = Transformations.switchMap(this.start, start -> {
            if (start == null) {
                return AbsentLiveData.create();
            }

            LiveData<Resource<Iterable<PlannedTime>>> plannedTimes = scheduleRepository.loadPlannedTimes(start.toLocalDate(), false);
            return Transformations.map(plannedTimes, this::calculateNumber);
        });

        this.scheduleStatusText = Transformations.map(assignmentOverviewInfo, assignmentOverviewInfoResource ->
                ResourceUtils.ifHasData(assignmentOverviewInfoResource, this::createScheduleStatus));

        // A color of 0 means the assignment is neither cancelled nor fixed.
        this.scheduleStatusColor =  Transformations.map(assignmentOverviewInfo, assignmentOverviewInfoResource ->
                ResourceUtils.ifHasData(assignmentOverviewInfoResource, this::createScheduleColor));

        // Depends on both the parameter and the info, so an explicit address id takes priority and
        // otherwise the address follows the loaded assignment.
        LiveData<Resource<CustomerAddress>> customerAddress = mapCustomerAddress(distinctParameter, assignmentOverviewInfo, addressRepository);

        this.addressId = Transformations.map(customerAddress, customerAddressResource ->
                ResourceUtils.ifHasData(customerAddressResource, address -> address.addressId));

        this.customerName = Transformations.map(customerAddress, AssignmentOverviewViewModel::getCustomerName);

        this.socialSecurityNumber = Transformations.map(customerAddress, customerAddressResource ->
                ResourceUtils.ifHasData(customerAddressResource, address -> address.socialSecurityNumber));
    }

    /**
     * Cancelled takes precedence over fixed; 0 is returned when neither flag is set.
     */
    private int createScheduleColor(AssignmentOverviewInfo info) {
        if (info.isCancelled) {
            return resourceProvider.getColor(R.color.red_500);
        }
        else if (info.isFixed) {
            return resourceProvider.getColor(R.color.green_a700);
        } else {
            return 0;
        }
    }

    /**
     * Same precedence as the color; returns null when neither flag is set.
     */
    private String createScheduleStatus(AssignmentOverviewInfo info) {
        if (info.isCancelled) {
            return resourceProvider.getString(R.string.LabelPlannedTimeIsCancelled);
        }
        else if (info.isFixed) {
            return resourceProvider.getString(R.string.LabelPlannedTimeIsFixed);
        } else {
            return null;
        }
    }

    /**
     * Pairs the info with the parameter through LiveDataUtils.aggregate. A parameter from
     * setAddressId uses its own id; one from setPlannedTimeId has a null addressId and so falls
     * back to the info's customerAddressId. With no id either way, the result is AbsentLiveData.
     */
    private static LiveData<Resource<CustomerAddress>> mapCustomerAddress(LiveData<PlannedTimeOrAddressParameter> distinctParameter, LiveData<Resource<AssignmentOverviewInfo>> assignmentOverviewInfo, AddressRepository addressRepository) {
        LiveData<Pair<Resource<AssignmentOverviewInfo>, PlannedTimeOrAddressParameter>> customerAddressIdParameterPair = LiveDataUtils.aggregate(
                assignmentOverviewInfo, distinctParameter);

        return Transformations.switchMap(customerAddressIdParameterPair, pair -> {
            UUID customerAddressId = pair.second != null && pair.second.addressId != null
                    ? pair.second.addressId
                    : ResourceUtils.ifHasData(pair.first, assignmentOverviewInfoResource -> assignmentOverviewInfoResource.customerAddressId);
            if (customerAddressId == null) {
                return AbsentLiveData.create();
            }
            else {
                return addressRepository.getCustomerAddress(customerAddressId);
            }
        });
    }

    /**
     * Only a non-null parameter with a planned time id triggers a load, scoped to the session's
     * schedule resource id; address-only parameters give AbsentLiveData.
     */
    private static LiveData<Resource<AssignmentOverviewInfo>> mapAssignmentOverviewInfo(LiveData<PlannedTimeOrAddressParameter> distinctParameter, ScheduleRepository scheduleRepository, PerigonMobileSessionInfoProvider perigonMobileSessionInfoProvider) {
        return Transformations.switchMap(distinctParameter, parameter -> {
            if (parameter != null && parameter.plannedTimeId != null) {
                return scheduleRepository.loadAssignmentOverviewInfo(parameter.plannedTimeId,
                        perigonMobileSessionInfoProvider.getScheduleResourceId());
            }
            else {
                return AbsentLiveData.create();
            }
        });
    }

    /**
     * Formats the name with the project id through AddressUtil, only when the resource has data.
     */
    private static String getCustomerName(Resource<CustomerAddress> resource) {
        return ResourceUtils.ifHasData(resource, address ->
                AddressUtil.getSimpleFormalNameWithProjectId(address.firstName, address.lastName, address.projectId));
    }

    /**
     * Returns the 1-based position of the current planned time among the day's dispo planned times
     * in sorted order; e.g. with three dispo times where the current one sorts second, the result
     * is 2. If the current time is not found, indexOf gives -1 and the result is 0, the same as
     * for missing data.
     */
    private int calculateNumber(Resource<Iterable<PlannedTime>> scheduleResource) {
        if (scheduleResource == null || scheduleResource.data == null) {
            return 0;
        }

        // Only dispo planned times are counted.
        List<PlannedTime> dispoTimes = Aggregate.of(scheduleResource.data).where(PlannedTime::getIsDispo).toList();
        // Sorting needs PlannedTime to be Comparable, and that natural order defines the
        // numbering.
        Collections.sort(dispoTimes);
        // Matches against the value the plannedTimeId LiveData holds at the moment this runs.
        PlannedTime currentPlannedTime = Aggregate.of(dispoTimes).firstOrNull(plannedTime -> plannedTime.getPlannedTimeId().equals(plannedTimeId.getValue()));
        return dispoTimes.indexOf(currentPlannedTime) + 1;
    }

    /**
     * Clears any planned time id, so only the customer fields are loaded.
     */
    public void setAddressId(UUID addressId) {
        _parameter.setValue(new PlannedTimeOrAddressParameter(null, addressId));
    }

    /**
     * Clears any explicit address id, so the customer address then comes from the loaded info.
     */
    public void setPlannedTimeId(UUID plannedTimeId) {
        _parameter.setValue(new PlannedTimeOrAddressParameter(plannedTimeId, null));
    }

    /**
     * Posts the item on the event bus for whichever subscribers are registered for
     * EventNavigationItem.
     */
    public void updateNavigationItem(NavigationItem navigationItem) {
        eventBus.post(new EventNavigationItem(navigationItem));
    }

    public void onStartPlannedTimesClicked(){

    }
}
