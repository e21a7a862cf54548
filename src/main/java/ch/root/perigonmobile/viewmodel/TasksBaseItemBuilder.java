/*
 * Turns the schedule, work report, care plan and configuration data of one planned time into the
 * flat list of UI items for its task screen. build() puts care plan task items first, grouped by
 * RAI/KLV7 type under one sub-header per group, and material product items after them under a
 * single material header. For each care group it picks one work report item that matches the
 * group. From that item it derives the header's missing-report hint and, for each task, a status,
 * a subtitle, flags, the allowed actions and the detail rows (description, linked diagnoses,
 * targets). All inputs are held in final fields and are only read, so each call to build() starts
 * from the same state.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.assessment.AssessmentData;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.entity.WorkReportItemComparator;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.data.type.CarePlanInfoId;
import ch.root.perigonmobile.data.type.CarePlanTaskId;
import ch.root.perigonmobile.db.entity.Assessment;
import ch.root.perigonmobile.redesignadapter.CarePlanTaskAdapter;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.aggregate.Grouping;
import ch.root.perigonmobile.util.vo.ProductUtils;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.StandardItem;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;
import ch.root.perigonmobile.vo.ui.TaskItem;
import ch.root.perigonmobile.vo.ui.TaskItemAction;
import ch.root.perigonmobile.vo.ui.VerifiedDiagnosisTypeIconItem;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Package-private and final. Each call to build() creates new lists and never changes the fields.
 */
final class TasksBaseItemBuilder
{

    /**
     * Tag for the warnings logged when a status switch reaches its default branch.
     */
    private static final String LOG_TAG = "TasksBaseItemBuilder";

    private final CarePlan _carePlan;
    private final ResourceProvider _resourceProvider;
    private final TasksViewModel.SchedulePackage _schedulePackage;
    private final TasksViewModel.WorkReportPackage _workReportPackage;
    /**
     * Count of locally stored progress reports per care plan task id. A task with no entry counts
     * as 0 when deciding whether a progress report is still required.
     */
    private final Map<UUID, Integer> _localProgressReportsCountByCarePlanTaskId;
    private final ConfigurationProvider _configurationProvider;
    /**
     * Boolean.compareTo orders false before true, so mandatory tasks come before optional ones,
     * and ties are broken by position. For example, an optional task at position 1 sorts after a
     * mandatory task at position 5.
     */
    private final Comparator<CarePlanTask> _carePlanTaskGroupComparator = Comparator.comparing(CarePlanTask::isOptional, Boolean::compareTo)
            .thenComparing(CarePlanTask::getPosition);

    /**
     * Stores the references without null checks. carePlan and schedulePackage may be null.
     * workReportPackage is read directly whenever a care plan and a planned time are both present.
     */
    TasksBaseItemBuilder(TasksViewModel.SchedulePackage schedulePackage,
                         TasksViewModel.WorkReportPackage workReportPackage,
                         CarePlan carePlan,
                         ResourceProvider resourceProvider, ConfigurationProvider configProvider,
                         Map<UUID, Integer> localProgressReportCountByTaskId)
    {
        _carePlan = carePlan;
        _schedulePackage = schedulePackage;
        _workReportPackage = workReportPackage;
        _resourceProvider = resourceProvider;
        _configurationProvider = configProvider;
        _localProgressReportsCountByCarePlanTaskId = localProgressReportCountByTaskId;
    }

    /**
     * Care items are added before material items, which fixes the on-screen order of the two
     * sections.
     */
    public List<BaseItem> build()
    {
        var items = new ArrayList<BaseItem>();

        items.addAll(composeCareItems(_schedulePackage, _carePlan, _workReportPackage));
        items.addAll(composeMaterialItems(_schedulePackage));


        return items;
    }

    /**
     * Returns an empty list when there is no schedule package, no planned time products, or no
     * product that passes the material filter. Otherwise it returns the material header followed
     * by one item per planned time product. schedulePackage.products itself is read without a null
     * check.
     */
    private List<BaseItem> composeMaterialItems(TasksViewModel.SchedulePackage schedulePackage)
    {
        var items = new ArrayList<BaseItem>();

        if (schedulePackage != null
                && schedulePackage.products.plannedTimeProducts != null)
        {
            // products.products may be null. getMaterialProducts handles that case, so every
            // planned time product is then kept with a null product.
            var materialProductsByPlannedTimeProductId = getMaterialProducts(schedulePackage.products.plannedTimeProducts, schedulePackage.products.products);
            if (!materialProductsByPlannedTimeProductId.isEmpty())
            {
                items.add(buildCategoryHeader(_resourceProvider.getString(R.string.LabelMaterial), null));
                items.addAll(buildTaskItems(materialProductsByPlannedTimeProductId));
            }
        }

        return items;
    }

