package ch.root.perigonmobile.care.progressreport;

import ch.root.perigonmobile.data.entity.ProgressReportGroup;
import ch.root.perigonmobile.data.enumeration.ProgressReportGroupType;
import ch.root.perigonmobile.data.type.CarePlanTaskId;
import ch.root.perigonmobile.data.type.ClientId;
import ch.root.perigonmobile.data.type.ProgressReportGroupId;
import ch.root.perigonmobile.data.type.ProgressReportId;
import ch.root.perigonmobile.data.type.VerifiedDiagnosisId;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.collector.MergeFunction;
import ch.root.perigonmobile.widget.form.EditUUIDEnumeration;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Handles refreshing spinners with updated data for progress reports.
 */
class ProgressReportSpinnerRefresher {
    /**
     * Each instance serves a single client, fixed at construction.
     */
    private final ProgressReportRepository _repository;

    /**
     * Creates a new instance of the {@link ProgressReportSpinnerRefresher} class.
     *
     * @param clientId The ID of the client for which to create a spinner refresher.
     */
    ProgressReportSpinnerRefresher(ClientId clientId) {
        _repository = new ProgressReportRepository(clientId);
    }

    /**
     * Rebuilds the spinner as one empty entry followed by the items in map iteration order, then
     * restores the previous selection. A null spinner is ignored.
     */
    private static void refreshSpinnerItems(EditUUIDEnumeration spinner, Map<UUID, String> items) {
        if (spinner == null) {
            return;
        }

        // Read before clear(), which would otherwise discard the current selection.
        var selectedItemId = spinner.getValueOfSelectedItem();
        spinner.clear();
        // The empty entry stays first so that "nothing selected" remains a choice after every
        // refresh.
        spinner.addEmptyItem();
        for (var availableCarePlanTask : items.entrySet()) {
            spinner.addItem(availableCarePlanTask.getKey(), availableCarePlanTask.getValue());
        }

        // The notification is suppressed only when the selection is null or its ID is still
        // offered, so the visible choice does not change. If the previous ID has disappeared, the
        // following setValue may notify listeners.
        if (selectedItemId == null || items.containsKey(selectedItemId)) {
            spinner.preventNextValueChangedNotification();
        }
        spinner.setValue(selectedItemId);
    }

    /**
     * Obtains available verified diagnoses and updates the specified <paramref name="spinner"/> accordingly.
     *
     * @param spinner                   The UI-element, which needs to be updated.
     * @param progressReportId          Unique identifier of the actual {@link ProgressReport}.
     * @param progressReportGroupId     Unique identifier of an existing {@link ProgressReportGroup}.
     * @param carePlanTaskId            Unique identifier of an existing {@link CarePlanTask}.
     * @param mustHaveVerifiedDiagnosis Identifier of that {@link VerifiedDiagnosis} that must be available for selection.
     */
    void refreshVerifiedDiagnoses(EditUUIDEnumeration spinner, ProgressReportId progressReportId, ProgressReportGroupId progressReportGroupId,
                                  CarePlanTaskId carePlanTaskId, VerifiedDiagnosisId mustHaveVerifiedDiagnosis) {

        var progressReportGroupType = getProgressReportGroupType(progressReportGroupId);
        var availableVerifiedDiagnoses = _repository.getAvailableVerifiedDiagnoses(progressReportId, progressReportGroupType, carePlanTaskId,
                mustHaveVerifiedDiagnosis);

        // Sorting before collecting into a LinkedHashMap keeps the spinner in alphabetical order,
        // which a plain toMap would lose. Duplicate IDs are resolved by
        // MergeFunction.keepExisting.
        var items = availableVerifiedDiagnoses.stream()
                .sorted(Comparator.comparing(VerifiedDiagnosis::getName))
                .collect(Collectors.toMap(
                        d -> d.getVerifiedDiagnosisId().asUuid(),
                        VerifiedDiagnosis::getName,
                        MergeFunction.keepExisting(),
                        LinkedHashMap::new)
                );
        refreshSpinnerItems(spinner, items);
    }

    /**
     * A null group ID yields a null type, which is passed to the repository as is.
     */
    private static ProgressReportGroupType getProgressReportGroupType(ProgressReportGroupId progressReportGroupId) {
        if (progressReportGroupId == null) {
            return null;
        }

        var progressReportGroup = ProgressReportData.getInstance().findProgressReportGroup(progressReportGroupId.asUuid());
        return ObjectUtils.tryGet(progressReportGroup, ProgressReportGroup::getType);
    }

    /**
     * Obtains available care plan tasks and updates the specified <paramref name="spinner"/> accordingly.
     *
     * @param spinner                The UI-element, which needs to be updated.
     * @param progressReportId       Unique identifier of the actual {@link ProgressReport}.
     * @param verifiedDiagnosisId    Unique identifier of an existing {@link VerifiedDiagnosis}.
     * @param mustHaveCarePlanTaskId Identifier of that {@link CarePlanTask} that must be available for selection.
     */
    void refreshCarePlanTasks(EditUUIDEnumeration spinner, ProgressReportId progressReportId,
                              VerifiedDiagnosisId verifiedDiagnosisId, CarePlanTaskId mustHaveCarePlanTaskId) {
        // mustHaveCarePlanTaskId is passed through so the current task can still be listed even
        // when it would otherwise not be available.
        var availableCarePlanTasks = _repository.getAvailableCarePlanTasks(progressReportId, verifiedDiagnosisId, mustHaveCarePlanTaskId);
        var items = availableCarePlanTasks.stream()
                .sorted(Comparator.comparing(CarePlanTask::getName))
                .collect(Collectors.toMap(c -> c.getCarePlanTaskId().asUuid(),
                        CarePlanTask::getName,
                        MergeFunction.keepExisting(),
                        LinkedHashMap::new));
        refreshSpinnerItems(spinner, items);
    }

    /**
     * Obtains available progress report groups and updates the specified <paramref name="spinner"/> accordingly.
     *
     * @param spinner                     The UI-element, which needs to be updated.
     * @param shouldExcludeNonSystem      A value indicating whether non-system {@link ProgressReportGroup}s shall be excluded.
     * @param progressReportId            Unique identifier of the actual {@link ProgressReport}.
     * @param mustHaveProgressReportGroup Identifier of that {@link ProgressReportGroup} that must be available for selection.
     */
    void refreshProgressReportGroups(EditUUIDEnumeration spinner, boolean shouldExcludeNonSystem,
                                     ProgressReportId progressReportId, ProgressReportGroupId mustHaveProgressReportGroup) {
        var availableProgressReportGroups = _repository.getAvailableProgressReportGroups(shouldExcludeNonSystem, progressReportId,
                mustHaveProgressReportGroup);
        // The keys come from a map and are therefore unique, so the merge function is not expected
        // to run. Sorting by display value and collecting into a LinkedHashMap keeps alphabetical
        // order.
        var items = availableProgressReportGroups.entrySet().stream()
                .sorted(Map.Entry.comparingByValue())
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        (k, v) -> k,
                        LinkedHashMap::new)
                );
        refreshSpinnerItems(spinner, items);
    }
}
