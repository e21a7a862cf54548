/*
 * Turns a list of tasks into the flat list of rows a task list shows. Tasks are sorted by care
 * plan task title ignoring case, then grouped by assignment ID plus planned time range. The groups
 * are ordered by range start, with untimed groups first. Each group yields a header row with its
 * planned time and distinct employee names, followed by one TaskItem per task. Each item's
 * subtitle, icons and menu actions come from its execution status, unmet requirements and care
 * plan task. The resource provider and two flags, fixed at construction, drive the labels, the
 * icon visibility and whether the not-done action is offered.
 */
package ch.root.perigonmobile.cerebral.task;

import androidx.core.util.Pair;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskId;
import ch.root.perigonmobile.cerebral.task.domainentity.Task;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.aggregate.Grouping;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.StandardItem;
import ch.root.perigonmobile.vo.ui.TaskItem;
import ch.root.perigonmobile.vo.ui.TaskItemAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.joda.time.Interval;

/**
 * Creates {@link BaseItem}s from {@link Task}s
 */
final class TaskItemFactory {

    /**
     * Supplies the localized labels for group headers, employee lines and subtitles.
     */
    private final ResourceProvider _resourceProvider;
    /**
     * When false, setActions never adds SET_TASK_NOT_DONE, whatever the task's status.
     */
    private final boolean _isNotDoneActionAvailable;

    /**
     * Gates both verified diagnosis icons: with false, neither the assistance nor the care icon
     * shows, even if the task carries that diagnosis type.
     */
    private final boolean _showVerifiedDiagnosisTypeIcons;

    /**
     * Orders tasks by care plan task name ignoring case, so "apply" sorts before "Bath". Null
     * tasks come first. A task without a care plan task or name sorts as the empty string, ahead
     * of every named one.
     */
    private final Comparator<Task> sortByCarePlanTaskTitle = Comparator.nullsFirst(
            Comparator.comparing(
                    task -> getTitle(task.getCarePlanTask()),
                    String::compareToIgnoreCase));

    /**
     * Compares groups by the interval in their key: groups without a time range come first, and
     * the rest ascend by start, so 08:00-09:00 precedes 10:00-10:30. End times are ignored, so two
     * ranges with the same start compare equal and keep their relative order under the stable
     * List.sort.
     */
    private final Grouping.Comparator<Pair<UUID, Interval>> sortByInterval = new Grouping.Comparator<>((o1, o2) -> {
            if (o1.second == null && o2.second == null) {
                return 0;
            } else if (o1.second != null && o2.second != null) {
                return o1.second.getStart().compareTo(o2.second.getStart());
            } else {
                return (o1.second == null) ? -1 : 1;
            }
    });

    TaskItemFactory(ResourceProvider resourceProvider, boolean showVerifiedDiagnosisTypeIcons, boolean isNotDoneActionAvailable) {
        _resourceProvider = resourceProvider;
        _showVerifiedDiagnosisTypeIcons = showVerifiedDiagnosisTypeIcons;
        _isNotDoneActionAvailable = isNotDoneActionAvailable;
    }

    /**
     * Returns header and task rows interleaved. For example, one untimed task and two tasks at
     * 08:00 give [header(""), task, header(08:00), task, task]. The count map must be non-null
     * because it is read for every task.
     */
    List<BaseItem> createTaskItems(List<Task> tasks, Map<UUID, Integer> localProgressReportCountMap) {

        List<BaseItem> result = new ArrayList<>();

        List<Grouping<Pair<UUID, Interval>, Task>> tasksPerScheduleTime = getTasksPerScheduleTime(tasks);
        tasksPerScheduleTime.sort(sortByInterval);
        for (Grouping<Pair<UUID, Interval>, Task> group : tasksPerScheduleTime) {

            // The header precedes its group's tasks; an untimed group gets an empty schedule time
            // string.
            result.add(createGroupHeader(
                    buildScheduleTime(group.key.second),
                    buildEmployeesName(group)));

            // Within each group, only the last task gets a visible separator line, which closes
            // the group visually.
            result.addAll(createTaskItems(group, localProgressReportCountMap));
        }
        return result;
    }

    private List<Grouping<Pair<UUID, Interval>, Task>> getTasksPerScheduleTime(Collection<Task> tasks) {

        // Sorts a copy, so the caller's list keeps its own order.
        List<Task> sortedTasks = new ArrayList<>(tasks);
        sortedTasks.sort(sortByCarePlanTaskTitle);

        // Pair equality compares both parts. So two assignments with the same range form separate
        // groups, and one assignment whose tasks have different ranges splits into several groups.
        return Aggregate.of(sortedTasks)
                .groupBy(task -> Pair.create(
                        task.getAssignmentInfo().getAssignmentId(),
                        task.getAssignmentInfo().getTimeRange()))
                .toList();
    }

