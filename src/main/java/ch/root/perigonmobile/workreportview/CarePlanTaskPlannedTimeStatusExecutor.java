/*
 * Marks the care plan tasks of a planned time as not done when no work report item of the row
 * accounts for them. trySetCarePlanTaskExecutionStatus first collects the tasks scheduled for the
 * planned time and removes every task registered on the row's work report items. For each
 * remaining task it reuses or creates a care-plan-task-planned-time id. It then writes a progress
 * report with status NOT_EXECUTED and a planned-time record with status NOT_DONE under that id.
 * Task lookups go through the application's WorkReportData, and writes go through ScheduleData and
 * the ProgressReportData singleton; a failed write is logged and the loop carries on.
 */
package ch.root.perigonmobile.workreportview;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.progressreport.ProgressReportData;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.data.entity.ProgressReportGroup;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.enumeration.Visibility;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

final class CarePlanTaskPlannedTimeStatusExecutor
{
    private final static String TAG = "CarePlanTaskPlannedTimeStatusExecutor";

    private final PlannedTime _plannedTime;
    private final WorkReportGroupRowData _rowData;
    private final ResourceProvider _resourceProvider;
    /**
     * Fetched once from the application instance when the executor is constructed, and reused for
     * every task lookup.
     */
    private final WorkReportData _workReportData = PerigonMobileApplication.getInstance().getWorkReportData();

    public CarePlanTaskPlannedTimeStatusExecutor(PlannedTime plannedTime, WorkReportGroupRowData rowData, ResourceProvider resourceProvider)
    {
        _plannedTime = plannedTime;
        _rowData = rowData;
        _resourceProvider = resourceProvider;
    }

    /**
     * Returns true only when at least one unlinked task was found and processed; false means
     * nothing was written. Each write failure is only logged, so true does not prove that both
     * records were saved.
     */
    public boolean trySetCarePlanTaskExecutionStatus()
    {
        Set<CarePlanTask> notLinkedCarePlanTasks = getNotLinkedCarePlanTasks();

        if (!notLinkedCarePlanTasks.isEmpty())
        {
            setCarePlanTaskExecutionStatus(notLinkedCarePlanTasks);
            return true;
        }

        return false;
    }

    /**
     * Builds a set difference: planned tasks minus the tasks referenced by any work report item of
     * the row. Removal relies on CarePlanTask equals/hashCode, and removing a task that several
     * items reference, or that was never planned, does no harm. A null planned list yields an
     * empty set without reading the row's items. Example: planned {A, B, C} and items referencing
     * {B} and {C, D} leave {A}.
     */
    private Set<CarePlanTask> getNotLinkedCarePlanTasks()
    {
        Set<CarePlanTask> notLinkedCarePlanTasks = new HashSet<>();

        ArrayList<CarePlanTask> carePlanTasks = _workReportData.getCarePlanTasks(_plannedTime.getPlannedTimeId(), _plannedTime.getStartDateTime());

        if (carePlanTasks != null)
        {
            notLinkedCarePlanTasks.addAll(carePlanTasks);

            for (WorkReportItem workReportItem : _rowData.getWorkReportItems())
            {
                ArrayList<CarePlanTask> registeredWorkReportItemCarePlanTasks = _workReportData.getCarePlanTasks(workReportItem);

                if (registeredWorkReportItemCarePlanTasks != null)
                {
                    for (CarePlanTask carePlanTask : registeredWorkReportItemCarePlanTasks)
                    {
                        notLinkedCarePlanTasks.remove(carePlanTask);
                    }
                }
            }
        }

        return notLinkedCarePlanTasks;
    }

