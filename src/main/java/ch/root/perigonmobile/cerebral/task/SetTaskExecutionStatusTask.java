/*
 * Runnable that carries out one SetTaskExecutionStatusCommand against TaskRepository and reports
 * the result to an optional callback. When a reason is required, the status is not changed here.
 * Instead the callback receives a progress report input request, keyed by the existing assignment
 * task status id or a fresh random UUID. Otherwise the status is saved while blocking on the
 * repository future, success or a localized error is reported, and the planned-time status is
 * refreshed afterwards. setCallback must be called before run, because a null callback silences
 * every notification.
 */
package ch.root.perigonmobile.cerebral.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.progressreport.ProgressReportInputRequest;
import ch.root.perigonmobile.care.progressreport.ProgressReportStatusUpdateParameter;
import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskId;
import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskStatus;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.tools.log.LogT;

import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

final class SetTaskExecutionStatusTask implements Runnable {

    private static final String TAG = "SetTaskExecutionStatusTask";

    private final SetTaskExecutionStatusCommand _command;

    private final TaskRepository _repository;

    private final Address _currentUserAddress;

    private final ResourceProvider _resourceProvider;

    /**
     * Not final: it is set after construction through setCallback and may stay null.
     */
    private SetTaskExecutionStatusCallback _callback;

    SetTaskExecutionStatusTask(SetTaskExecutionStatusCommand command,
                               Address currentUserAddress,
                               TaskRepository repository,
                               ResourceProvider resourceProvider) {
        _currentUserAddress = currentUserAddress;
        _command = command;
        _repository = repository;
        _resourceProvider = resourceProvider;
    }

    @Override
    public void run() {
        // When a reason is required, the status change travels inside the request's statusUpdate
        // rather than being saved directly.
        if (_command.isReasonRequired()) {
            requestProgressReport();
        } else {
            setTaskExecutionStatus();
        }
    }

    private void requestProgressReport() {
        // With no callback, nothing happens here, not even the repository lookup.
        if (_callback != null) {
            UUID progressReportId = getOrCreateProgressReportId();

            ProgressReportStatusUpdateParameter statusUpdate = mapProgressReportStatusUpdateParameter(_command);

            ProgressReportInputRequest request = new ProgressReportInputRequest(_command.getClientId().asUuid());
            request.setProgressReportId(progressReportId);
            request.setStatusUpdate(statusUpdate);
            request.setDefaultText("");

            _callback.onProgressReportRequired(request);
        }
    }

    private UUID getOrCreateProgressReportId() {
        @Nullable
        AssignmentTaskStatus existingStatus = null;

        try {
            // Blocks the thread running this task until the lookup completes.
            existingStatus = _repository.getAssignmentTaskStatusAsync(_command.getClientId(),
                _currentUserAddress.getAddressId(),
                _command.getAssignmentTaskId())
                .get();
        } catch (ExecutionException e) {
            LogT.e(TAG, e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up the thread can see it. The lookup
            // then counts as failed and existingStatus stays null.
            Thread.currentThread().interrupt();
            LogT.e(TAG, e);
        }

        // Both a missing status and a failed lookup produce a new id. For example, an
        // ExecutionException leaves existingStatus null, so UUID.randomUUID() is returned.
        return existingStatus == null ? UUID.randomUUID() : existingStatus.getAssignmentTaskStatusId();
    }

    @NonNull
    private static ProgressReportStatusUpdateParameter mapProgressReportStatusUpdateParameter(
        SetTaskExecutionStatusCommand command) {
        return new ProgressReportStatusUpdateParameter(command.getAssignmentTaskId().getTaskId(),
            command.getAssignmentTaskId().getAssignmentId(),
            command.getStatus());
    }

    private void setTaskExecutionStatus() {
        Future<Boolean> future = _repository.setTaskExecutionStatusAsync(_command.getClientId(),
            _currentUserAddress,
            _command.getAssignmentTaskId(),
            _command.getStatus(),
            "",
            false);

        try {
            // A false result gives the same error message as an ExecutionException.
            if (future.get()) {
                notifySuccess(_command.getAssignmentTaskId(), _command.getStatus());
            } else {
                notifyError(_command.getAssignmentTaskId(),
                    _resourceProvider.getString(R.string.cerebral_task_status_could_not_be_set));
            }
        } catch (ExecutionException e) {
            notifyError(_command.getAssignmentTaskId(),
                _resourceProvider.getString(R.string.cerebral_task_status_could_not_be_set));
            LogT.e(TAG, e);
        } catch (InterruptedException e) {
            // After an interruption no callback fires; the exception is only logged.
            Thread.currentThread().interrupt();
            LogT.e(TAG, e);
        } finally {
            // The finally block runs after success, failure or interruption, so the planned-time
            // status is refreshed even when the save failed.
            _repository.refreshCarePlanTaskPlannedTimeStatusWithCurrentProgressReportData(_command.getClientId(),
                _command.getAssignmentTaskId().getTaskId(),
                _command.getAssignmentTaskId().getAssignmentId(),
                _currentUserAddress.getAddressId());
        }
    }

    private void notifySuccess(AssignmentTaskId assignmentTaskId, CarePlanTaskExecutionStatus status) {
        // Reading the field once into a local means the reference that passed the null check is
        // the same one invoked.
        SetTaskExecutionStatusCallback callback = _callback;
        if (callback != null) {
            callback.onSuccess(assignmentTaskId, status);
        }
    }

    private void notifyError(AssignmentTaskId assignmentTaskId, String message) {
        SetTaskExecutionStatusCallback callback = _callback;
        if (callback != null) {
            callback.onError(assignmentTaskId, message);
        }
    }

    void setCallback(SetTaskExecutionStatusCallback callback) {
        _callback = callback;
    }
}
