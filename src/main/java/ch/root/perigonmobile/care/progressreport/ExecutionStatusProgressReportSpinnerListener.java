package ch.root.perigonmobile.care.progressreport;

import ch.root.perigonmobile.widget.form.EditBase;

/**
 * Spinner listener that only refreshes the verified diagnoses when the progress report group
 * changes and ignores changes of the other spinners.
 */
class ExecutionStatusProgressReportSpinnerListener implements IProgressReportSpinnerSelectionChangedListener {

    // region IProgressReportSpinnerSelectionChangedListener implementation

    @Override
    public void onProgressReportGroupSelectionChanged(EditBase selectedSpinner,
                                                      Object selectedItem,
                                                      ProgressReportEditFragment fragment) {
        // Update the verified diagnoses according to the selected progress report group
        fragment.refreshVerifiedDiagnoses();
    }

    /**
     * Unlike the default listener, selecting a task or diagnosis leaves the other spinner's items
     * as they are.
     */
    @Override
    public void onCarePlanTaskSelectionChanged(EditBase carePlanTaskSpinner,
                                               Object selectedItem,
                                               ProgressReportEditFragment fragment) {
        // Nothing to do
    }

    @Override
    public void onVerifiedDiagnosisSelectionChanged(EditBase verifiedDiagnosisSpinner,
                                                    Object selectedItem,
                                                    ProgressReportEditFragment fragment) {
        // Nothing to do
    }

    // endregion IProgressReportSpinnerSelectionChangedListener implementation
}
