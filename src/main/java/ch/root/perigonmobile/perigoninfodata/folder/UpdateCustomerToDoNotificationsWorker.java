package ch.root.perigonmobile.perigoninfodata.folder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * A worker that performs message updates on a recurring interval.
 * <p>
 * <p>You can use {@link #initializeRecurringWork(PerigonMobileApplication)} and
 * {@link #initializeWork(Context)} to start this worker.</p>
 */
public class UpdateCustomerToDoNotificationsWorker extends ListenableWorker {
    private static final String LOG_TAG = "UpdateCustomerToDoNotificationsWorker";
    /**
     * Every request of the recurring chain carries this tag, and cancelAllWorkByTag looks requests
     * up by it.
     */
    private static final String WORKER_TAG = "ch.root.perigonmobile.update_customer_todo_notifications";

    /**
     * Indicates that there will be no recurrence for this work.
     */
    public static final long INTERVAL_NONE = -1L;

    /**
     * Key for the recurrence interval in milliseconds. Without it the key is absent, reads back as
     * INTERVAL_NONE and the run is not rescheduled.
     */
    private static final String INPUT_RECURRENCE_INTERVAL =
            "UpdateCustomerToDoNotificationsWorker::recurrenceInterval";


    public UpdateCustomerToDoNotificationsWorker(Context appContext,
                                                 WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * Sets the data for {@link PermissionInfoProvider}.
     *
     * @param permissionInfoProvider The object to be injected.
     */
    @Inject
    void setPermissionInfoProvider(PermissionInfoProvider permissionInfoProvider) {
        _permissionInfoProvider = permissionInfoProvider;
    }

    private PermissionInfoProvider _permissionInfoProvider;

    /**
     * Initializes a one-time worker that updates all unread customer todo notifications.
     *
     * @param context A context.
     * @return An operation that enqueues the one-time worker.
     */
    public static Operation initializeWork(Context context) {
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(
                UpdateCustomerToDoNotificationsWorker.class)
                .build();

        return WorkManager.getInstance(context).enqueue(workRequest);
    }

    /**
     * Initializes a recurring worker that looks for unread customer todo notifications based on the
     * configured notification poll interval.
     *
     * @param application The application.
     * @return An operation that enqueues the recurring worker for processing.
     */
    public static Operation initializeRecurringWork(PerigonMobileApplication application) {
        // The interval is stored in the input data so that every run can pass it on to the next
        // run.
        Data data = new Data.Builder()
                .putLong(INPUT_RECURRENCE_INTERVAL, getWorkInterval(application))
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(
                UpdateCustomerToDoNotificationsWorker.class)
                .setInputData(data)
                .addTag(WORKER_TAG)
                .build();

        WorkManager workManager = WorkManager.getInstance(application);
        // Pending tagged work is cancelled before enqueueing, so calling this again replaces the
        // tagged request instead of adding a second one.
        workManager.cancelAllWorkByTag(WORKER_TAG);
        return workManager.enqueue(workRequest);
    }

    /**
     * Converts minutes to milliseconds, e.g. 15 minutes * 60000 = 900000 ms. A configured 0 gives
     * no delay between runs.
     */
    private static long getWorkInterval(PerigonMobileApplication application) {
        // The poll interval is configured in minutes.
        return application.getAuthenticationResult().getConfiguration().getNotificationPollInterval() * 60000L;
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // WorkManager treats the work as running until the completer is set in executeWorkAsync or
        // onTaskCompleted.
        return CallbackToFutureAdapter.getFuture(this::executeWorkAsync);
    }

    private Object executeWorkAsync(CallbackToFutureAdapter.Completer<Result> completer) {
        // The provider only arrives through setter injection. Without it the work fails instead of
        // reading to-dos unchecked.
        if (_permissionInfoProvider == null) {
            LogT.w(LOG_TAG, "Could not execute work because the required permission " +
                    "provider was null. Make sure that you initialize all dependencies correctly.");

            // On failure the task never completes, so reinitializeWork is not reached and no
            // follow-up run is scheduled.
            completer.set(Result.failure());
        } else if (!_permissionInfoProvider.canReadCustomerToDos()) {
            LogT.w(LOG_TAG, "Could not execute work because the required permission was" +
                    " not granted.");

            completer.set(Result.failure());
        } else {
            UpdateCustomerToDoNotificationsTask task =
                    new UpdateCustomerToDoNotificationsTask(getApplicationContext());

            // The next run is scheduled only after the task reports completion, so runs never
            // overlap within one chain.
            task.setCallback(() -> onTaskCompleted(completer));

            // On cancellation the callback is dropped, so a task that finishes later neither
            // reschedules nor sets the completer. The listener runs on the cancelling thread.
            completer.addCancellationListener(() -> task.setCallback(null),
                    Runnable::run);

            task.execute();
        }

        // CallbackToFutureAdapter uses this return value only as a debug label for the future.
        return LOG_TAG + ".executeWorkAsync";
    }

    private void onTaskCompleted(CallbackToFutureAdapter.Completer<Result> completer) {
        Data inputData = getInputData();
        long recurrenceInterval = inputData.getLong(INPUT_RECURRENCE_INTERVAL, INTERVAL_NONE);
        if (recurrenceInterval != INTERVAL_NONE) {
            reinitializeWork(recurrenceInterval);
        }

        // The next run is enqueued before success is reported.
        completer.set(Result.success());
    }

    private void reinitializeWork(long recurrenceInterval) {
        // Recurrence is built as a chain of one-time requests. Passing the same input data on
        // keeps the interval for every following run.
        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(UpdateCustomerToDoNotificationsWorker.class)
                        .setInitialDelay(recurrenceInterval, TimeUnit.MILLISECONDS)
                        .setInputData(getInputData())
                        .addTag(WORKER_TAG)
                        .build();

        WorkManager.getInstance(getApplicationContext()).enqueue(workRequest);
    }
}