    /**
     * Maps each planned time product to its product, keeping only those whose product is missing or is a material.
     *
     * @param plannedTimeProducts planned time products to be included in the result
     * @param materialProducts    products to look up by their product id
     */
    private static HashMap<PlannedTime_Product, Product> getMaterialProducts(
            final Iterable<PlannedTime_Product> plannedTimeProducts,
            final Iterable<Product> materialProducts)
    {
        // Without a product list the map is empty. Every lookup below then yields null, and each
        // planned time product passes the filter as a product with missing information.
        final Map<UUID, Product> materialProdctsByArtId = materialProducts == null
                ? Collections.emptyMap()
                : Aggregate.of(materialProducts).toMap(Product::getProductId);

        // Pairs each planned time product with its looked-up product in an anonymous holder, so
        // the filter and the final map can use both values. A product that exists but is not a
        // material, such as a service, is dropped. An entry whose product was not found is kept
        // with a null value.
        return Aggregate.of(plannedTimeProducts)
                .map(timeProduct -> new Object()
                {
                    public final PlannedTime_Product plannedTimeProduct = timeProduct;
                    public final Product product = materialProdctsByArtId.get(timeProduct.getProductId());
                })
                .where(p -> p.product == null || p.product.isMaterial())
                .toMap(p -> p.plannedTimeProduct, p -> p.product);
    }

    private static SubHeaderItem buildCategoryHeader(String categoryName, String extension)
    {
        return new SubHeaderItem(categoryName, extension);
    }

    /**
     * Creates one product TaskItem per map key. The boolean passed to buildTaskItem is true only
     * for the last item, and it ends up as the separator-line flag.
     */
    private List<? extends BaseItem> buildTaskItems(HashMap<PlannedTime_Product, Product> products)
    {
        var taskItems = new ArrayList<TaskItem>();
        // HashMap key order is unspecified, so the keys are copied and sorted by their natural
        // order to give a stable display order.
        var listOfPlannedTimeProducts = new ArrayList<>(products.keySet());
        Collections.sort(listOfPlannedTimeProducts);

        var iterator = listOfPlannedTimeProducts.iterator();

        while (iterator.hasNext())
        {
            var plannedTimeProduct = iterator.next();
            // hasNext() is checked after next() has already been called, so it is false only for
            // the final element. With three products, only the third gets true.
            var taskItem = buildTaskItem(plannedTimeProduct, products.get(plannedTimeProduct), !iterator.hasNext());

            taskItems.add(taskItem);
        }

        return taskItems;
    }

    /**
     * The item's uuid is the product id of the planned time product, not an id of the pairing
     * itself. The third argument only sets the separator line.
     */
    private TaskItem buildTaskItem(PlannedTime_Product plannedTimeProduct, Product product, boolean isMaterial)
    {
        var taskItemBuilder = new TaskItem.Builder()
                .withType(TaskItem.TYPE_PRODUCT)
                .withUuid(plannedTimeProduct.getProductId())
                .withPlannedTimeId(plannedTimeProduct.getPlannedTimeId())
                .withSeparatorLineVisible(isMaterial);

        // An unknown product yields a title saying information is missing, no subtitle, and no
        // material flag set.
        if (product == null)
        {
            taskItemBuilder.withTitle(_resourceProvider.getString(R.string.all_missing_information));
        } else
        {
            taskItemBuilder.withIsMaterial(product.isMaterial());
            taskItemBuilder.withTitle(product.getName());
            // The subtitle is the quantity text built from the product and the planned amount.
            taskItemBuilder.withSubTitle(ProductUtils.getQuantityText(product, plannedTimeProduct.getAmount(), _resourceProvider));
        }

        return taskItemBuilder.build();
    }