    /**
     * Uses the existing link id when ScheduleData already holds one for this planned time and
     * task, otherwise a random UUID. The same id keys both the progress report and the link
     * record, so the two stay associated.
     */
    private void setCarePlanTaskExecutionStatus(Set<CarePlanTask> notLinkedCarePlanTasksToDeviation)
    {
        ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();

        for (CarePlanTask carePlanTask : notLinkedCarePlanTasksToDeviation)
        {
            UUID carePlanTaskPlannedTimeId = null;
            CarePlanTaskPlannedTime carePlanTaskPlannedTime = scheduleData.getCarePlanTaskPlannedTime(_plannedTime.getPlannedTimeId(), carePlanTask.getCarePlanTaskId());

            if (carePlanTaskPlannedTime == null)
            {
                carePlanTaskPlannedTimeId = UUID.randomUUID();
            }
            else
            {
                carePlanTaskPlannedTimeId = carePlanTaskPlannedTime.getCarePlanTaskPlannedTimeId();
            }

            // The report is written before the status. Each helper catches its own exceptions, so
            // a failed report write does not stop the status write, and the reverse holds too.
            createOrUpdateProgressReport(carePlanTaskPlannedTimeId, carePlanTask);
            // The possibly null lookup result is passed on so the helper chooses create or update
            // by the same test that chose the id above.
            createOrUpdateCarePlanTaskPlannedTimeStatus(scheduleData, carePlanTaskPlannedTime, carePlanTaskPlannedTimeId, carePlanTask.getCarePlanTaskId());
        }
    }

    /**
     * Looks up the report by link id. When none exists, it creates one with the localized not-done
     * text naming the task, internal visibility and the care group. Otherwise it overwrites the
     * existing report with the same text and status, so a second run over the same id updates
     * instead of creating.
     */
    private void createOrUpdateProgressReport(UUID carePlanTaskPlannedTimeId, CarePlanTask carePlanTask)
    {
        ProgressReport progressReport;

        try
        {
            progressReport = ProgressReportData.getInstance().getProgressReport(carePlanTaskPlannedTimeId);

            if (progressReport == null)
            {
                ProgressReportData.getInstance().createProgressReport(carePlanTask.getClientId(),
                                                                      carePlanTaskPlannedTimeId,
                                                                      _resourceProvider.getString(R.string.LabelProgressReportNotDone, carePlanTask.getName()),
                                                                      ProgressReport.PatientConditionChangeType.Undefined,
                                                                      ProgressReportData.getInstance().createAuthorAddress(),
                                                                      null,
                                                                      carePlanTask.getCarePlanTaskId(),
                                                                      _plannedTime.getPlannedTimeId(),
                                                                      false,
                                                                      CarePlanTaskExecutionStatus.NOT_EXECUTED,
                                                                      Visibility.INTERNAL,
                                                                      ProgressReportGroup.GROUP_ID_CARE);
            }
            else
            {
                ProgressReportData.getInstance().updateProgressReport(carePlanTaskPlannedTimeId,
                                                                      ProgressReport.PatientConditionChangeType.Undefined,
                                                                      _resourceProvider.getString(R.string.LabelProgressReportNotDone, carePlanTask.getName()),
                                                                      null,
                                                                      false,
                                                                      carePlanTask.getCarePlanTaskId(),
                                                                      _plannedTime.getPlannedTimeId(),
                                                                      CarePlanTaskExecutionStatus.NOT_EXECUTED,
                                                                      Visibility.INTERNAL,
                                                                      ProgressReportGroup.GROUP_ID_CARE);
            }
        }
        catch (Exception e)
        {
            // Any exception, including one from the lookup, is logged and swallowed so the
            // caller's loop moves on to the next task.
            LogT.e(TAG, "ProgressReport could not be created. Exception:", e);
        }
    }

    /**
     * Creates a NOT_DONE link record under the given id when none existed, otherwise sets the
     * existing record's status to NOT_DONE. Exceptions are logged and swallowed, as in the report
     * write.
     */
    private void createOrUpdateCarePlanTaskPlannedTimeStatus(ScheduleData scheduleData, CarePlanTaskPlannedTime carePlanTaskPlannedTime, UUID carePlanTaskPlannedTimeId, UUID carePlanTaskId)
    {
        try
        {
            if (carePlanTaskPlannedTime == null)
            {
                scheduleData.createCarePlanTaskPlannedTime(carePlanTaskId, _plannedTime.getPlannedTimeId(), CarePlanTaskPlannedTimeStatus.NOT_DONE, carePlanTaskPlannedTimeId);
            }
            else
            {
                scheduleData.updateCarePlanTaskPlannedTimeStatus(carePlanTaskPlannedTime, CarePlanTaskPlannedTimeStatus.NOT_DONE);
            }
        }
        catch (Exception e)
        {
            LogT.e(TAG, "CarePlanTaskPlannedTime could not be created. Exception:", e);
        }
    }
}
