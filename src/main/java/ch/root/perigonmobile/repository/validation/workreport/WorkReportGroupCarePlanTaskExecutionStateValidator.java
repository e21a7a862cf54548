/*
 * Collects the distinct planned-time ids of a group's work report items. For each one it looks up
 * the planned time and its care plan tasks through the application singleton's schedule and work
 * report data. Every non-optional task must then have a planned-time status that is set and not
 * PENDING. Planned times that cannot be found, and planned times whose task list is null, are
 * skipped.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Validates that every non-optional care plan task has an execution state.
 *
 * The validation is only performed if the explicit care plan task check is active for the creation
 * date of the group's start work report item, otherwise the group is considered valid.
 */

public class WorkReportGroupCarePlanTaskExecutionStateValidator extends Validator<WorkReportGroupRowData> {

    /**
     * Decides, from the start item's creation time, whether the explicit care plan task check
     * applies.
     */
    private final ConfigurationProvider _configurationProvider;

    public WorkReportGroupCarePlanTaskExecutionStateValidator(ResourceProvider resourceProvider, ConfigurationProvider configurationProvider) {
        super(resourceProvider);

        _configurationProvider = configurationProvider;
    }

    @Override
    public ValidationResult validate(WorkReportGroupRowData dataToValidate) {
        // A null group or a group without a start item skips the check and counts as valid.
        final WorkReportItem workReportItem = dataToValidate == null ? null : dataToValidate.getStartWorkReportItem();
        final boolean isValid;
        String message = "";

        if (workReportItem != null && _configurationProvider.isCarePlanTaskExplicitCheckActive(workReportItem.getCreateDateTime())) {
            // A set removes duplicates, so a planned time shared by several items is checked once.
            Set<UUID> plannedTimeIds = getPlannedTimeIds(dataToValidate);
            isValid = isExecutionStatePresentForAllTasks(plannedTimeIds);

            if (!isValid) {
                // The message is filled only on failure and stays empty when the group passes.
                message = resourceProvider.getString(R.string.work_report_group_missing_task_execution_status);
            }
        } else {
            isValid = true;
        }

        return new ValidationResult(isValid, message);
    }

    /**
     * Returns false at the first planned time with an incomplete task, and returns true for an
     * empty id set.
     */
    private static boolean isExecutionStatePresentForAllTasks(Set<UUID> plannedTimeIds) {
        PerigonMobileApplication app = PerigonMobileApplication.getInstance();

        for (UUID plannedTimeId : plannedTimeIds) {
            PlannedTime plannedTime = app.getScheduleData().getPlannedTime(plannedTimeId);
            // An id with no planned time in the schedule data is ignored rather than failing the
            // group.
            if (plannedTime == null) {
                continue;
            }
            // Tasks are looked up by planned-time id together with that planned time's start date
            // and time.
            ArrayList<CarePlanTask> carePlanTasks = app.getWorkReportData().getCarePlanTasks(plannedTimeId, plannedTime.getStartDateTime());
            if (carePlanTasks != null && !isExecutionStatePresentForAllTasks(carePlanTasks, plannedTimeId)) {
                return false;
            }
        }

        return true;
    }

    private static boolean isExecutionStatePresentForAllTasks(List<CarePlanTask> carePlanTasks, UUID plannedTimeId) {
        // Optional tasks are filtered out first, so a list holding only optional tasks passes.
        for (CarePlanTask carePlanTask : Aggregate.of(carePlanTasks).where(task -> !task.isOptional()).toList()) {
            CarePlanTaskPlannedTime plannedTask = PerigonMobileApplication.getInstance().getScheduleData()
                    .getCarePlanTaskPlannedTime(plannedTimeId, carePlanTask.getCarePlanTaskId());
            // A task passes only if its planned-time record exists and its status is non-null and
            // not PENDING; a missing record, a null status or PENDING each fail.
            if (plannedTask != null && plannedTask.getCarePlanTaskPlannedTimeStatus() != null &&
                    plannedTask.getCarePlanTaskPlannedTimeStatus() != CarePlanTaskPlannedTimeStatus.PENDING) {
                continue;
            }
            return false;
        }

        return true;
    }

    /**
     * Items that are null or lack a planned-time id are skipped, but the group's item list itself
     * must be non-null.
     */
    private static Set<UUID> getPlannedTimeIds(WorkReportGroupRowData group) {
        Set<UUID> ids = new HashSet<>();

        for (WorkReportItem item : group.getWorkReportItems()) {
            if (item != null && item.getPlannedTimeId() != null) {
                ids.add(item.getPlannedTimeId());
            }
        }
        return ids;
    }
}