    /**
     * Returns an empty list when there is no schedule package or no scheduled care tasks. With no
     * care plan it returns one placeholder per planned task id. With a care plan but no planned
     * time it also returns an empty list.
     */
    private List<BaseItem> composeCareItems(TasksViewModel.SchedulePackage schedulePackage, CarePlan carePlan, TasksViewModel.WorkReportPackage workReportPackage)
    {
        var items = new ArrayList<BaseItem>();

        if (schedulePackage == null
                || !schedulePackage.hasScheduledCareTasks())
        {
            return items;
        }

        if (carePlan == null)
        {
            // The count comes from the planned ids, because without a care plan those ids cannot
            // be resolved to tasks.
            items.addAll(buildUnknownCarePlanTaskItems(schedulePackage.plannedCarePlanTaskIds.size(), _resourceProvider));
        } else if (schedulePackage.plannedTime != null)
        {
            // Maps each reported task id to its reported status. Tasks missing from this map later
            // fall back to a default status in buildTaskItems.
            HashMap<UUID, CarePlanTaskPlannedTimeStatus> carePlanTaskStatus = Aggregate.of(workReportPackage.reportedCarePlanTasks)
                    .toMap(CarePlanTaskPlannedTime::getCarePlanTaskId, CarePlanTaskPlannedTime::getCarePlanTaskPlannedTimeStatus);

            // This map is keyed by art id. Below, each work report item's product id is looked up
            // in it, and items with no match get a null product. guessAssociatedWorkReportItem
            // then ignores those items.
            var productsByArtId = Aggregate.of(workReportPackage.products)
                    .toMap(Product::getArtId);

            // Without work reports the map is empty, so no group gets an associated work report
            // item.
            Map<WorkReportItem, Product> workReportItemProducts = workReportPackage.workReports == null
                    ? Collections.emptyMap()
                    : Aggregate.of(workReportPackage.workReports.getWorkReportItems())
                    .toMap(i -> i, i -> productsByArtId.get(i.getProductId()));

            // Resolves the planned ids to tasks that are valid at the planned start and groups
            // them by KLV7 type. Groups are then ordered with RaiKlv7Comparator.
            var plannedCarePlanTasks = getPlannedCarePlanTasksPerRaiKlv7Type(schedulePackage.plannedTime, schedulePackage.plannedCarePlanTaskIds, carePlan);
            plannedCarePlanTasks.sort(new Grouping.Comparator<>(new CarePlanTaskAdapter.RaiKlv7Comparator()));

            for (var taskGroup : plannedCarePlanTasks)
            {
                // One work report item is chosen per group, and all tasks of that group share it.
                WorkReportItem workReportItem = guessAssociatedWorkReportItem(taskGroup.key, ObjectUtils.tryGet(schedulePackage.plannedTime, PlannedTime::getPlannedTimeId), workReportItemProducts);

                // Either the missing-report hint text or null. It is shown as the header's
                // extension next to the colloquial KLV text.
                String extension = getMissingWorkReportText(taskGroup, carePlanTaskStatus, workReportPackage.workReports, workReportItem);

                items.add(buildCategoryHeader(CarePlanTaskAdapter.getKlvTextColloquial(taskGroup.key, _resourceProvider),
                        extension));
                // The grouping itself is passed as the group's tasks, so each header is followed
                // directly by the task items of its own group.
                items.addAll(buildTaskItems(taskGroup,
                        carePlan,
                        schedulePackage.plannedTime,
                        workReportItem,
                        carePlanTaskStatus,
                        workReportPackage.reportedAssessments));
            }
        }

        return items;
    }

    /**
     * Collects each task's optional flag by id and lets MissingWorkReportFinder decide. It uses
     * whether any work reports exist, whether this group has an associated item, whether the
     * explicit check is active, and the reported statuses. Returns the hint string when a report
     * is missing, otherwise null.
     */
    private String getMissingWorkReportText(Iterable<CarePlanTask> carePlanTasks,
                                            HashMap<UUID, CarePlanTaskPlannedTimeStatus> carePlanTaskStatus,
                                            WorkReportGroupRowData workReportItems, WorkReportItem workReportItem)
    {
        var carePlanTasksById = Aggregate.of(carePlanTasks).toMap(CarePlanTask::getCarePlanTaskId, CarePlanTask::isOptional);

        var finder = new MissingWorkReportFinder(workReportItems != null,
                workReportItem != null,
                isCarePlanTaskExplicitCheckActive(workReportItem),
                carePlanTasksById,
                carePlanTaskStatus);
        return finder.isWorkReportMissing()
                ? _resourceProvider.getString(R.string.task_item_missing_work_report_item_of_category)
                : null;
    }

    /**
     * Evaluates the configuration at the work report item's creation time, or at the current time
     * when there is no item.
     */
    private boolean isCarePlanTaskExplicitCheckActive(WorkReportItem workReportItem)
    {
        var date = ObjectUtils.tryGet(workReportItem, WorkReportItem::getCreateDateTime, new Date());
        return _configurationProvider.isCarePlanTaskExplicitCheckActive(date);
    }

    /**
     * Keeps only entries whose product is known and is a service, whose planned time id equals the
     * given one, and whose BFS relevance matches the KLV7 type. Objects.equals also matches two
     * null planned time ids. When several items remain, they are sorted with
     * WorkReportItemComparator and the first one is returned. With no match the result is null.
     */
    static WorkReportItem guessAssociatedWorkReportItem(CarePlanTask.RaiKlv7Type klv7Type, UUID plannedTimeId, Map<WorkReportItem, Product>workReportItems)
    {
        var workReportItemsAssociatedWithTask =  (List<WorkReportItem>)Aggregate.of(workReportItems.entrySet())
                .where(v -> v.getValue() != null
                        && v.getValue().isService()
                        && Objects.equals(v.getKey().getPlannedTimeId(), plannedTimeId)
                        && ProductUtils.isBfsRelevanceEqualToRaiKlv7Type(v.getValue().getBfsRelevance(), klv7Type))
                .map(Map.Entry::getKey)
                .toList();

        if (workReportItemsAssociatedWithTask.size() > 1)
            workReportItemsAssociatedWithTask.sort(new WorkReportItemComparator());

        return Aggregate.of(workReportItemsAssociatedWithTask).firstOrNull();
    }

