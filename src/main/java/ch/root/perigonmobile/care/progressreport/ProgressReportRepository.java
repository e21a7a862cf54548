/*
 * Builds the choice lists used while editing a progress report for one customer: groups, care plan
 * tasks and verified diagnoses, read from the ProgressReportData and CarePlanData singletons. Each
 * list is narrowed by the other selections: a diagnosis limits the tasks, and a task and group
 * type limit the diagnoses. If a must-have id is given, that entry is appended when filtering left
 * it out, so it stays selectable. A must-have task or diagnosis is taken from local data, then
 * from the base report, then from a placeholder. Static helpers also find, add and update reports
 * through ProgressReportData.
 */
package ch.root.perigonmobile.care.progressreport;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.entity.ProgressReportGroup;
import ch.root.perigonmobile.data.enumeration.ProgressReportGroupType;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.data.type.CarePlanTaskId;
import ch.root.perigonmobile.data.type.ClientId;
import ch.root.perigonmobile.data.type.ProgressReportGroupId;
import ch.root.perigonmobile.data.type.ProgressReportId;
import ch.root.perigonmobile.data.type.VerifiedDiagnosisId;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.collector.MergeFunction;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class ProgressReportRepository {

    private final ClientId _customerId;
    /**
     * Info types left out when following care plan links between tasks and diagnoses; used by both
     * link lookups below.
     */
    private final List<CarePlanInfo.CarePlanInfoType> _excludedInfoTypes;

    ProgressReportRepository(ClientId customerId) {
        _customerId = customerId;
        _excludedInfoTypes = Arrays.asList(CarePlanInfo.CarePlanInfoType.Final, CarePlanInfo.CarePlanInfoType.ProblemComment);
    }

    /**
     * Only active groups are offered, and with the system-only flag only care system or care plan
     * system groups remain.
     */
    Map<UUID, String> getAvailableProgressReportGroups(boolean onlySystemProgressReportGroups, ProgressReportId baseProgressReportId, ProgressReportGroupId mustHaveProgressReportGroupId) {
        Stream<ProgressReportGroup> progressReportGroups = ProgressReportData.getInstance().getProgressReportGroups().stream().filter(ProgressReportGroup::isActive);

        if (onlySystemProgressReportGroups) {
            progressReportGroups = progressReportGroups.filter(pg -> pg.isCareSystemGroup() || pg.isCarePlanSystemType());
        }

        // Bind each group id to its display text, keeping the first entry for duplicate ids
        Map<UUID, String> groups = progressReportGroups.collect(
                Collectors.toMap(
                        ProgressReportGroup::getGroupId,
                        ProgressReportGroup::getDisplayText,
                        MergeFunction.keepExisting()));

        // The must-have group is added only when a base report is also given, because the name
        // fallback in getGroupName reads that report.
        if (mustHaveProgressReportGroupId != null && baseProgressReportId != null) {
            addMustHaveGroup(baseProgressReportId, mustHaveProgressReportGroupId, groups);
        }

        return groups;
    }

    /**
     * Does nothing when the group is already listed, so the display text from the group data wins.
     */
    private static void addMustHaveGroup(ProgressReportId baseProgressReportId, ProgressReportGroupId mustHaveProgressReportGroupId, Map<UUID, String> groups) {
        UUID progressReportGroupId = mustHaveProgressReportGroupId.asUuid();
        if (!groups.containsKey(progressReportGroupId)) {
            String progressReportGroupName = getGroupName(progressReportGroupId, baseProgressReportId.asUuid());
            groups.put(progressReportGroupId, progressReportGroupName);
        }
    }

    /**
     * Name lookup order: the locally known group name, then the base report's group display text,
     * then a short form of the id.
     */
    private static String getGroupName(UUID groupIdOfExistingReport, UUID progressReportId) {
        String groupName = ProgressReportData.getInstance().getGroupNameByGroupId(groupIdOfExistingReport);
        if (StringT.isNullOrEmpty(groupName)) {
            // Group id is not known locally, get group name from existing report
            ch.root.perigonmobile.data.entity.ProgressReport progressReport = ProgressReportData.getInstance().getProgressReport(progressReportId);
            if (progressReport != null && progressReport.getGroup() != null) {
                groupName = progressReport.getGroup().getDisplayText();
            } else {
                // A UUID string always has 36 characters, so this takes its first hex block as the
                // label.
                groupName = groupIdOfExistingReport.toString().substring(0, 8);
            }
        }
        return groupName;
    }

    /**
     * Starts from the customer's currently valid tasks; a diagnosis narrows them to tasks linked
     * to it directly or indirectly, and without a care plan no narrowing happens.
     */
    List<CarePlanTask> getAvailableCarePlanTasks(ProgressReportId progressReportId, VerifiedDiagnosisId verifiedDiagnosisId, CarePlanTaskId mustHaveCarePlanTaskId) {
        Stream<ch.root.perigonmobile.data.entity.CarePlanTask> carePlanTasks = CarePlanData.getInstance().getCurrentlyValidCarePlanTasks(_customerId.asUuid()).stream();

        if (verifiedDiagnosisId != null) {
            CarePlan carePlan = CarePlanData.getInstance().getCarePlan(_customerId.asUuid());
            if (carePlan != null) {
                Set<UUID> potentiallyLinkedCarePlanTaskIds = carePlan.getDirectlyOrIndirectlyLinkedCarePlanTaskIds(verifiedDiagnosisId.asUuid(), _excludedInfoTypes);
                carePlanTasks = carePlanTasks.filter(carePlanTask -> potentiallyLinkedCarePlanTaskIds.contains(carePlanTask.getCarePlanTaskId()));
            }
        }

        List<ch.root.perigonmobile.care.progressreport.CarePlanTask> tasks = carePlanTasks.map(ch.root.perigonmobile.care.progressreport.CarePlanTask::new).collect(Collectors.toList());

        // The contains check relies on the equals of CarePlanTask, so an entry already in the list
        // is not added twice.
        if (mustHaveCarePlanTaskId != null) {
            ch.root.perigonmobile.care.progressreport.CarePlanTask mustHaveCarePlanTask = getCarePlanTask(mustHaveCarePlanTaskId, progressReportId);
            if (!tasks.contains(mustHaveCarePlanTask)) {
                tasks.add(mustHaveCarePlanTask);
            }
        }

        return tasks;
    }

    /**
     * The base report's task is used only when its id matches, so a report linked to another task
     * never supplies the wrong one.
     */
    private static ch.root.perigonmobile.care.progressreport.CarePlanTask getCarePlanTask(CarePlanTaskId carePlanTaskId, ProgressReportId baseProgressReportId) {
        ch.root.perigonmobile.care.progressreport.CarePlanTask task;
        ch.root.perigonmobile.data.entity.CarePlanTask mustHaveCarePlanTask = CarePlanData.getInstance().getCarePlanTask(carePlanTaskId.asUuid());
        if (mustHaveCarePlanTask != null) {
            task = new ch.root.perigonmobile.care.progressreport.CarePlanTask(mustHaveCarePlanTask);
        } else if (baseProgressReportId != null) {
            // Care plan task is not known locally, take it from the existing progress report
            ch.root.perigonmobile.data.entity.ProgressReport existingProgressReport = ProgressReportData.getInstance().getProgressReport(baseProgressReportId.asUuid());
            if (existingProgressReport != null && existingProgressReport.getCarePlanTask() != null && existingProgressReport.getCarePlanTask().getCarePlanTaskId().equals(carePlanTaskId.asUuid())) {
                task = new ch.root.perigonmobile.care.progressreport.CarePlanTask(existingProgressReport.getCarePlanTask());
            } else {
                // No source knows the task, use a placeholder
                task = ch.root.perigonmobile.care.progressreport.CarePlanTask.createUnknownCarePlanTask(carePlanTaskId);
            }
        } else {
            task = ch.root.perigonmobile.care.progressreport.CarePlanTask.createUnknownCarePlanTask(carePlanTaskId);
        }
        return task;
    }

    /**
     * Returns false when the task is not in the local care plan data.
     */
    public static boolean isCarePlanTaskWound(CarePlanTaskId carePlanTaskId) {
        ch.root.perigonmobile.data.entity.CarePlanTask carePlanTask = CarePlanData.getInstance().getCarePlanTask(carePlanTaskId.asUuid());
        return carePlanTask != null && CarePlanData.isWoundTask(carePlanTask);
    }

    /**
     * Starts from diagnoses valid now or later for the customer.
     */
    List<VerifiedDiagnosis> getAvailableVerifiedDiagnoses(ProgressReportId progressReportId, ProgressReportGroupType progressReportGroupType, CarePlanTaskId carePlanTaskId, VerifiedDiagnosisId mustHaveVerifiedDiagnosisId) {
        Stream<ch.root.perigonmobile.data.entity.VerifiedDiagnosis> verifiedDiagnoses = CarePlanData.getInstance().getCurrentlyOrFutureValidVerifiedDiagnoses(_customerId.asUuid()).stream();

        if (progressReportGroupType != null) {
            // Keeps diagnoses whose mapped type equals the requested one: WOUND_DOCUMENTATION
            // keeps only WOUND diagnoses, and TEXT_ONLY keeps only diagnoses with a null type.
            verifiedDiagnoses = verifiedDiagnoses.filter(vd -> progressReportGroupType.equals(ProgressReportMapper.mapProgressReportGroupType(vd.getType())));
        }

        if (!PerigonMobileApplication.getConfiguration().isIbbClarificationSummaryActive()) {
            // Assistance diagnoses are offered only while the clarification summary setting is
            // active.
            verifiedDiagnoses = verifiedDiagnoses.filter(verifiedDiagnosis -> VerifiedDiagnosisType.ASSISTANCE != verifiedDiagnosis.getType());
        }

        // A task narrows the diagnoses to those linked to it; without a care plan the filter is
        // skipped.
        if (carePlanTaskId != null) {
            CarePlan carePlan = CarePlanData.getInstance().getCarePlan(_customerId.asUuid());
            if (carePlan != null) {
                Set<UUID> potentiallyLinkedVerifiedDiagnosisIds = carePlan.getDirectlyOrIndirectlyLinkedVerifiedDiagnosisIds(carePlanTaskId, _excludedInfoTypes);
                verifiedDiagnoses = verifiedDiagnoses.filter(vd -> potentiallyLinkedVerifiedDiagnosisIds.contains(vd.getVerifiedDiagnosisId()));
            }
        }

        List<ch.root.perigonmobile.care.progressreport.VerifiedDiagnosis> diagnoses = verifiedDiagnoses.map(ch.root.perigonmobile.care.progressreport.VerifiedDiagnosis::new).collect(Collectors.toList());

        // The must-have diagnosis is appended even when the group type or the configuration filter
        // removed it.
        if (mustHaveVerifiedDiagnosisId != null) {
            ch.root.perigonmobile.care.progressreport.VerifiedDiagnosis mustHaveVerifiedDiagnosis = getVerifiedDiagnosis(mustHaveVerifiedDiagnosisId, progressReportId);
            if (!diagnoses.contains(mustHaveVerifiedDiagnosis)) {
                diagnoses.add(mustHaveVerifiedDiagnosis);
            }
        }

        return diagnoses;
    }

    /**
     * Same fallback order as getCarePlanTask: local data, then the matching diagnosis of the base
     * report, then a placeholder.
     */
    private static ch.root.perigonmobile.care.progressreport.VerifiedDiagnosis getVerifiedDiagnosis(VerifiedDiagnosisId verifiedDiagnosisId, ProgressReportId baseProgressReportId) {
        ch.root.perigonmobile.care.progressreport.VerifiedDiagnosis verifiedDiagnosis;
        ch.root.perigonmobile.data.entity.VerifiedDiagnosis mustHaveVerifiedDiagnosis = CarePlanData.getInstance().getVerifiedDiagnosis(verifiedDiagnosisId.asUuid());
        if (mustHaveVerifiedDiagnosis != null) {
            verifiedDiagnosis = new ch.root.perigonmobile.care.progressreport.VerifiedDiagnosis(mustHaveVerifiedDiagnosis);
        } else if (baseProgressReportId != null) {
            // Verified diagnosis is not known locally, take it from the existing progress report
            ch.root.perigonmobile.data.entity.ProgressReport existingProgressReport = ProgressReportData.getInstance().getProgressReport(baseProgressReportId.asUuid());
            if (existingProgressReport != null && existingProgressReport.getVerifiedDiagnosis() != null && existingProgressReport.getVerifiedDiagnosis().getVerifiedDiagnosisId().equals(verifiedDiagnosisId.asUuid())) {
                verifiedDiagnosis = new ch.root.perigonmobile.care.progressreport.VerifiedDiagnosis(existingProgressReport.getVerifiedDiagnosis());
            } else {
                // No source knows the diagnosis, use a placeholder
                verifiedDiagnosis = ch.root.perigonmobile.care.progressreport.VerifiedDiagnosis.createUnknownVerifiedDiagnosis(verifiedDiagnosisId);
            }
        } else {
            verifiedDiagnosis = ch.root.perigonmobile.care.progressreport.VerifiedDiagnosis.createUnknownVerifiedDiagnosis(verifiedDiagnosisId);
        }
        return verifiedDiagnosis;
    }

    /**
     * Wraps the stored entity into a State and then into the editable report; returns null when no
     * entity is found.
     */
    static ch.root.perigonmobile.care.progressreport.ProgressReport findProgressReport(ProgressReportId baseProgressReportId) {
        UUID progressReportId = ObjectUtils.tryGet(baseProgressReportId, id -> id.asUuid());
        ch.root.perigonmobile.data.entity.ProgressReport progressReportEntity = ProgressReportData.getInstance().getProgressReport(progressReportId);

        if (progressReportEntity != null) {
            ch.root.perigonmobile.care.progressreport.ProgressReport.State progressReportState = new ch.root.perigonmobile.care.progressreport.ProgressReport.State(progressReportEntity);
            return new ch.root.perigonmobile.care.progressreport.ProgressReport(progressReportState);
        }
        return null;
    }

    /**
     * Exceptions from the data layer propagate to the caller unchanged, as they do in
     * updateProgressReport.
     */
    static void addProgressReport(ProgressReport progressReport) throws Exception {
        ProgressReportData.getInstance().createProgressReport(progressReport);
    }

    static void updateProgressReport(ProgressReport progressReport) throws Exception {
        ProgressReportData.getInstance().updateProgressReport(progressReport);
    }
}