    private static TaskGroupHeaderBaseItem createGroupHeader(String scheduleTime, String comments) {
        return new TaskGroupHeaderBaseItem(
                scheduleTime,
                comments);
    }

    /**
     * Collects employee names from every task of the group into a set, so a name listed on several
     * tasks appears once. For example, tasks naming [A, B] and [B] give the label, ": " and the
     * two names joined by ", ". With no names the result is empty rather than a bare label.
     */
    private String buildEmployeesName(Iterable<Task> tasks) {

        StringBuilder employeeName = new StringBuilder();

        Set<String> employeeNames = Aggregate.of(tasks)
                .mapMany(task -> task.getAssignmentInfo().getEmployeeNameList())
                .toSet();

        if (!employeeNames.isEmpty()) {
            employeeName
                    .append(_resourceProvider.getString(R.string.LabelEmployee))
                    .append(": ")
                    .append(StringT.join(", ", employeeNames.toArray()));
        }

        return employeeName.toString();
    }

    /**
     * A count missing from the map counts as zero. The explicit iterator lets hasNext, checked
     * right after next, tell whether the current task is the group's last one.
     */
    private List<TaskItem> createTaskItems(Iterable<Task> tasks, Map<UUID, Integer> localProgressReportCountMap) {
        List<TaskItem> result = new ArrayList<>();

        Iterator<Task> taskIterator = tasks.iterator();
        while (taskIterator.hasNext()) {
            Task task = taskIterator.next();

            Integer localProgressReportCountValue = localProgressReportCountMap.get(task.getCarePlanTask().getCarePlanTaskId());
            int localProgressReportCount = localProgressReportCountValue == null ? 0 : localProgressReportCountValue;

            result.add(createCerebralTaskItem(task, !taskIterator.hasNext(), localProgressReportCount));
        }

        return result;
    }

    /**
     * Builds one row. A progress report is flagged as required only while the mapped status is
     * PENDING, and that single flag feeds both the subtitle text and the builder.
     */
    private TaskItem createCerebralTaskItem(Task task, boolean separatorLineVisible, int localProgressReportCount) {
        AssignmentTaskId assignmentTaskId = getAssignmentTaskId(task);

        CarePlanTaskPlannedTimeStatus status = CarePlanTaskPlannedTimeStatus.fromCarePlanTaskExecutionStatus(task.getExecutionStatus());

        boolean isProgressReportRequired =
                task.getCarePlanTask().isProgressReportRequired(localProgressReportCount) &&
                        status == CarePlanTaskPlannedTimeStatus.PENDING;

        String title = getTitle(task.getCarePlanTask());
        String subtitle = getSubtitle(task.getCarePlanTask(), status, isProgressReportRequired);

        Set<VerifiedDiagnosisType> types = task.getTypesOfAssociatedVerifiedDiagnoses();

        // @formatter:off
        TaskItem.Builder taskItemBuilder = new TaskItem.Builder()
                .withPlannedTimeId(assignmentTaskId.getAssignmentId())
                .withUuid(assignmentTaskId.getTaskId())
                .withTitle(title)
                .withSubTitle(subtitle)
                .withStatus(status)
                .withSeparatorLineVisible(separatorLineVisible)
                .withShowAssistanceIcon(_showVerifiedDiagnosisTypeIcons && types.contains(VerifiedDiagnosisType.ASSISTANCE))
                .withShowCareIcon(_showVerifiedDiagnosisTypeIcons && types.contains(VerifiedDiagnosisType.CARE))
                .withUnmetRequirements(task.getUnmetRequirements())
                .withIsProgressReportRequired(isProgressReportRequired)
                .withFormDefId(ObjectUtils.tryGet(task.getCarePlanTask(), CarePlanTask::getFormDefinitionId));
        // Adds the care plan task description, when present, as a detail row under the task.
        appendDetails(taskItemBuilder, task.getCarePlanTask());
        // @formatter:on

        boolean isWoundTask = task.getCarePlanTask() != null && CarePlanData.isWoundTask(task.getCarePlanTask());
        boolean shouldCaptureMeasurement = task.getCarePlanTask() != null && task.getCarePlanTask().shouldCaptureMeasurement();

        // Any unmet requirement removes every execution action in setActions, leaving only the
        // progress report action.
        boolean preventExecutionBecauseOfUnmetRequirements = !task.getUnmetRequirements().isEmpty();
        setActions(taskItemBuilder, task.getExecutionStatus(), preventExecutionBecauseOfUnmetRequirements, _isNotDoneActionAvailable, isWoundTask, shouldCaptureMeasurement);

        return taskItemBuilder.build();
    }