    /**
     * The placeholders have no uuid and no actions, are read-only, and show PENDING. A size of 0
     * yields an empty list.
     */
    private static List<? extends BaseItem> buildUnknownCarePlanTaskItems(int carePlanTasksSize, ResourceProvider resourceProvider)
    {
        var items = new ArrayList<TaskItem>();

        // Only the last item shows its separator line; each item is its own instance.
        for (int i = 0; i < carePlanTasksSize; i++)
        {
            items.add(new TaskItem.Builder()
                    .withTitle(resourceProvider.getString(R.string.all_missing_information))
                    .withStatus(CarePlanTaskPlannedTimeStatus.PENDING)
                    .withReadonly(true)
                    .withSeparatorLineVisible(i == carePlanTasksSize - 1)
                    .build());
        }

        return items;
    }

    /**
     * Task ids that the care plan does not resolve map to null and are removed by the validity
     * filter, as are tasks whose validity range does not contain the planned start. A task without
     * a KLV7 type is grouped under None, so it still appears under a header.
     */
    private static ArrayList<Grouping<CarePlanTask.RaiKlv7Type, CarePlanTask>> getPlannedCarePlanTasksPerRaiKlv7Type(PlannedTime plannedTime, Iterable<UUID> tasksIds, CarePlan carePlan)
    {
        return Aggregate.of(tasksIds)
                .map(carePlan::getCarePlanTask)
                .where(carePlanTask -> carePlanTaskIsValidForPlannedTime(carePlanTask, plannedTime))
                .groupBy(t -> {
                    var raiKlv7Type = t.getRaiKlv7();
                    return ObjectUtils.ifNull(raiKlv7Type, CarePlanTask.RaiKlv7Type.None);
                })
                .toList();
    }

    // TaskItem builders ==============================================================================================================================================================================================

    private List<? extends BaseItem> buildTaskItems(Iterable<CarePlanTask> carePlanTasks,
                                                    CarePlan carePlan,
                                                    PlannedTime plannedTime,
                                                    WorkReportItem workReportItem,
                                                    HashMap<UUID, CarePlanTaskPlannedTimeStatus> carePlanTaskStatus,
                                                    List<Assessment> reportedAssessments)
    {
        // The key concatenates the string forms of the task id and the form definition id, so a
        // null id becomes the text "null". The lookup in the loop builds the key the same way, so
        // each task finds the assessments for its own task and form pair.
        var assessmentsByFormDefinitonId = Aggregate.of(reportedAssessments).groupBy(a -> "" + a.carePlanTaskId + a.formDefinitionId)
                .toMap(grouping -> grouping.key);

        var taskItems = new ArrayList<BaseItem>();
        // The tasks are copied into a list so they can be sorted mandatory-first without touching
        // the source grouping.
        var listOfCarePlanTasks = Aggregate.of(carePlanTasks).toList();
        listOfCarePlanTasks.sort(_carePlanTaskGroupComparator);

        for (int i = 0; i < listOfCarePlanTasks.size(); i++)
        {
            var carePlanTask = listOfCarePlanTasks.get(i);
            // The configuration date is the associated work report item's creation time when there
            // is one, otherwise the planned start.
            var workReportDateTime = workReportItem == null
                    ? plannedTime.getStartDateTime()
                    : workReportItem.getCreateDateTime();
            // The default status applies only to tasks without a reported status. When the
            // explicit check is active at that date, such a task shows PENDING. Otherwise it is
            // treated as DONE.
            var pendingStatus = _configurationProvider.isCarePlanTaskExplicitCheckActive(workReportDateTime)
                    ? CarePlanTaskPlannedTimeStatus.PENDING
                    : CarePlanTaskPlannedTimeStatus.DONE;

            // The captured measurement count is the number of reported assessments with a matching
            // key, or 0 when none exist. Only the last task in the group shows its bottom
            // separator.
            TaskItem taskItem = buildTaskItem(carePlanTask,
                    carePlan,
                    plannedTime,
                    workReportItem,
                    ObjectUtils.ifNull(carePlanTaskStatus.get(carePlanTask.getCarePlanTaskId()), pendingStatus),
                    Aggregate.of(ObjectUtils.ifNull(assessmentsByFormDefinitonId.get("" + carePlanTask.getCarePlanTaskId() + carePlanTask.getFormDefinitionId()), Collections.emptyList())).size(),
                    i == listOfCarePlanTasks.size() - 1);

            taskItems.add(taskItem);
        }

        return taskItems;
    }

