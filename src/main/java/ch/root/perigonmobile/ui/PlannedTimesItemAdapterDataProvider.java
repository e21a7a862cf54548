/*
 * Looks up what a planned-time list item shows, using schedule and address data reached through
 * the application singleton and keyed by a planned-time id. The customer address comes from the
 * first Customer resource linked to the planned time. The place-of-action address follows the
 * planned time to its task schedule, then to that schedule's task, then to the task's address id.
 * The employee count is the number of Human resources linked to the planned time. If a record is
 * missing, the address lookups return null instead of throwing.
 */
package ch.root.perigonmobile.ui;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.entity.Task;
import ch.root.perigonmobile.data.entity.TaskSchedule;
import ch.root.perigonmobile.data.enumeration.ResourceType;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class PlannedTimesItemAdapterDataProvider implements PlannedTimesItemDataProvider {
    private final PerigonMobileApplication _app;

    @Inject
    public PlannedTimesItemAdapterDataProvider() {
        // The singleton is captured once here, so the constructor takes no arguments and the
        // injection factory can call it directly.
        _app = PerigonMobileApplication.getInstance();
    }

    @Override
    public Address getCustomerAddress(UUID plannedTimeId) {
        List<Resource> resource = _app
                .getScheduleData()
                .getResourceOfPlannedTimeId(plannedTimeId, ResourceType.Customer);

        // Only the first Customer resource is used. An empty list or a null first entry gives a
        // null address.
        if (resource.size() > 0 && resource.get(0) != null) {
            return _app
                    .getAddressData()
                    .getAddress(resource.get(0).getAddressId());
        }

        return null;
    }

    @Override
    public Address getPlaceOfActionAddress(UUID plannedTimeId) {
        // This id is null when any link in the chain is missing, and it is still passed to
        // getAddress unchanged.
        UUID placeOfActionId = getPlaceOfActionAddressId(plannedTimeId);
        return _app
                .getAddressData()
                .getAddress(placeOfActionId);
    }

    /**
     * Each step needs the record found in the step before, so the first missing record ends the
     * walk with null.
     */
    private UUID getPlaceOfActionAddressId(UUID plannedTimeId) {
        PlannedTime plannedTime = _app.getScheduleData().getPlannedTime(plannedTimeId);
        if (plannedTime != null) {
            TaskSchedule taskSchedule = _app
                    .getScheduleData()
                    .getTaskSchedule(plannedTime.getTaskScheduleId());
            if (taskSchedule != null) {
                Task task = _app.getScheduleData().getTask(taskSchedule.getTaskId());
                if (task != null) {
                    return task.getTaskPlaceOfActionAddressId();
                }
            }
        }

        return null;
    }

    @Override
    public int getEmployeeCount(UUID plannedTimeId) {
        // An empty Human resource list gives 0.
        return PerigonMobileApplication.getInstance()
                .getScheduleData()
                .getResourceOfPlannedTimeId(plannedTimeId, ResourceType.Human)
                .size();
    }
}
