/*
 * Turns a list of AssignmentTaskInfo into Task objects by joining each entry with data from shared
 * singletons. These are CarePlanData for the care plan task and care plan, CareServiceData for the
 * care service, and the application for the current service user. createTasks walks the list, and
 * tryCreateTask builds each Task from three helper lookups. An entry whose care plan task is not
 * found is dropped. Other missing lookups are logged as warnings and replaced by a fallback value
 * rather than an exception.
 */
package ch.root.perigonmobile.cerebral.task.domainentity;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.care.careservice.CareServiceData;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CareService;
import ch.root.perigonmobile.data.entity.Requirement;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.data.type.CarePlanTaskId;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public final class TaskCreator {

    private static final String LOG_TAG = "TaskCreator";

    private final List<AssignmentTaskInfo> _assignmentTaskInformation;
    /**
     * Keys combine an assignment ID and a care plan task ID. A null map means the statuses were
     * not loaded, which is handled differently from an empty map.
     */
    private final Map<AssignmentTaskId, CarePlanTaskExecutionStatus> _assignmentTaskStatusMap;
    private final ResourceProvider _resourceProvider;

    public TaskCreator(List<AssignmentTaskInfo> assignmentTaskInformation,
                       Map<AssignmentTaskId, CarePlanTaskExecutionStatus> assignmentTaskStatusMap,
                       ResourceProvider resourceProvider) {
        // Copying keeps later caller changes from altering the tasks built. A null list stays null
        // and is treated as empty in createTasks.
        _assignmentTaskInformation = assignmentTaskInformation == null ? null : new ArrayList<>(assignmentTaskInformation);
        _assignmentTaskStatusMap = assignmentTaskStatusMap;
        _resourceProvider = resourceProvider;
    }

    public List<Task> createTasks() {
        // Null results from tryCreateTask are filtered out. For example, three infos of which one
        // has no loaded care plan task yield two tasks.
        return Aggregate
                .of(ObjectUtils.ifNull(_assignmentTaskInformation, Collections.emptyList()))
                .map(this::tryCreateTask).where(Objects::nonNull)
                .toList();
    }

    private Task tryCreateTask(AssignmentTaskInfo assignmentTask) {
        Task result;
        // This lookup must succeed first, because the care plan task supplies the client ID and
        // care service ID that the remaining lookups need.
        CarePlanTask carePlanTask = CarePlanData.getInstance().getCarePlanTask(assignmentTask.getCarePlanTaskId());

        if (carePlanTask == null) {
            LogT.w(LOG_TAG, String.format("Care plan task with ID '%s' not found. Okay if the task is not valid anymore (mobile only gets valid care plan items), but could also indicate data missing/not loaded.", assignmentTask.getCarePlanTaskId()));
            result = null;
        } else {
            CarePlanTaskExecutionStatus executionStatus = getCarePlanTaskExecutionStatus(carePlanTask.getClientId(), assignmentTask.getCarePlanTaskId(), assignmentTask.getAssignmentId());
            // The task's own ID is wrapped in CarePlanTaskId because the care plan's diagnosis
            // lookup is keyed by that type.
            Set<VerifiedDiagnosisType> typesOfAssociatedVerifiedDiagnoses = getTypesOfLinkedVerifiedDiagnoses(carePlanTask.getClientId(), new CarePlanTaskId(carePlanTask.getCarePlanTaskId()));
            AssignmentInfo assignmentInfo = AssignmentInfo.create(assignmentTask);
            Set<String> unmetRequirements = getUnmetRequirements(carePlanTask.getCareServiceId());

            result = new Task(
                    assignmentInfo,
                    carePlanTask,
                    executionStatus,
                    typesOfAssociatedVerifiedDiagnoses,
                    unmetRequirements);
        }

        return result;
    }

    /**
     * Returns the names of the care service's requirements whose IDs are not among the current
     * service user's met requirement IDs. If either the care service or the service user cannot be
     * found, the result is a single localized loading-failed entry, so the user still sees that
     * the check failed. An empty result means every requirement is met or the service has none.
     */
    private Set<String> getUnmetRequirements(UUID careServiceId) {
        Set<String> unmetRequirementNames = new HashSet<>();

        CareService careService = CareServiceData.getInstance().getCareService(careServiceId);
        Set<Requirement> requiredRequirements = new HashSet<>();
        Set<UUID> fulfilledRequirementIds = new HashSet<>();
        // Built up front with a random ID so that its ID is not among the fulfilled IDs, which
        // makes its name land in the result whenever it is used.
        Requirement loadingFailedRequirement = new Requirement(UUID.randomUUID(), _resourceProvider.getString(R.string.cerebral_task_loading_requirements_failed));

        if (careService == null) {
            LogT.w(LOG_TAG, String.format("Care service with ID '%s' not found. Cannot check whether current user meets all requirements.", careServiceId));
            // Failsafe: Add dummy error message to requirements to indicate to the user that something went wrong.
            requiredRequirements.add(loadingFailedRequirement);
        } else {
            requiredRequirements.addAll(careService.getRequirements());

            ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();

            if (serviceUser == null) {
                LogT.w(LOG_TAG, "Service user of current user not found. Cannot check whether current user meets all requirements.");
                // Failsafe: Add dummy error message to requirements to indicate to the user that something went wrong.
                requiredRequirements.clear();
                requiredRequirements.add(loadingFailedRequirement);
            } else {
                fulfilledRequirementIds.addAll(serviceUser.getMetRequirementIds());
            }
        }

        // Example: requirements A, B and C with the user meeting A and C gives {B}. Names are
        // collected in a set, so two unmet requirements with the same name appear once.
        for (Requirement requirement : requiredRequirements) {
            if (!fulfilledRequirementIds.contains(requirement.getRequirementId())) {
                unmetRequirementNames.add(requirement.getName());
            }
        }

        return unmetRequirementNames;
    }

    /**
     * With a status map, returns the entry for this assignment and task, or PENDING if there is
     * none. Without a map, returns EXECUTED.
     */
    private CarePlanTaskExecutionStatus getCarePlanTaskExecutionStatus(UUID clientId, UUID carePlanTaskId, UUID assignmentId) {
        CarePlanTaskExecutionStatus result;
        if (_assignmentTaskStatusMap == null) {
            // Without a status map the progress report was not loaded; treat the task as already executed to be safe.
            LogT.w(LOG_TAG, String.format(
                    "Could not determine execution status for assignment: %s and care plan task: %s because the progress report for client: %s was not loaded." +
                            " For safety reasons, the care plan task will be considered as  already executed.",
                    assignmentId, carePlanTaskId, clientId));
            result = CarePlanTaskExecutionStatus.EXECUTED;
        } else {
            // The key is built as assignment ID then task ID, matching AssignmentTaskId's
            // constructor order. With the order reversed, no entry would be found and every task
            // would be reported as PENDING.
            result = ObjectUtils.ifNull(_assignmentTaskStatusMap.get(new AssignmentTaskId(assignmentId, carePlanTaskId)), CarePlanTaskExecutionStatus.PENDING);
        }
        return result;
    }

    /**
     * Returns a fresh EnumSet on every call. It is empty when the client's care plan is not found,
     * so a missing plan looks the same as a plan with no linked diagnoses.
     */
    private static Set<VerifiedDiagnosisType> getTypesOfLinkedVerifiedDiagnoses(UUID clientId, CarePlanTaskId taskId) {
        Set<VerifiedDiagnosisType> typesOfLinkedVerifiedDiagnoses = EnumSet.noneOf(VerifiedDiagnosisType.class);

        CarePlan carePlan = CarePlanData.getInstance().getCarePlan(clientId);
        if (carePlan == null) {
            LogT.w(LOG_TAG, String.format("Could not find care plan for '%s'. Can get types of linked verified diagnoses", taskId.value));
        } else {
            typesOfLinkedVerifiedDiagnoses.addAll(carePlan.getTypesOfLinkedVerifiedDiagnoses(taskId));
        }
        return typesOfLinkedVerifiedDiagnoses;
    }
}