    /**
     * Sets the core fields, the optional peek, the diagnosis icons, the helper-derived flags, the
     * actions and the detail rows, in that order, on one builder.
     */
    private TaskItem buildTaskItem(CarePlanTask carePlanTask,
                                   CarePlan carePlan,
                                   PlannedTime plannedTime,
                                   WorkReportItem workReportItem,
                                   CarePlanTaskPlannedTimeStatus status,
                                   int capturedMeasurementsCount,
                                   boolean isBottomSeparatorLineVisible)
    {
        var localReportsCount = _localProgressReportsCountByCarePlanTaskId.get(carePlanTask.getCarePlanTaskId());
        // A missing local count is passed as 0, so the task itself decides from its own rules
        // whether a report is still needed.
        var isProgressReportRequired = carePlanTask.isProgressReportRequired(localReportsCount == null
                ? 0
                : localReportsCount);

        // Build TaskItem
        var taskItemBuilder = new TaskItem.Builder()
                .withType(TaskItem.TYPE_CARE_PLAN_TASK)
                .withUuid(carePlanTask.getCarePlanTaskId())
                .withPlannedTimeId(plannedTime.getPlannedTimeId())
                .withWorkReportItemId(ObjectUtils.tryGet(workReportItem, WorkReportItem::getWorkReportItemId))
                .withSeparatorLineVisible(isBottomSeparatorLineVisible)
                .withTitle(carePlanTask.getName())
                .withSubTitle(buildSubtitle(carePlanTask, status, capturedMeasurementsCount, isProgressReportRequired))
                .withStatus(status)
                .withIsMaterial(false)
                .withOptionalTask(carePlanTask.isOptional())
                .withIsProgressReportRequired(isProgressReportRequired);

        // The peek is shown only when the feature is enabled and the peek text is not blank.
        if (_configurationProvider.isCarePlanTaskPeekEnabled())
        {
            var contentPeek = carePlanTask.getDescriptionPeek();
            if (!StringT.isNullOrWhiteSpace(contentPeek))
            {
                taskItemBuilder.withContentPeek(contentPeek);
            }
        }

        // The assistance and care icons reflect the types of the verified diagnoses linked to this
        // task.
        if (_configurationProvider.isIbbClarificationSummaryActive())
        {
            var linkedDiagnosesTypes = carePlan.getTypesOfLinkedVerifiedDiagnoses(new CarePlanTaskId(carePlanTask.getCarePlanTaskId()));
            taskItemBuilder.withShowAssistanceIcon(linkedDiagnosesTypes.contains(VerifiedDiagnosisType.ASSISTANCE));
            taskItemBuilder.withShowCareIcon(linkedDiagnosesTypes.contains(VerifiedDiagnosisType.CARE));
        }

        // The helper receives the status, the create permission for the task's form, the
        // measurement count, the associated item and all work report items, or null when there are
        // no work reports.
        TaskBaseItemBuilderHelperData helperData = TaskBaseItemBuilderHelperData.create(carePlanTask,
                status,
                AssessmentData.hasAssessmentCreatePermission(carePlanTask.getFormDefinitionId()),
                capturedMeasurementsCount,
                workReportItem,
                ObjectUtils.tryGet(_workReportPackage.workReports, WorkReportGroupRowData::getWorkReportItems));

        TaskBaseItemBuilderHelper helper = new TaskBaseItemBuilderHelper(helperData);

        taskItemBuilder.withReadonly(helper.isReadOnly());
        taskItemBuilder.withMeasurementPending(helper.isMeasurementMissing());
        // The subtitle error flag is set only when a work report item is associated. Otherwise the
        // builder keeps its default.
        if (helper.hasAssociatedWorkReportItem())
        {
            taskItemBuilder.withShowErrorOnSubtitle(helper.shouldShowSubtitleError());
        }

        setActions(taskItemBuilder, helper);

        appendTaskItemDetails(taskItemBuilder, carePlanTask, carePlan, plannedTime);

        return taskItemBuilder.build();
    }


    /**
     * A locked task gets no status actions and no progress-report action. Wound documentation is
     * added when available. OPEN_CARE_PLAN_TASK is added in every case, and it is always the last
     * action added.
     */
    private static void setActions(TaskItem.Builder taskItemBuilder, TaskBaseItemBuilderHelper helper)
    {
        if (!helper.isLocked())
        {
            // The status actions depend on three cases: no associated service item, a service item
            // with measurement capture, or a service item without it.
            if (!helper.hasAssociatedWorkReportItem())
            {
                addActionsForTasksWithoutCorrespondingService(taskItemBuilder, helper.getExecutionStatus(), helper.isOptionalTask());
            } else
            {
                if (helper.isCaptureMeasurementEnabled())
                {
                    addActionsForTaskWithAssessment(taskItemBuilder, helper.getExecutionStatus(), helper.isMeasurementMissing());
                } else
                {
                    addActionsForTaskWithoutAssessment(taskItemBuilder, helper.getExecutionStatus());
                }
            }

            taskItemBuilder.withAction(TaskItemAction.OPEN_PROGRESS_REPORT);
        }

        if (helper.isWoundDocumentationAvailable())
        {
            taskItemBuilder.withAction(TaskItemAction.OPEN_WOUND_DOCUMENTATION);
        }

        // TaskItem details
        taskItemBuilder.withAction(TaskItemAction.OPEN_CARE_PLAN_TASK);
    }

