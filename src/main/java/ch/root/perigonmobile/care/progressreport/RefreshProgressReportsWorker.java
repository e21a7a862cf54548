/*
 * Reloads the progress report data for one client in the background once a network connection is
 * available. initializeWork enqueues a one-shot request named after the client, which carries the
 * client ID as a string in its input data. When WorkManager starts the worker, it parses that ID
 * back, checks the injected permission provider and the read permission, then starts a reload. Its
 * future is completed from the data listener callbacks whose token matches the client. The
 * permission provider must be injected before startWork runs, otherwise the work ends as a
 * failure.
 */
package ch.root.perigonmobile.care.progressreport;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Worker class to refresh the {@link ProgressReportData} of the client with the specified ID.
 */
public final class RefreshProgressReportsWorker extends ListenableWorker {
    private static final String LOG_TAG = "RefreshProgressReportsWorker";
    /**
     * Prefix of the unique work name; appending the client ID gives each client its own unique
     * work.
     */
    private static final String UNIQUE_NAME = "ch.root.perigonmobile.refresh_progress_reports_worker_";
    private static final String INPUT_ID_CLIENT = "RefreshScheduleWorker::clientId";
    /**
     * Set through the injected setter after construction; if injection did not run it stays null,
     * which executeWorkAsync treats as a failure.
     */
    private PermissionInfoProvider _permissionInfoProvider;

    /**
     * Initializes a new instance of the {@link RefreshProgressReportsWorker} class.
     *
     * @param appContext   The {@link Context} of the Android application.
     * @param workerParams Original parameters with that the worker was initially called with (constructed by WorkManager).
     */
    public RefreshProgressReportsWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * Sets the {@link PermissionInfoProvider} for accessing information about app permissions.
     */
    @Inject
    void setPermissionInfoProvider(PermissionInfoProvider permissionInfoProvider) {
        _permissionInfoProvider = permissionInfoProvider;
    }

    /**
     * Enqueues the background work to refresh the {@link ProgressReportData} if required.
     *
     * @param context  The {@link Context} of the Android application.
     * @param clientId Specifies the ID of the client for which to refresh the {@link ProgressReportData}.
     * @return An {@link Operation} that can be used to monitor the status of the enqueued work request.
     */
    public static Operation initializeWork(Context context, UUID clientId) {
        var uniqueName = UNIQUE_NAME + clientId;
        var workRequest = createWorkRequest(clientId);
        // KEEP leaves any pending or running work with the same name in place and drops this
        // request, so repeated calls for one client do not stack reloads.
        return WorkManager.getInstance(context).enqueueUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, workRequest);
    }

    private static OneTimeWorkRequest createWorkRequest(UUID clientId) {
        return new OneTimeWorkRequest.Builder(RefreshProgressReportsWorker.class)
                .setConstraints(createWorkConstraints())
                .setInputData(createInputData(clientId))
                .build();
    }

    private static Constraints createWorkConstraints() {
        return new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
    }

    private static Data createInputData(UUID clientId) {
        return new Data.Builder()
                .putString(INPUT_ID_CLIENT, clientId.toString())
                .build();
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // The future is completed only through the completer: at once when a check fails, or later
        // from the data listener.
        return CallbackToFutureAdapter.getFuture(this::executeWorkAsync);
    }

    private Object executeWorkAsync(CallbackToFutureAdapter.Completer<Result> completer) {
        var clientId = getClientId();
        // The checks run in order, and the first one that fails completes the work with a failure
        // result, which WorkManager does not retry.
        if (clientId == null) {
            LogT.w(LOG_TAG, "Could not execute work because the required client ID was null.");
            completer.set(Result.failure());

        } else if (_permissionInfoProvider == null) {
            LogT.w(LOG_TAG, "Could not execute work because the required permission provider was null. " +
                    "Make sure that you initialize all dependencies correctly.");
            completer.set(Result.failure());

        } else if (!_permissionInfoProvider.canReadProgressReports()) {
            LogT.w(LOG_TAG, "Could not execute work because the required permission was not granted.");
            completer.set(Result.failure());

        } else {
            reloadProgressReportsAsync(clientId, completer);
        }
        // The returned object only serves as a debug label for the future; the work result comes
        // from the completer.
        return LOG_TAG;
    }

    private UUID getClientId() {
        // Null is returned both when the key is missing and when the value is not a valid UUID;
        // the caller turns either case into a failure.
        var rawClientId = getInputData().getString(INPUT_ID_CLIENT);
        if (rawClientId != null) {
            try {
                return UUID.fromString(rawClientId);

            } catch (IllegalArgumentException ex) {
                LogT.w(LOG_TAG, "Could not parse input data value: '" + rawClientId + "' to UUID. " +
                        "Make sure that you provide the correct input to run this worker." + System.lineSeparator() +
                        ExceptionHelper.getExceptionInfo(ex));
            }
        } else {
            LogT.w(LOG_TAG, "Client ID was not provided as input data. Make sure that you provide the correct input to run this worker.");
        }
        return null;
    }

    private static void reloadProgressReportsAsync(UUID clientId, CallbackToFutureAdapter.Completer<Result> completer) {
        var data = ProgressReportData.getInstance();
        var listener = new DataListener() {
            @Override
            public void onLoading(String token) {
            }

            @Override
            public void onNewDataAvailable() {
            }

            @Override
            public void onError(Exception ex, String token) {
                // The data object is a shared singleton, so tokens from other reloads are ignored;
                // only a token containing this client's ID completes the work.
                if (token.contains(clientId.toString())) {
                    LogT.w(LOG_TAG, "Could not complete work for client: " + clientId + "." +
                            System.lineSeparator() + ExceptionHelper.getExceptionInfo(ex));
                    completer.set(Result.failure());
                    // Unregistering after completion stops this listener from reacting to later
                    // loads of the shared data.
                    data.removeListener(this);
                }
            }

            @Override
            public void onModified(Action action, Object[] data) {
            }

            @Override
            public void onLoaded(String token) {
                if (token.contains(clientId.toString())) {
                    LogT.i(LOG_TAG, "Successfully completed work for client: " + clientId + ".");
                    completer.set(Result.success());
                    data.removeListener(this);
                }
            }
        };

        // The listener is registered before reload so that a callback raised while reload runs is
        // not missed.
        data.registerListener(listener);
        data.reload(clientId);

        // When the future is cancelled, the listener is removed right away on the cancelling
        // thread, because Runnable::run serves as the executor.
        completer.addCancellationListener(() -> data.removeListener(listener), Runnable::run);
    }
}
