/*
 * Schedules and runs a one-off background job that asks the planned customer to-do folder to load
 * its offline-mode data. initializeWork builds a request that waits for a network connection and
 * enqueues it under a fixed unique name, so a second call while the job is pending or running does
 * not add another. When WorkManager runs the job, doWork checks three things in order: that the
 * permission provider was injected, that it allows reading customer to-dos, and that the shared
 * PerigonInfoData instance has a planned to-do folder. The first missing piece ends the job with
 * failure. The provider arrives through the injected setter rather than the constructor, so it
 * must be set before doWork runs.
 */
package ch.root.perigonmobile.perigoninfodata.folder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import javax.inject.Inject;

/**
 * {@link Worker} that is responsible to reload the user's offline ToDos.
 */
public class PlannedCustomerToDoOfflineModeWorker extends Worker {

    /**
     * Unique name for the singleton of this worker.
     */
    private static final String UNIQUE_NAME = "ch.root.perigonmobile.reload_customer_todo_offline_worker_singleton";
    private static final String LOG_TAG = "ReloadCustomerToDoOfflineDataWorker";

    //region Dependencies

    private PermissionInfoProvider _permissionInfoProvider;

    /**
     * Called by member injection after construction. Until then _permissionInfoProvider stays
     * null, and doWork treats that as a failure.
     */
    @Inject
    void setPermissionInfoProvider(PermissionInfoProvider permissionInfoProvider) {
        _permissionInfoProvider = permissionInfoProvider;
    }

    //endregion

    public PlannedCustomerToDoOfflineModeWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * Starts up and configures this worker.
     * This is a mandatory step before we can perform this work.
     */
    @NonNull
    public static Operation initializeWork(@NonNull Context context) {
        OneTimeWorkRequest workRequest = createWorkRequest();
        // With KEEP, if work under UNIQUE_NAME is already enqueued or running, this new request is
        // dropped and the existing one continues. The returned Operation only tracks the enqueue
        // itself.
        return WorkManager.getInstance(context).enqueueUniqueWork(UNIQUE_NAME, ExistingWorkPolicy.KEEP, workRequest);
    }

    @SuppressWarnings("ConstantConditions")
    @WorkerThread
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // A failure result ends this request without a retry, so the reload only happens again
        // after another initializeWork call.
        if (_permissionInfoProvider == null) {
            LogT.w(LOG_TAG, "Could not execute work because the required permission provider was null. Make sure that you initialize all dependencies correctly.");
            return ListenableWorker.Result.failure();
        }

        if (!_permissionInfoProvider.canReadCustomerToDos()) {
            LogT.w(LOG_TAG, "Could not execute work because the required permission was not granted.");
            return ListenableWorker.Result.failure();
        }

        PlannedCustomerInboxFolder folder = PerigonInfoData.getInstance().getPlannedCustomerToDoFolder();
        if (folder == null) {
            LogT.w(LOG_TAG, "Could not execute work because the required PlannedCustomerInboxFolder was not initialized.");
            return ListenableWorker.Result.failure();
        }

        // Success is reported as soon as requestOfflineModeData returns.
        folder.requestOfflineModeData();
        return ListenableWorker.Result.success();
    }

    @NonNull
    private static OneTimeWorkRequest createWorkRequest() {
        Constraints constraints = createWorkConstraints();
        return new OneTimeWorkRequest.Builder(PlannedCustomerToDoOfflineModeWorker.class)
                .setConstraints(constraints)
                .build();
    }

    @NonNull
    private static Constraints createWorkConstraints() {
        // WorkManager holds the request until some network connection is available, whatever its
        // type.
        return new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
    }
}