    /**
     * In PENDING, a mandatory task can only be set to not done, while an optional task can also be
     * set done with a progress report. DONE offers not done and pending. Every omitted or deferred
     * status offers only pending.
     */
    private static void addActionsForTasksWithoutCorrespondingService(TaskItem.Builder taskItemBuilder, CarePlanTaskPlannedTimeStatus status, boolean optionalTask)
    {
        switch (status)
        {
            case PENDING ->
            {

                taskItemBuilder.withAction(TaskItemAction.SET_TASK_NOT_DONE);

                if (optionalTask)
                {
                    taskItemBuilder.withAction(TaskItemAction.SET_TASK_DONE_WITH_PROGRESS_REPORT);
                }
            }
            case DONE ->
            {
                taskItemBuilder.withAction(TaskItemAction.SET_TASK_NOT_DONE);
                taskItemBuilder.withAction(TaskItemAction.SET_TASK_PENDING);
            }
            case NOT_DONE, TERMINATED, DEFERRED_NEXT_PLANNED_TIME, DEFERRED_OTHER_TASK_SCHEDULE ->
                    taskItemBuilder.withAction(TaskItemAction.SET_TASK_PENDING);
            default ->
                    LogT.w(LOG_TAG, String.format("Unknown status '%s' encountered while adding actions for a task w/o service.", status));
        }
    }

    /**
     * With a service but no measurement, a task can always move to any status other than its
     * current one. PENDING offers done and not done, DONE offers not done and pending, and the
     * omitted or deferred statuses offer done and pending.
     */
    private static void addActionsForTaskWithoutAssessment(TaskItem.Builder taskItemBuilder, CarePlanTaskPlannedTimeStatus status)
    {
        switch (status)
        {
            case PENDING ->
            {
                taskItemBuilder.withAction(TaskItemAction.SET_TASK_DONE_WITH_PROGRESS_REPORT);
                taskItemBuilder.withAction(TaskItemAction.SET_TASK_NOT_DONE);
            }
            case DONE ->
            {
                taskItemBuilder.withAction(TaskItemAction.SET_TASK_NOT_DONE);
                taskItemBuilder.withAction(TaskItemAction.SET_TASK_PENDING);
            }
            case NOT_DONE, TERMINATED, DEFERRED_NEXT_PLANNED_TIME, DEFERRED_OTHER_TASK_SCHEDULE ->
            {
                taskItemBuilder.withAction(TaskItemAction.SET_TASK_DONE_WITH_PROGRESS_REPORT);
                taskItemBuilder.withAction(TaskItemAction.SET_TASK_PENDING);
            }
            default ->
                    LogT.w(LOG_TAG, String.format("Unknown status '%s' encountered while adding actions for a task w/o assessment.", status));
        }
    }

    /**
     * In PENDING, measurement capture for the report is offered only when no measurement is
     * missing. In DONE it is always offered. The omitted or deferred statuses offer both capture
     * variants along with done and pending.
     */
    private static void addActionsForTaskWithAssessment(TaskItem.Builder taskItemBuilder, CarePlanTaskPlannedTimeStatus status, boolean measurementPending)
    {
        switch (status)
        {
            case PENDING ->
            {
                taskItemBuilder.withAction(TaskItemAction.SET_TASK_NOT_DONE);
                taskItemBuilder.withAction(TaskItemAction.SET_TASK_DONE_WITH_PROGRESS_REPORT);
                if (!measurementPending)
                {
                    taskItemBuilder.withAction(TaskItemAction.CAPTURE_MEASUREMENT_FOR_REPORT);
                }
            }
            case DONE ->
            {
                taskItemBuilder.withAction(TaskItemAction.CAPTURE_MEASUREMENT_FOR_REPORT);

                taskItemBuilder.withAction(TaskItemAction.SET_TASK_NOT_DONE);
                taskItemBuilder.withAction(TaskItemAction.SET_TASK_PENDING);
            }
            case NOT_DONE, TERMINATED, DEFERRED_NEXT_PLANNED_TIME, DEFERRED_OTHER_TASK_SCHEDULE ->
            {
                taskItemBuilder.withAction(TaskItemAction.CAPTURE_MEASUREMENT_FOR_REPORT);
                taskItemBuilder.withAction(TaskItemAction.CAPTURE_MEASUREMENT);
                taskItemBuilder.withAction(TaskItemAction.SET_TASK_DONE_WITH_PROGRESS_REPORT);
                taskItemBuilder.withAction(TaskItemAction.SET_TASK_PENDING);
            }
            default ->
                    LogT.w(LOG_TAG, String.format("Unknown status '%s' encountered while adding actions for a task w/ assessment.", status));
        }
    }

