/*
 * Turns a care plan, the current schedule entry and the work report data into the flat, ordered
 * list of UI card items for care-plan tasks. build() hands off to composeCareItems, which picks a
 * reference date and calls buildTaskCarePlanItems. That method lays out three sections in order:
 * each date-valid verified diagnosis with its linked tasks and Target infos, then the Target infos
 * not yet shown with their tasks, then the remaining visible tasks. Two ID sets, threaded through
 * addCarePlanTasks and addCarePlanInfoList, record what has already been placed so that later
 * sections skip it. Gaps are padded with "no diagnosis" and "no target" placeholder items, and the
 * last item of a group gets a separator line.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.assessment.AssessmentData;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.data.type.CarePlanInfoId;
import ch.root.perigonmobile.data.type.CarePlanTaskId;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.TaskCarePlanInfoItem;
import ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem;
import ch.root.perigonmobile.vo.ui.TaskCarePlanVerifiedDiagnosisItem;
import ch.root.perigonmobile.vo.ui.TaskItemAction;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class CarePlanBaseItemBuilder {
    /**
     * Used only for the log entry written when setSeparator meets an item type it cannot mark.
     */
    private static final String TAG = CarePlanBaseItemBuilder.class.getName();

    private final CarePlan _carePlan;
    private final ResourceProvider _resourceProvider;
    /**
     * Supplies the planned time; its ID and original start decide editability and the validity
     * date.
     */
    private final TasksViewModel.SchedulePackage _schedulePackage;
    /**
     * Supplies products, work reports and reported assessments, which are used to match tasks to
     * work report items.
     */
    private final TasksViewModel.WorkReportPackage _workReportPackage;
    /**
     * Only its summary flag is read, and that flag switches the assistance and care icons on
     * diagnoses, targets and tasks.
     */
    private final ConfigurationProvider _configurationProvider;

    /**
     * Only stores the inputs and does no checks. A null schedule package, work report package or
     * care plan makes build() return an empty list.
     */
    CarePlanBaseItemBuilder(
            TasksViewModel.SchedulePackage schedulePackage,
            TasksViewModel.WorkReportPackage workReportPackage,
            CarePlan carePlan,
            ResourceProvider resourceProvider,
            ConfigurationProvider configurationProvider
    ) {
        _carePlan = carePlan;
        _configurationProvider = configurationProvider;
        _resourceProvider = resourceProvider;
        _schedulePackage = schedulePackage;
        _workReportPackage = workReportPackage;
    }

    /**
     * A null info is never valid; otherwise the reference date must fall within the info's
     * validity window, as DateHelper.isBetween judges the bounds.
     */
    private static boolean isCarePlanInfoValid(CarePlanInfo carePlanInfo, Date validationDate) {
        return carePlanInfo != null && DateHelper.isBetween(validationDate, carePlanInfo.getValidFrom(), carePlanInfo.getValidThru());
    }

    /**
     * Same rule as for infos, applied to a task's validity window.
     */
    private static boolean isCarePlanTaskValid(CarePlanTask carePlanTask, Date validationDate) {
        return carePlanTask != null && DateHelper.isBetween(validationDate, carePlanTask.getValidFrom(), carePlanTask.getValidThru());
    }

    /**
     * Same rule again; diagnoses expose the end of their window through getValidThrough rather
     * than getValidThru.
     */
    private static boolean isVerifiedDiagnosisValid(VerifiedDiagnosis verifiedDiagnosis, Date validationDate) {
        return verifiedDiagnosis != null && DateHelper.isBetween(validationDate, verifiedDiagnosis.getValidFrom(), verifiedDiagnosis.getValidThrough());
    }

    /**
     * Appends each Target info from linkedCarePlanInfoList that is valid on validDate, sorted,
     * each followed by its own valid tasks, and records the placed info and task IDs in the two
     * sets. setSeparatorLine marks the last item of each info's group, and
     * addEmptyVerifiedDiagnosisItem puts a "no diagnosis" placeholder before each info; both are
     * true only for infos outside any diagnosis.
     */
    private void addCarePlanInfoList(
            List<BaseItem> carePlanItems,
            Set<UUID> addedCarePlanInfoList,
            Set<UUID> addedCarePlanTasks,
            List<CarePlanInfo> linkedCarePlanInfoList,
            CarePlan carePlan,
            Date validDate,
            TasksViewModel.WorkReportPackage workReportPackage,
            UUID plannedTimeId,
            boolean setSeparatorLine,
            boolean addEmptyVerifiedDiagnosisItem) {
        // Non-Target infos are dropped here whatever the caller passed, so only targets are ever
        // shown.
        final List<CarePlanInfo> validCarePlanInfoList =
                Aggregate.of(linkedCarePlanInfoList)
                        .where(
                                item -> CarePlanInfo.CarePlanInfoType.Target == item.getType()
                                        && CarePlanBaseItemBuilder.isCarePlanInfoValid(item, validDate)
                        )
                        .toList();

        Collections.sort(validCarePlanInfoList);

        for (final CarePlanInfo carePlanInfo : validCarePlanInfoList) {
            // for VerifiedDiagnosis: Provide Diagnosis-empty-leading-element before each CarePlanInfo
            if (addEmptyVerifiedDiagnosisItem) {
                carePlanItems.add(buildEmptyVerifiedDiagnosisItem());
            }

            carePlanItems.add(buildCarePlanInfo(carePlanInfo, carePlan));

            // Only infos that passed the filter are recorded. A linked info outside its date range
            // therefore reaches the unlinked section and is dropped there by the same date check.
            // The set is read only when picking unlinked infos, so an info linked to two diagnoses
            // is listed under each.
            addedCarePlanInfoList.add(carePlanInfo.getCarePlanInfoId());
            final List<CarePlanTask> carePlanTasks = carePlan.getCarePlanTasksOfCarePlanInfo(carePlanInfo.getCarePlanInfoId());

            if (carePlanTasks != null) {
                // Passes false because the info item just added already heads these tasks, so no
                // "no target" placeholder goes between them.
                addCarePlanTasks(
                        carePlanItems,
                        addedCarePlanTasks,
                        carePlanTasks,
                        validDate,
                        workReportPackage,
                        plannedTimeId,
                        false,
                        carePlan
                );
            }

            // if no CarePlanTask is linked to CarePlanInfo, set Separator at CarePlanInfo
            if (setSeparatorLine) {
                // The last item is the info itself only when none of its tasks were valid;
                // otherwise the last task of the group gets the line.
                setSeparator(carePlanItems.get(carePlanItems.size() - 1));
            }
        }
    }

    /**
     * Keeps the tasks valid on validationDate, sorts them by their own ordering, builds their
     * items and appends them to carePlanItems. When addEmptyCarePlanInfoItem is true, a "no
     * target" placeholder precedes each task.
     */
    private void addCarePlanTasks(
            List<BaseItem> carePlanItems,
            Set<UUID> addedCarePlanTasks,
            List<CarePlanTask> carePlanTasks,
            Date validationDate,
            TasksViewModel.WorkReportPackage workReportPackage,
            UUID plannedTimeId,
            boolean addEmptyCarePlanInfoItem,
            CarePlan carePlan
    ) {
        //Ensure valid CarePlanTask only
        final List<CarePlanTask> validCarePlanTaskList =
                Aggregate.of(carePlanTasks)
                        .where(item -> CarePlanBaseItemBuilder.isCarePlanTaskValid(item, validationDate))
                        .toList();

        Collections.sort(validCarePlanTaskList);

        final List<BaseItem> carePlanTaskItems =
                buildCarePlanTasks(
                        validCarePlanTaskList,
                        workReportPackage,
                        plannedTimeId,
                        addEmptyCarePlanInfoItem,
                        carePlan
                );

        carePlanItems.addAll(carePlanTaskItems);

        // Records the IDs of all tasks passed in, including those just dropped as not valid, so
        // that the remaining-tasks section also leaves them out.
        addedCarePlanTasks.addAll(
                Aggregate
                        .of(carePlanTasks)
                        .map(CarePlanTask::getCarePlanTaskId)
                        .toList()
        );
    }

    /**
     * Builds a target header. The text is name and description joined by " - " only when both are
     * non-blank; for example name "Mobility" with description "walk daily" gives "Mobility - walk
     * daily", and a blank name gives just the description.
     */
    private TaskCarePlanInfoItem buildCarePlanInfo(CarePlanInfo carePlanInfo, CarePlan carePlan) {
        final StringBuilder description = new StringBuilder(carePlanInfo.getName());
        if (!StringT.isNullOrWhiteSpace(carePlanInfo.getName()) && !StringT.isNullOrWhiteSpace(carePlanInfo.getDescription())) {
            description.append(" - ");
        }
        description.append(carePlanInfo.getDescription());

        Set<VerifiedDiagnosisType> linkedTypes = EnumSet.noneOf(VerifiedDiagnosisType.class);
        // With the flag off, linkedTypes stays the empty set, so both icon flags are false.
        final boolean activateIcons = _configurationProvider.isIbbClarificationSummaryActive();
        if (activateIcons) {
            linkedTypes = carePlan.getTypesOfLinkedVerifiedDiagnoses(new CarePlanInfoId(carePlanInfo.getCarePlanInfoId()));
        }

        TaskCarePlanInfoItem retVal =
                new TaskCarePlanInfoItem(
                        _resourceProvider.getString(R.string.card_task_target) + ":",
                        description.toString(),
                        linkedTypes.contains(VerifiedDiagnosisType.ASSISTANCE),
                        linkedTypes.contains(VerifiedDiagnosisType.CARE));
        retVal.setUuid(carePlanInfo.getCarePlanInfoId());

        return retVal;
    }

    /**
     * Builds one task item per task, optionally preceded by a "no target" placeholder. The product
     * and work report lookup maps are rebuilt inside the loop for each task, and they come out the
     * same each time.
     */
    private List<BaseItem> buildCarePlanTasks(
            Iterable<CarePlanTask> carePlanTasks,
            TasksViewModel.WorkReportPackage workReportPackage,
            UUID plannedTimeId,
            boolean addEmptyCarePlanInfoItem,
            CarePlan carePlan
    ) {
        final List<BaseItem> carePlanTaskItems = new ArrayList<>();

        if (carePlanTasks.iterator().hasNext()) {
            for (final CarePlanTask carePlanTask : carePlanTasks) {
                if (addEmptyCarePlanInfoItem) {
                    carePlanTaskItems.add(buildEmptyCarePlanInfoItem());
                }

                // Indexes the package's products by article ID so that work report items can be
                // joined to them.
                final Map<String, Product> productByArtIdMap =
                        Aggregate.of(workReportPackage.products).toMap(Product::getArtId);

                // Maps each work report item to the product whose article ID equals its product
                // ID, or to null when none matches. Without work reports the map is empty, which
                // leaves nothing to match.
                final Map<WorkReportItem, Product> workReportProductMap =
                        workReportPackage.workReports == null
                                ? Collections.emptyMap()
                                : Aggregate.of(workReportPackage.workReports.getWorkReportItems())
                                .toMap(
                                        e -> e,
                                        e -> productByArtIdMap.get(e.getProductId())
                                );

                // The matched item, possibly null, decides in buildTaskItem whether the task is
                // editable and marked as reported.
                final WorkReportItem workReportItem =
                        TasksBaseItemBuilder.guessAssociatedWorkReportItem(
                                carePlanTask.getRaiKlv7(),
                                plannedTimeId,
                                workReportProductMap
                        );

                // The assessment count is the size of the package's whole reportedAssessments
                // collection, and the same number is passed for every task.
                carePlanTaskItems.add(
                        buildTaskItem(
                                carePlanTask,
                                plannedTimeId,
                                workReportItem,
                                workReportPackage.reportedAssessments.size(),
                                carePlan
                        )
                );
            }
        }

        return carePlanTaskItems;
    }

    /**
     * Placeholder target header with fixed "none available" text, no icons and no UUID.
     */
    private TaskCarePlanInfoItem buildEmptyCarePlanInfoItem() {
        return new TaskCarePlanInfoItem(
                _resourceProvider.getString(R.string.card_task_target) + ":",
                _resourceProvider.getString(R.string.card_task_no_care_plan_info_available),
                false,
                false
        );
    }

    /**
     * Placeholder diagnosis header built the same way as the target placeholder.
     */
    private TaskCarePlanVerifiedDiagnosisItem buildEmptyVerifiedDiagnosisItem() {
        return new TaskCarePlanVerifiedDiagnosisItem(
                _resourceProvider.getString(R.string.LabelDiagnosis) + ":",
                _resourceProvider.getString(R.string.card_task_no_diagnosis_available),
                false,
                false
        );
    }

    /**
     * Builds the subtitle as HTML fragments. For example, a duration of 30, 2 visits, Monday and
     * Thursday, and provider "Team A" give "<allotted-time text><br/><br/>2x <frequency>;
     * <b><Mon>, <Thu></b><br/><provider label>: <b>Team A</b>".
     */
    private String buildSubtitle(CarePlanTask task) {
        final StringBuilder subtitle = new StringBuilder();

        // A zero or negative duration leaves out the time line together with its two breaks.
        if (task.getPlannedDuration() > 0) {
            subtitle
                    .append(_resourceProvider.getString(
                            R.string.task_item_allocated_time,
                            task.getPlannedDuration()))
                    .append("<br/>")
                    .append("<br/>");
        }

        subtitle.append(buildAdditionalInformation(task));
        final String providerText = getProviderText(task.getProviderInfo());
        if (!StringT.isNullOrWhiteSpace(providerText)) {
            // buildAdditionalInformation always returns at least "<n>x <frequency>", so this is
            // always true here and the provider text always starts on a new line.
            if (subtitle.length() > 0) {
                subtitle.append("<br/>");
            }

            subtitle.append(providerText);
        }

        return subtitle.toString();
    }

    /**
     * Yields "<visits>x <frequency text>" and adds "; " with the bold weekday list only when at
     * least one weekday flag is set. For example, 3 visits on Monday, Wednesday and Friday give
     * "3x <frequency>; <b><Mon>, <Wed>, <Fri></b>".
     */
    private String buildAdditionalInformation(CarePlanTask task) {
        final StringBuilder additionals = new StringBuilder();
        additionals
                .append(task.getNumberOfVisits())
                .append("x ")
                .append(_resourceProvider.getString(task.getRaiFrequency().getTextIdWithoutPrefix()));

        final String weekDays = getWeekdays(task);

        if (!StringT.isNullOrWhiteSpace(weekDays)) {
            additionals
                    .append("; ")
                    .append(weekDays);
        }

        return additionals.toString();
    }

    /**
     * Returns null for a blank provider, which buildSubtitle then skips.
     */
    private String getProviderText(String provider) {
        return StringT.isNullOrWhiteSpace(provider)
                ? null
                : _resourceProvider.getString(R.string.LabelCarePlanProvider) + ": " + frameWithHtmlBoldTags(provider);
    }

    private String getWeekdays(CarePlanTask task) {
        // The cast passes the array as the varargs elements themselves. When no weekday is set the
        // join is empty, and the method returns null.
        final String weekdayList = StringT.join(", ", (Object[]) getWeekDayList(task));

        return StringT.isNullOrWhiteSpace(weekdayList)
                ? null
                : frameWithHtmlBoldTags(weekdayList);
    }

    private static String frameWithHtmlBoldTags(final String text) {
        return "<b>" + text + "</b>";
    }

    /**
     * Day names always come out in Monday-to-Sunday order, one entry per set flag.
     */
    private String[] getWeekDayList(CarePlanTask task) {
        final ArrayList<String> weekDayList = new ArrayList<>();
        if (task.isMonday()) {
            weekDayList.add(_resourceProvider.getString(R.string.card_task_days_of_week_monday));
        }
        if (task.isTuesday()) {
            weekDayList.add(_resourceProvider.getString(R.string.card_task_days_of_week_tuesday));
        }
        if (task.isWednesday()) {
            weekDayList.add(_resourceProvider.getString(R.string.card_task_days_of_week_wednesday));
        }
        if (task.isThursday()) {
            weekDayList.add(_resourceProvider.getString(R.string.card_task_days_of_week_thursday));
        }
        if (task.isFriday()) {
            weekDayList.add(_resourceProvider.getString(R.string.card_task_days_of_week_friday));
        }
        if (task.isSaturday()) {
            weekDayList.add(_resourceProvider.getString(R.string.card_task_days_of_week_saturday));
        }
        if (task.isSunday()) {
            weekDayList.add(_resourceProvider.getString(R.string.card_task_days_of_week_sunday));
        }

        return weekDayList.toArray(new String[0]);
    }

    /**
     * Produces the full ordered list. First come the valid diagnoses, sorted, each with its tasks
     * and its Target infos. Next come the Target infos whose IDs were not recorded, each preceded
     * by a "no diagnosis" placeholder and closed by a separator. Last come the visible tasks whose
     * IDs were not recorded, headed by one pair of placeholders.
     */
    private List<BaseItem> buildTaskCarePlanItems(
            CarePlan carePlan,
            Date validationDate,
            TasksViewModel.WorkReportPackage workReportPackage,
            UUID plannedTimeId) {
        List<BaseItem> taskCarePlanItems = new ArrayList<>();

        // Records the infos placed under diagnoses; the unlinked-info pass excludes these IDs.
        final Set<UUID> addedCarePlanInfoList = new HashSet<>();
        // Records every task ID handed to addCarePlanTasks; the final pass excludes these IDs.
        final Set<UUID> addedCarePlanTasks = new HashSet<>();

        final List<VerifiedDiagnosis> verifiedDiagnosisList =
                Aggregate.of(carePlan.getVerifiedDiagnoses())
                        .where(item -> isVerifiedDiagnosisValid(item, validationDate))
                        .toList();

        Collections.sort(verifiedDiagnosisList);

        // After each diagnosis's tasks and infos, the last appended item gets the separator. That
        // item is the diagnosis itself when nothing linked to it was valid.
        for (final VerifiedDiagnosis verifiedDiagnosis : verifiedDiagnosisList) {
            taskCarePlanItems.add(buildVerifiedDiagnosisItem(verifiedDiagnosis));

            final List<CarePlanTask> carePlanTasks = carePlan.getCarePlanTasksOfVerifiedDiagnosis(verifiedDiagnosis.getVerifiedDiagnosisId());

            if (carePlanTasks != null) {
                // Passes true, so each task linked directly to a diagnosis is preceded by a "no
                // target" placeholder, since it has no target of its own.
                addCarePlanTasks(
                        taskCarePlanItems,
                        addedCarePlanTasks,
                        carePlanTasks,
                        validationDate,
                        workReportPackage,
                        plannedTimeId,
                        true,
                        carePlan
                );
            }

            final List<CarePlanInfo> carePlanInfoList = carePlan.getCarePlanInfoItemsOfVerifiedDiagnosis(verifiedDiagnosis.getVerifiedDiagnosisId());
            if (carePlanInfoList != null) {
                // Both flags are false: the separator is set once after the whole diagnosis group,
                // and the diagnosis item itself already heads these infos.
                addCarePlanInfoList(
                        taskCarePlanItems,
                        addedCarePlanInfoList,
                        addedCarePlanTasks,
                        carePlanInfoList,
                        carePlan,
                        validationDate,
                        workReportPackage,
                        plannedTimeId,
                        false,
                        false
                );
            }

            // if no CarePlanTask and no CarePlanInfo is linked to Verified Diagnosis, set Separator at Diagnosis
            setSeparator(taskCarePlanItems.get(taskCarePlanItems.size() - 1));
        }

        // CarePlanInfo items only (filtered on Target)
        final List<CarePlanInfo> carePlanInfoItems =
                Aggregate.of(carePlan.getCarePlanInfoItems())
                        .where(
                                item -> CarePlanInfo.CarePlanInfoType.Target == item.getType()
                                        && !addedCarePlanInfoList.contains(item.getCarePlanInfoId())
                        )
                        .toList();

        // add all CarePlanInfo's not linked to VerifiedDiagnosis
        // provide Diagnosis-empty-leading-element before each CarePlanInfo
        addCarePlanInfoList(
                taskCarePlanItems,
                addedCarePlanInfoList,
                addedCarePlanTasks,
                carePlanInfoItems,
                carePlan,
                validationDate,
                workReportPackage,
                plannedTimeId,
                true,
                true
        );

        //CarePlanTasks not linked to either CarePlanInfo nor VerifiedDiagnosis
        final List<CarePlanTask> carePlanTasks =
                Aggregate.of(carePlan.getAllVisibleCarePlanTasks())
                        .where(item -> !addedCarePlanTasks.contains(item.getCarePlanTaskId()))
                        .toList();

        // This section is built in its own list and appended last. Both placeholders are added
        // even when no tasks remain, so a result built from non-null inputs always ends with at
        // least these two items.
        final List<BaseItem> remainingCarePlanTaskItems = new ArrayList<>();
        // format views for alone standing tasks from added sections up
        remainingCarePlanTaskItems.add(buildEmptyVerifiedDiagnosisItem());
        remainingCarePlanTaskItems.add(buildEmptyCarePlanInfoItem());

        // Passes false because the single pair of placeholders above heads the whole section
        // rather than one per task.
        addCarePlanTasks(
                remainingCarePlanTaskItems,
                addedCarePlanTasks,
                carePlanTasks,
                validationDate,
                workReportPackage,
                plannedTimeId,
                false,
                carePlan
        );

        taskCarePlanItems.addAll(remainingCarePlanTaskItems);

        return taskCarePlanItems;
    }

    /**
     * Builds one task card. The assessment icon needs create permission, a non-null minimum and
     * fewer reported assessments than that minimum: a minimum of 3 with 2 reported shows it, while
     * 3 reported hides it.
     */
    private TaskCarePlanTaskItem buildTaskItem(
            CarePlanTask carePlanTask,
            UUID plannedTimeId,
            WorkReportItem workReportItem,
            int numberOfReportedAssessments,
            CarePlan carePlan) {
        final TaskCarePlanTaskItem.Builder builder =
                new TaskCarePlanTaskItem
                        .Builder()
                        .withUuid(carePlanTask.getCarePlanTaskId())
                        .withTitle(carePlanTask.getName())
                        .withHeading(_resourceProvider.getString(R.string.LabelCarePlanTask) + ":")
                        .withSubTitle(buildSubtitle(carePlanTask))
                        .withDescription(ObjectUtils.tryGet(carePlanTask.getDescription(), String::trim, ""))
                        .withSeparatorLineVisible(false)
                        .withPlannedTimeId(plannedTimeId)
                        .withOptionalTask(carePlanTask.isOptional());

        final boolean activateIcons = _configurationProvider.isIbbClarificationSummaryActive();
        // Icons reflect the types of the diagnoses linked to this task, looked up by task ID.
        if (activateIcons) {
            final Set<VerifiedDiagnosisType> linkedTypes = carePlan.getTypesOfLinkedVerifiedDiagnoses(new CarePlanTaskId(carePlanTask.getCarePlanTaskId()));
            builder.withShowAssistanceIcon(linkedTypes.contains(VerifiedDiagnosisType.ASSISTANCE));
            builder.withShowCareIcon(linkedTypes.contains(VerifiedDiagnosisType.CARE));
        }

        final boolean userHasPermissionToCreateAssessment =
                AssessmentData.hasAssessmentCreatePermission(carePlanTask.getFormDefinitionId());
        final boolean hasLeftDrawable = userHasPermissionToCreateAssessment
                && carePlanTask.getMinMeasurements() != null
                && numberOfReportedAssessments < carePlanTask.getMinMeasurements();
        if (hasLeftDrawable) {
            builder.withLeftDrawableResourceId(R.drawable.all_add_accent);
        }

        // A task counts as reported only when a matching work report item exists and is not
        // approved.
        final boolean isTaskReported = workReportItem != null && !workReportItem.isApproved();
        // The card is editable only when the task is reported and a planned time is known. A
        // reported task without a planned time still gets the action but stays read-only; an
        // approved or unmatched task is read-only with no action.
        builder.withReadonly(!isTaskReported || plannedTimeId == null);
        if (isTaskReported) {
            builder.withAction(TaskItemAction.SET_TASK_NOT_DONE);
        }

        return builder.build();
    }

    /**
     * Unlike targets and tasks, a diagnosis card takes its icon from the diagnosis's own type, and
     * only when the summary flag is on.
     */
    private TaskCarePlanVerifiedDiagnosisItem buildVerifiedDiagnosisItem(VerifiedDiagnosis verifiedDiagnosis) {
        final boolean activateIcons = _configurationProvider.isIbbClarificationSummaryActive();

        final boolean showAssistanceIcon =
                activateIcons && verifiedDiagnosis.getType() == VerifiedDiagnosisType.ASSISTANCE;

        final boolean showCareIcon = activateIcons && verifiedDiagnosis.getType() == VerifiedDiagnosisType.CARE;

        TaskCarePlanVerifiedDiagnosisItem retVal =
                new TaskCarePlanVerifiedDiagnosisItem(
                        _resourceProvider.getString(R.string.LabelDiagnosis) + ":",
                        verifiedDiagnosis.toTitleString(),
                        showAssistanceIcon,
                        showCareIcon);
        retVal.setUuid(verifiedDiagnosis.getVerifiedDiagnosisId());

        return retVal;
    }

    /**
     * Returns an empty list unless the schedule package, the work report package and the care plan
     * are all present. A missing planned time passes a null ID, which makes every task card
     * read-only.
     */
    private List<BaseItem> composeCareItems(TasksViewModel.SchedulePackage schedulePackage,
                                            CarePlan carePlan,
                                            TasksViewModel.WorkReportPackage workReportPackage) {
        final List<BaseItem> carePlanItems = new ArrayList<>();

        if (schedulePackage != null && workReportPackage != null && carePlan != null) {
            final List<BaseItem> careItems =
                    buildTaskCarePlanItems(
                            carePlan,
                            getValidationDate(schedulePackage.plannedTime, workReportPackage.workReports),
                            workReportPackage,
                            schedulePackage.plannedTime == null ? null : schedulePackage.plannedTime.getPlannedTimeId());

            carePlanItems.addAll(careItems);
        }

        return carePlanItems;
    }

    /**
     * Picks the date against which validity windows are checked: the planned time's original start
     * if a planned time exists; otherwise the start of the selected work report's start item;
     * otherwise the current time.
     */
    private static Date getValidationDate(
            final PlannedTime currentPlannedTime,
            final WorkReportGroupRowData selectedWorkReportData) {
        return currentPlannedTime == null
                ? selectedWorkReportData == null || selectedWorkReportData.getStartWorkReportItem() == null
                ? DateHelper.getNow()
                : selectedWorkReportData.getStartWorkReportItem().getStartDateTime()
                : currentPlannedTime.getStartDateTimeOrig();
    }

    /**
     * Sets the public separator field on the three known card types. Any other item is left
     * unchanged and only logged.
     */
    private static void setSeparator(BaseItem item) {
        if (item instanceof TaskCarePlanVerifiedDiagnosisItem) {
            ((TaskCarePlanVerifiedDiagnosisItem) item).separatorLineVisible = true;
        }
        else if (item instanceof TaskCarePlanInfoItem) {
            ((TaskCarePlanInfoItem) item).separatorLineVisible = true;
        }
        else if (item instanceof TaskCarePlanTaskItem) {
            ((TaskCarePlanTaskItem) item).separatorLineVisible = true;
        }
        else {
            LogT.i(TAG, "undefined instance of a class to handle separator");
        }
    }

    /**
     * Public entry point; each call recomputes the list from the inputs given to the constructor.
     */
    public List<BaseItem> build() {
        return composeCareItems(
                _schedulePackage,
                _carePlan,
                _workReportPackage
        );
    }
}
