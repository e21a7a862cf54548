/*
 * Receives the outcome of a task status change: success with the new status, an error with a
 * message, or a request to capture a progress report first.
 */
package ch.root.perigonmobile.cerebral.task;

import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.progressreport.ProgressReportInputRequest;
import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskId;

interface SetTaskExecutionStatusCallback {

    void onSuccess(AssignmentTaskId assignmentTaskId, CarePlanTaskExecutionStatus status);

    void onError(AssignmentTaskId assignmentTaskId, String message);

    void onProgressReportRequired(ProgressReportInputRequest progressReportInputRequest);

}