    /**
     * A null task, which can come from an unresolved id, is invalid. Otherwise the planned start
     * must lie within the task's validity range as judged by DateHelper.isBetween.
     */
    private static boolean carePlanTaskIsValidForPlannedTime(CarePlanTask carePlanTask, PlannedTime plannedTime)
    {
        return carePlanTask != null
                && DateHelper.isBetween(plannedTime.getStartDateTime(), carePlanTask.getValidFrom(), carePlanTask.getValidThru());
    }


    /**
     * Joins up to four parts with " - ": the status text, the vital-sign count, the allocated
     * time, and the required-report note. For example, a mandatory pending task with 1 of 3
     * measurements, 15 minutes and a required report gets all four parts. A part is skipped when
     * it does not apply, and the result is null when no part applies.
     */
    private String buildSubtitle(CarePlanTask carePlanTask, CarePlanTaskPlannedTimeStatus status, int capturedMeasurementsCount, boolean isProgressReportRequired)
    {
        StringBuilder sb = new StringBuilder();

        // The status text can be empty, for example for an optional pending task. The length
        // checks below then keep a leading separator from being added.
        sb.append(getExecutionStatusDisplayText(status, _resourceProvider, carePlanTask.isOptional()));

        if (shouldDisplayMeasurements(carePlanTask))
        {
            if (sb.length() > 0)
            {
                sb.append(" - ");
            }

            // A null minimum is shown as 0, although this branch is reached only when the minimum
            // is above 0.
            var requiredMeasurements = ObjectUtils.ifNull(carePlanTask.getMinMeasurements(), 0).intValue();
            sb.append(_resourceProvider.getString(R.string.task_item_vital_signs_count, capturedMeasurementsCount, requiredMeasurements));
        }

        if (carePlanTask.getPlannedDuration() > 0)
        {
            if (sb.length() > 0)
            {
                sb.append(" - ");
            }

            sb.append(_resourceProvider.getString(R.string.task_item_allocated_time, carePlanTask.getPlannedDuration()));
        }

        // The required-report note appears only while the status is PENDING, even if a report is
        // still required afterwards.
        if (isProgressReportRequired && status == CarePlanTaskPlannedTimeStatus.PENDING)
        {
            if (sb.length() > 0)
            {
                sb.append(" - ");
            }

            sb.append(_resourceProvider.getString(R.string.task_item_progress_report_required));
        }

        return sb.length() == 0 ? null : sb.toString();
    }

    /**
     * null gives an empty string. PENDING gives the no-status text for mandatory tasks and an
     * empty string for optional ones. DONE gives the done text, and every other status gives the
     * omitted text.
     */
    private static String getExecutionStatusDisplayText(CarePlanTaskPlannedTimeStatus status, ResourceProvider resourceProvider, boolean optional)
    {
        String text = "";

        if (status != null)
        {
            if (status == CarePlanTaskPlannedTimeStatus.PENDING)
            {
                if (!optional)
                {
                    text = resourceProvider.getString(R.string.task_item_no_status);
                }
            } else
            {
                text = status == CarePlanTaskPlannedTimeStatus.DONE
                        ? resourceProvider.getString(R.string.task_item_done)
                        : resourceProvider.getString(R.string.task_item_omitted);
            }
        }

        return text;
    }

    /**
     * The measurement count is shown only when the user may create assessments for the task's form
     * and the task has a minimum measurement count above 0.
     */
    private boolean shouldDisplayMeasurements(CarePlanTask carePlanTask)
    {
        return AssessmentData.hasAssessmentCreatePermission(carePlanTask.getFormDefinitionId())
                && carePlanTask.getMinMeasurements() != null
                && carePlanTask.getMinMeasurements() > 0;
    }

    /**
     * Appends the description row first, when it is not blank, and then the diagnosis rows.
     */
    private void appendTaskItemDetails(TaskItem.Builder taskItemBuilder, CarePlanTask carePlanTask, CarePlan carePlan, PlannedTime plannedTime)
    {
        // Add the description (reason for care)
        if (!StringT.isNullOrWhiteSpace(carePlanTask.getDescription()))
        {
            taskItemBuilder.appendDetail(
                    new StandardItem.Builder()
                            .withTitle(carePlanTask.getDescription())
                            .build());
        }

        appendVerifiedDiagnosisTaskItemDetail(taskItemBuilder, carePlanTask.getCarePlanTaskId(), carePlan, plannedTime);
    }

