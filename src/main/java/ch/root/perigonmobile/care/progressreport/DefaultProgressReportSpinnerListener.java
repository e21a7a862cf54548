/*
 * Responds to spinner selection changes in ProgressReportEditFragment by having the fragment
 * refresh its dependent lists. A group change refreshes both the diagnoses and the care plan
 * tasks; for a UUID enumeration spinner it then also toggles views and resets the spinner items
 * for the new group. A diagnosis change refreshes only the tasks, and a task change refreshes only
 * the diagnoses.
 */
package ch.root.perigonmobile.care.progressreport;

import ch.root.perigonmobile.data.type.ProgressReportGroupId;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.EditUUIDEnumeration;

class DefaultProgressReportSpinnerListener implements IProgressReportSpinnerSelectionChangedListener {

    // region IProgressReportSpinnerSelectionChangedListener implementation

    @Override
    public void onProgressReportGroupSelectionChanged(EditBase selectedSpinner,
                                                      Object selectedItem,
                                                      ProgressReportEditFragment fragment) {
        // Update the spinners values according to the selected progress report group
        fragment.refreshVerifiedDiagnoses();
        fragment.refreshCarePlanTasks();
        // Only an EditUUIDEnumeration supplies a selected UUID; any other spinner type stops after
        // the two refreshes.
        if (selectedSpinner instanceof EditUUIDEnumeration) {
            final EditUUIDEnumeration editSpinner = (EditUUIDEnumeration) selectedSpinner;
            // The selected UUID is converted into a group id, which is used by both calls below.
            final ProgressReportGroupId groupId = ObjectUtils.tryGet(editSpinner.getValueOfSelectedItem(),
                    ProgressReportGroupId::fromUuid);
            fragment.toggleVisibilityDependingOnGroup(groupId);
            // Reset the spinner items for the selected group
            fragment.resetSpinnerItems(groupId);
        }
    }

    @Override
    public void onVerifiedDiagnosisSelectionChanged(EditBase verifiedDiagnosisSpinner,
                                                    Object selectedItem,
                                                    ProgressReportEditFragment fragment) {
        fragment.refreshCarePlanTasks();
    }

    @Override
    public void onCarePlanTaskSelectionChanged(EditBase carePlanTaskSpinner,
                                               Object selectedItem,
                                               ProgressReportEditFragment fragment) {
        fragment.refreshVerifiedDiagnoses();
    }

    // endregion IProgressReportSpinnerSelectionChangedListener implementation
}