    /**
     * Example: status EXECUTED, no unmet requirements, not-done available, and neither wound nor
     * measurement gives SET_TASK_PENDING, SET_TASK_NOT_DONE and OPEN_PROGRESS_REPORT. Status NONE
     * matches none of the excluded statuses, so it gets all three status actions.
     */
    private static void setActions(TaskItem.Builder taskItemBuilder,
                                   CarePlanTaskExecutionStatus executionStatus,
                                   boolean preventExecutionBecauseOfUnmetRequirements,
                                   boolean isNotDoneActionAvailable,
                                   boolean isWoundTask,
                                   boolean shouldCaptureMeasurement) {

        if (!preventExecutionBecauseOfUnmetRequirements) {
            if (shouldCaptureMeasurement) {
                taskItemBuilder.withAction(TaskItemAction.CAPTURE_MEASUREMENT);
            }

            if (executionStatus != CarePlanTaskExecutionStatus.PENDING) {
                taskItemBuilder.withAction(TaskItemAction.SET_TASK_PENDING);
            }

            if (executionStatus != CarePlanTaskExecutionStatus.EXECUTED) {
                taskItemBuilder.withAction(TaskItemAction.SET_TASK_DONE_WITH_PROGRESS_REPORT);
            }

            if (isNotDoneActionAvailable) {

                if (executionStatus != CarePlanTaskExecutionStatus.NOT_EXECUTED) {
                    taskItemBuilder.withAction(TaskItemAction.SET_TASK_NOT_DONE);
                }
            }

            if (isWoundTask) {
                taskItemBuilder.withAction(TaskItemAction.OPEN_WOUND_DOCUMENTATION);
            }
        }

        // Opening the progress report is offered in every case, even when unmet requirements block
        // everything else.
        taskItemBuilder.withAction(TaskItemAction.OPEN_PROGRESS_REPORT);
    }

    /**
     * The assignment ID and care plan task ID together identify the row, becoming its planned time
     * ID and its UUID.
     */
    private static AssignmentTaskId getAssignmentTaskId(Task task) {
        return new AssignmentTaskId(
                task.getAssignmentInfo().getAssignmentId(),
                task.getCarePlanTask().getCarePlanTaskId());
    }

    /**
     * Never returns null: a missing task or name becomes the empty string, which the title
     * comparator also depends on.
     */
    private static String getTitle(CarePlanTask carePlanTask) {
        return carePlanTask != null && carePlanTask.getName() != null
                ? carePlanTask.getName()
                : "";
    }

    /**
     * Joins up to three parts with " - ": the omitted notice for NOT_DONE, the allocated time when
     * the planned duration is positive, and the progress report notice when it is required while
     * pending. For example, NOT_DONE with duration 30 gives the omitted text, " - ", then the
     * allocated time text formatted with 30. PENDING with zero duration and no required report
     * gives an empty string.
     */
    private String getSubtitle(CarePlanTask carePlanTask, CarePlanTaskPlannedTimeStatus status, boolean isProgressReportRequired) {
        StringBuilder sbSubtitle = new StringBuilder();
        if (status == CarePlanTaskPlannedTimeStatus.NOT_DONE) {
            sbSubtitle.append(_resourceProvider.getString(R.string.task_item_omitted));
        }
        if (carePlanTask != null && carePlanTask.getPlannedDuration() > 0) {
            if (sbSubtitle.length() > 0) {
                sbSubtitle.append(" - ");
            }
            sbSubtitle.append(_resourceProvider.getString(R.string.task_item_allocated_time, carePlanTask.getPlannedDuration()));
        }

        if (isProgressReportRequired && status == CarePlanTaskPlannedTimeStatus.PENDING) {
            if (sbSubtitle.length() > 0) {
                sbSubtitle.append(" - ");
            }
            sbSubtitle.append(_resourceProvider.getString(R.string.task_item_progress_report_required));
        }

        return sbSubtitle.toString();
    }

    /**
     * A null or empty description adds no detail row.
     */
    private static void appendDetails(TaskItem.Builder taskItemBuilder, CarePlanTask carePlanTask) {
        String carePlanTaskDescription = ObjectUtils.tryGet(carePlanTask, CarePlanTask::getDescription);
        if (!StringT.isNullOrEmpty(carePlanTaskDescription)) {
            taskItemBuilder.appendDetail(new StandardItem.Builder()
                    .withTitle(carePlanTaskDescription)
                    .build());
        }
    }

    /**
     * A null interval, as in untimed groups, yields an empty string instead of the formatted
     * planned time.
     */
    private String buildScheduleTime(Interval interval) {
        return interval != null
                ? _resourceProvider.getString(R.string.cerebral_task_item_planned_time, DateHelper.getIntervalString(interval))
                : "";
    }
}