    /**
     * Direct and indirect links are merged into a set so a diagnosis linked both ways appears
     * once. The loop walks the care plan's diagnosis list, so the rows follow the care plan's
     * order rather than the set's. Each valid diagnosis gets its own header, an optional type icon
     * row, its title, and then its targets.
     */
    private void appendVerifiedDiagnosisTaskItemDetail(TaskItem.Builder taskItemBuilder, UUID carePlanTaskId, CarePlan carePlan, PlannedTime plannedTime)
    {
        var linkedVerifiedDiagnosesSet = new HashSet<>(carePlan.getVerifiedDiagnosesOfCarePlanTask(carePlanTaskId));
        linkedVerifiedDiagnosesSet.addAll(carePlan.getIndirectlyLinkedVerifiedDiagnosesOfCarePlanTask(carePlanTaskId));

        for (var verifiedDiagnosis : carePlan.getVerifiedDiagnoses())
        {
            if (linkedVerifiedDiagnosesSet.contains(verifiedDiagnosis) && verifiedDiagnosisIsValidFormPlannedTime(verifiedDiagnosis, plannedTime))
            {
                // Header
                taskItemBuilder.appendDetail(new SubHeaderItem(_resourceProvider.getString(R.string.LabelDiagnosis) + ":"));
                if(_configurationProvider.isIbbClarificationSummaryActive()) {
                    taskItemBuilder.appendDetail(new VerifiedDiagnosisTypeIconItem(EnumSet.of(verifiedDiagnosis.getType())));
                }
                // Value
                taskItemBuilder.appendDetail(new StandardItem.Builder().withTitle(verifiedDiagnosis.toTitleString()).build());

                //CarePlanInfo
                appendCarePlanInfoTaskItemDetail(taskItemBuilder, verifiedDiagnosis.getVerifiedDiagnosisId(), carePlanTaskId, carePlan, plannedTime);
            }
        }
    }

    /**
     * A null diagnosis is invalid. Otherwise the planned start must lie within its validity range.
     */
    private static boolean verifiedDiagnosisIsValidFormPlannedTime(VerifiedDiagnosis verifiedDiagnosis, PlannedTime plannedTime)
    {
        return verifiedDiagnosis != null
                && DateHelper.isBetween(plannedTime.getStartDateTime(), verifiedDiagnosis.getValidFrom(), verifiedDiagnosis.getValidThrough());
    }

    /**
     * Shows only targets of the diagnosis that are valid at the planned start and are linked to
     * this task. The header is added once, before the first shown target, and no header appears
     * when none qualify.
     */
    private void appendCarePlanInfoTaskItemDetail(TaskItem.Builder taskItemBuilder, UUID verifiedDiagnosisId, UUID carePlanTaskId, CarePlan carePlan, PlannedTime plannedTime)
    {
        var carePlanInfoItems = new ArrayList<CarePlanInfo>(carePlan.getCarePlanInfoItemsOfVerifiedDiagnosis(verifiedDiagnosisId));

        // Sorted by CarePlanInfo's natural order so the targets always appear in the same
        // sequence.
        Collections.sort(carePlanInfoItems);

        var addHeader = true;
        for (var carePlanInfoItem : carePlanInfoItems)
        {
            if (carePlanInfoItem.getType() != CarePlanInfo.CarePlanInfoType.Target
                    || !carePlanInfoIsValidForPlannedTime(carePlanInfoItem, plannedTime)
                    || carePlan.getCarePlanTaskCarePlanInfoLink(carePlanTaskId, carePlanInfoItem.getCarePlanInfoId()) == null)
            {
                continue;
            }

            if (addHeader)
            {
                taskItemBuilder.appendDetail(new SubHeaderItem(_resourceProvider.getString(R.string.LabelCarePlanInformation) + ":"));
                addHeader = false;
            }

            if(_configurationProvider.isIbbClarificationSummaryActive()) {
                taskItemBuilder.appendDetail(new VerifiedDiagnosisTypeIconItem(carePlan.getTypesOfLinkedVerifiedDiagnoses(new CarePlanInfoId(carePlanInfoItem.getCarePlanInfoId()))));
            }

            // The " - " separator is added only when both the name and the description are
            // non-blank. The description then shows as the subtitle after it.
            StringBuilder title = new StringBuilder(carePlanInfoItem.getName());
            if (!StringT.isNullOrWhiteSpace(carePlanInfoItem.getName()) && !StringT.isNullOrWhiteSpace(carePlanInfoItem.getDescription()))
            {
                title.append(" - ");
            }

            taskItemBuilder.appendDetail(
                    new StandardItem.Builder()
                            .withTitle(title.toString())
                            .withSubTitle(carePlanInfoItem.getDescription())
                            .build()
            );
        }
    }

    /**
     * A null info item is invalid. Otherwise the planned start must lie within its validity range.
     */
    private static boolean carePlanInfoIsValidForPlannedTime(CarePlanInfo carePlanInfo, PlannedTime plannedTime)
    {
        return carePlanInfo != null
                && DateHelper.isBetween(plannedTime.getStartDateTime(), carePlanInfo.getValidFrom(), carePlanInfo.getValidThru());
    }

}
