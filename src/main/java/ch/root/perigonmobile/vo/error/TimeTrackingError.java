/*
 * Fixed set of time-tracking errors, each pairing an action string resource with a message string
 * resource for display through the Error contract. Values are set once per constant and never
 * change, and no constant carries detail text.
 */
package ch.root.perigonmobile.vo.error;

import ch.root.perigonmobile.R;

public enum TimeTrackingError implements Error {
    ItemsWithZeroQuantity(R.string.time_tracking_stop_tracking, R.string.time_tracking_at_least_one_zero_quantity),
    ReportNotCreated(R.string.time_tracking_start_tracking, R.string.time_tracking_error_while_creating_report),
    SuggestionIncomplete(R.string.time_tracking_start_tracking, R.string.time_tracking_incomplete_suggestion),
    AssessmentsMissing(R.string.time_tracking_stop_tracking, R.string.time_tracking_assessments_missing),
    StatusNotSet(R.string.time_tracking_stop_tracking, R.string.time_tracking_status_not_set),
    StartDateNotUpdated(R.string.time_tracking_update_start_date, R.string.time_tracking_can_not_update_start_date),
    StartDateCanNotSetToFuture(R.string.time_tracking_update_start_date, R.string.time_tracking_can_not_set_to_future),
    ReportNotSaved(R.string.time_tracking_stop_tracking, R.string.time_tracking_unknown_error_while_save_report),
    ReportNotCancelled(R.string.time_tracking_stop_tracking, R.string.time_tracking_unknown_error_while_cancel_report),
    ReportLinkedWithAssessment(R.string.time_tracking_stop_tracking, R.string.time_tracking_report_linked_with_assessments),
    MissingAssignmentData(R.string.time_tracking_assignment_data_missing_title, R.string.time_tracking_assignment_data_missing)
    ;

    private final int _messageResId;

    private final int _actionResId;

    /**
     * Arguments come action first, then message, so each constant above lists its action id before
     * its message id; swapping them would show the action text as the message.
     */
    TimeTrackingError(int actionResId, int messageResId) {
        _actionResId = actionResId;
        _messageResId = messageResId;
    }

    @Override
    public int getActionResId() {
        return _actionResId;
    }

    @Override
    public int getMessageResId() {
        return _messageResId;
    }

    /**
     * Always null, because the constants hold no per-occurrence detail; callers must accept a null
     * detail.
     */
    @Override
    public String getDetail() {
        return null;
    }
}
