package ch.root.perigonmobile.care.progressreport;

import ch.root.perigonmobile.widget.form.EditBase;

/**
 * Callbacks for the three select boxes of a ProgressReportEditFragment. Implementations choose
 * which dependent lists to refresh when a selection changes.
 */
interface IProgressReportSpinnerSelectionChangedListener {

    /**
     * Called to notify that the selection of the select box referred by the
     * {@code progressReportGroupSpinner} changed.
     *
     * @param progressReportGroupSpinner the spinner the selection was changed on.
     * @param selectedItem               the value that the select box finally selects.
     * @param fragment                   the fragment having the select boxes contained
     */
    void onProgressReportGroupSelectionChanged(EditBase progressReportGroupSpinner,
                                               Object selectedItem,
                                               ProgressReportEditFragment fragment);

    /**
     * Called to notify that the selection of the select box referred by the
     * {@code carePlanTaskSpinner} changed.
     *
     * @param carePlanTaskSpinner
     *         the spinner the selection was changed on
     * @param selectedItem
     *         the value that the select box finally selects
     * @param fragment
     *         the fragment having the select boxes contained
     */
    void onCarePlanTaskSelectionChanged(EditBase carePlanTaskSpinner,
                                        Object selectedItem,
                                        ProgressReportEditFragment fragment);

    /**
     * Called to notify that the selection of the select box referred by the
     * {@code verifiedDiagnosisSpinner} changed.
     *
     * @param verifiedDiagnosisSpinner the spinner the selection was changed on.
     * @param selectedItem             the value that the select box finally selects.
     * @param fragment                 the fragment having the select boxes contained
     */
    void onVerifiedDiagnosisSelectionChanged(EditBase verifiedDiagnosisSpinner,
                                             Object selectedItem,
                                             ProgressReportEditFragment fragment);
}
