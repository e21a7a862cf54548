/*
 * Works out which items of a client's care plan end together when a verified diagnosis is
 * completed, sets their end date and returns them. completeVerifiedDiagnosis loads the care plan;
 * then a recursive walk follows links from the diagnosis to its infos and tasks and on to their
 * other diagnoses, collecting each item once in a shared list. If the walk meets a linked
 * diagnosis still valid after the completion date, the result shrinks to the requested diagnosis
 * alone. The fields hold per-call state, so calls on one instance must not overlap.
 */
package ch.root.perigonmobile.care.careplan;

import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

class VerifiedDiagnosisCompletionStrategy {
    private CarePlan _carePlan;
    /**
     * Set to true at the start of each walk and set to false as soon as a linked diagnosis
     * outlives the completion date.
     */
    private Boolean _completeLinkedItems;
    /**
     * Serves as both the result and the visited set of the walk; contains relies on the entity
     * types' equals.
     */
    private List<Object> _linkedItems = new ArrayList<>();

    /**
     * Returns true only for a new item, which is what stops the recursion from revisiting items
     * and looping on cyclic links.
     */
    private boolean addToLinkedItems(Object toBeAdded) {
        if (!_linkedItems.contains(toBeAdded)) {
            _linkedItems.add(toBeAdded);
            return true;
        }
        return false;
    }

    /**
     * Seeds the list with the diagnosis itself so that the walk never re-adds it, then reports
     * whether every linked diagnosis had ended.
     */
    private Boolean completeLinkedItems(UUID clientId, VerifiedDiagnosis toBeCompleted, Date completionDate) {
        _linkedItems.add(toBeCompleted);
        _completeLinkedItems = true;

        findLinkedItems(toBeCompleted, completionDate);

        return _completeLinkedItems;
    }

    /**
     * Infos and tasks are always taken in; a diagnosis is taken in and walked only when it has
     * ended by the completion date.
     */
    private void findLinkedItems(Object added, Date completionDate) {
        // VerifiedDiagnosis
        if (added instanceof VerifiedDiagnosis) {
            for (CarePlanInfo carePlanInfo : _carePlan.getCarePlanInfoItemsOfVerifiedDiagnosis(((VerifiedDiagnosis) added).getVerifiedDiagnosisId())) {
                if (addToLinkedItems(carePlanInfo)) {
                    findLinkedItems(carePlanInfo, completionDate);
                }
            }
            for (CarePlanTask carePlanTask : _carePlan.getCarePlanTasksOfVerifiedDiagnosis(((VerifiedDiagnosis) added).getVerifiedDiagnosisId())) {
                if (addToLinkedItems(carePlanTask)) {
                    findLinkedItems(carePlanTask, completionDate);
                }
            }
        }
        // CarePlanInfo
        if (added instanceof CarePlanInfo) {
            for (CarePlanTask carePlanTask : _carePlan.getCarePlanTasksOfCarePlanInfo(((CarePlanInfo) added).getCarePlanInfoId())) {
                if (addToLinkedItems(carePlanTask)) {
                    findLinkedItems(carePlanTask, completionDate);
                }
            }
            for (VerifiedDiagnosis verifiedDiagnosis : _carePlan.getVerifiedDiagnosesOfCarePlanInfo(((CarePlanInfo) added).getCarePlanInfoId())) {
                if (!_linkedItems.contains(verifiedDiagnosis)) {
                    // A diagnosis blocks completion when it has no end or ends after
                    // completionDate. For example, with completion on the 10th, an end on the 12th
                    // clears the flag, while an end on the 8th or the 10th adds it. The walk
                    // continues after the flag is cleared, but its result is then discarded.
                    if (verifiedDiagnosis.getValidThrough() == null || verifiedDiagnosis.getValidThrough().compareTo(completionDate) > 0) {
                        _completeLinkedItems = false;
                    } else {
                        if (addToLinkedItems(verifiedDiagnosis)) {
                            findLinkedItems(verifiedDiagnosis, completionDate);
                        }
                    }
                }
            }
        }
        // CarePlanTask
        if (added instanceof CarePlanTask) {
            for (CarePlanInfo carePlanInfo : _carePlan.getCarePlanInfoItemsOfCarePlanTask(((CarePlanTask) added).getCarePlanTaskId())) {
                if (addToLinkedItems(carePlanInfo)) {
                    findLinkedItems(carePlanInfo, completionDate);
                }
            }
            for (VerifiedDiagnosis verifiedDiagnosis : _carePlan.getVerifiedDiagnosesOfCarePlanTask(((CarePlanTask) added).getCarePlanTaskId())) {
                if (!_linkedItems.contains(verifiedDiagnosis)) {
                    if (verifiedDiagnosis.getValidThrough() == null || verifiedDiagnosis.getValidThrough().compareTo(completionDate) > 0) {
                        _completeLinkedItems = false;
                    } else {
                        if (addToLinkedItems(verifiedDiagnosis)) {
                            findLinkedItems(verifiedDiagnosis, completionDate);
                        }
                    }
                }
            }
        }
    }

    /**
     * A null completion date means now; the care plan for clientId is expected to exist.
     */
    List<Object> completeVerifiedDiagnosis(UUID clientId, UUID verifiedDiagnosisId, Date completionDate) {
        _carePlan = CarePlanData.getInstance().getCarePlan(clientId);
        _linkedItems.clear();
        Date effectiveCompletionDate = completionDate != null ? completionDate : new Date();

        if (!completeLinkedItems(clientId, _carePlan.getVerifiedDiagnosis(verifiedDiagnosisId),
                effectiveCompletionDate)) {
            // Some linked items are also linked to verified diagnoses that stay valid after the completion date.
            // Only this verified diagnosis is completed.

            // Remove all previously linked items and only add the current verified diagnosis to the list.
            _linkedItems.clear();
            _linkedItems.add(_carePlan.getVerifiedDiagnosis(verifiedDiagnosisId));
        }

        // setValidThru changes the returned objects in place; nothing is saved here.
        for (Object obj : _linkedItems) {
            if (obj instanceof VerifiedDiagnosis) {
                ((VerifiedDiagnosis) obj).setValidThru(effectiveCompletionDate);
            }
            // Final evaluations are returned unchanged. Other infos keep their start and get the
            // completion date as their end.
            if (obj instanceof CarePlanInfo && !((CarePlanInfo) obj).isFinalEvaluation()) {
                ((CarePlanInfo) obj).setValidThru(effectiveCompletionDate);
            }
            if (obj instanceof CarePlanTask) {
                ((CarePlanTask) obj).setValidThru(effectiveCompletionDate);
            }
        }

        // Returns the field itself, so the next call on this instance clears and refills the list
        // that the caller received.
        return _linkedItems;
    }
}
