/*
 * Keeps notification polling going as a chain of one-time WorkManager requests.
 * initializeRecurringWork cancels any tagged request and enqueues one that runs once a network is
 * connected. Its input data carries the user ID, a minimum timestamp and the poll interval. Each
 * run starts an UpdateNotificationsTask and completes its future from the task's callback. On
 * success it schedules follow-up workers and enqueues the next run delayed by the interval; on
 * failure it asks for a retry with linear backoff. The permission provider must be injected before
 * startWork, or the run fails.
 */
package ch.root.perigonmobile.systemdata;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.care.progressreport.RefreshProgressReportsWorker;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.perigoninfodata.folder.PlannedCustomerToDoOfflineModeWorker;
import ch.root.perigonmobile.scheduledata.UpdateScheduleWorker;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Periodically calls the server to ask for pending notifications
 */
public final class UpdateNotificationsWorker extends ListenableWorker {
    private static final String LOG_TAG = "UpdateNotificationsWorker";
    /**
     * Shared by every request in the chain so initializeRecurringWork can cancel a pending chain
     * before starting a new one.
     */
    private static final String WORKER_TAG = "ch.root.perigonmobile.update_notifications";

    private static final String INPUT_SYSTEM_USER_ID = "UpdateNotificationsWorker::systemUserId";
    private static final String INPUT_MIN_NOTIFICATION_TIMESTAMP = "UpdateNotificationsWorker::minNotificationTimestamp";
    private static final String INPUT_INTERVAL = "UpdateNotificationsWorker::interval";

    private static final BackoffPolicy BACKOFF_POLICY = BackoffPolicy.LINEAR;
    /**
     * With the linear policy, retries after a failed poll wait about 60 s, 120 s, 180 s and so on.
     */
    private static final Long BACKOFF_DELAY = 60000L;
    private static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.MILLISECONDS;

    private PermissionInfoProvider _permissionInfoProvider;

    public UpdateNotificationsWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public static Operation initializeRecurringWork(PerigonMobileApplication application) {
        Constraints constraints = createWorkerConstraints();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UpdateNotificationsWorker.class)
                .setBackoffCriteria(BACKOFF_POLICY, BACKOFF_DELAY, BACKOFF_TIME_UNIT)
                .setConstraints(constraints)
                .setInputData(createInputData(application))
                .addTag(WORKER_TAG)
                .build();

        WorkManager workManager = WorkManager.getInstance(application);
        // Cancelling first keeps a single chain when this is called again.
        workManager.cancelAllWorkByTag(WORKER_TAG);
        return workManager.enqueue(workRequest);
    }

    private static Constraints createWorkerConstraints() {
        return new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
    }

    private static Data createInputData(PerigonMobileApplication application) {
        Data.Builder builder = new Data.Builder();

        // Without a service user the ID is left out, and each run then fails without retry or
        // rescheduling.
        UUID systemUserId = ObjectUtils.tryGet(
                application.getAuthenticationResult().getServiceUser(),
                ServiceUser::getSystemUserId);
        if (systemUserId != null) {
            builder.putString(INPUT_SYSTEM_USER_ID, systemUserId.toString());
        }
        // The login's server time becomes the first lower bound; without it, each run falls back
        // to the current time.
        if (application.getAuthenticationResult().getServerDateTime() != null) {
            builder.putLong(INPUT_MIN_NOTIFICATION_TIMESTAMP, application.getAuthenticationResult().getServerDateTime().getTime());
        }
        builder.putLong(INPUT_INTERVAL, getWorkInterval(application));

        return builder.build();
    }

    private static long getWorkInterval(PerigonMobileApplication application) {
        // Configuration provides the interval in minutes; rescheduling work needs milliseconds.
        return 60L * 1000 * application.getAuthenticationResult().getConfiguration().getNotificationPollInterval();
    }

    private static UpdateNotificationsTaskParameter createUpdateNotificationTaskParameter(Data inputData) {
        String systemUserId = inputData.getString(INPUT_SYSTEM_USER_ID);

        if (systemUserId == null) {
            LogT.w(LOG_TAG, "Cloud not create UpdateNotificationTaskParameter because the required system user ID was null.");
            return null;
        }

        // Used only while no server timestamp is stored in the session DAO, since the task passes
        // the stored one first.
        long minNotificationTimestamp = inputData.getLong(INPUT_MIN_NOTIFICATION_TIMESTAMP, DateHelper.getNow().getTime());
        return new UpdateNotificationsTaskParameter(UUID.fromString(systemUserId), new DateTime(minNotificationTimestamp));
    }

    @Inject
    void setPermissionInfoProvider(PermissionInfoProvider permissionInfoProvider) {
        _permissionInfoProvider = permissionInfoProvider;
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // CallbackToFutureAdapter lets the AsyncTask's callback complete the future that
        // WorkManager waits on.
        return CallbackToFutureAdapter.getFuture(this::executeWorkAsync);
    }

    private Object executeWorkAsync(CallbackToFutureAdapter.Completer<Result> completer) {
        UpdateNotificationsTaskParameter parameter = createUpdateNotificationTaskParameter(getInputData());

        UpdateNotificationsTask.Callback callback;

        // Failure rather than retry, because a retry would see the same input data; polling stops
        // until initializeRecurringWork runs again.
        if (parameter == null) {
            LogT.w(LOG_TAG, "Could not start work because the required UpdateNotificationTaskParameter was null.");
            completer.set(Result.failure());
            return callback = null;
        }

        // Also ends the chain, since the next run is only enqueued from onSuccess.
        if (_permissionInfoProvider == null) {
            LogT.w(LOG_TAG, "Could not start work because the required permission info provider was null. "
                    + "Make sure you initialize all dependencies correctly");
            completer.set(Result.failure());
            return callback = null;
        }

        callback = new UpdateNotificationsTask.Callback() {
            @Override
            public void onSuccess(
                    List<UUID> clientsWithProgressReportChanges,
                    boolean reloadCustomerToDoOfflineData,
                    Interval reloadScheduleInterval) {
                initializeNextWork(
                        clientsWithProgressReportChanges,
                        reloadCustomerToDoOfflineData,
                        reloadScheduleInterval);

                completer.set(Result.success());
            }

            @Override
            public void onFailure() {
                // Retry reruns this request with backoff; the next delayed run is only enqueued on
                // success, so a retry does not fork the chain.
                completer.set(Result.retry());
            }
        };

        UpdateNotificationsTask updateNotificationTask = new UpdateNotificationsTask(
                this.getApplicationContext(),
                _permissionInfoProvider);

        updateNotificationTask.setCallback(callback);
        // On cancellation the callback is cleared so the task no longer completes the future or
        // schedules the next run; Runnable::run executes the listener on the cancelling thread.
        completer.addCancellationListener(() -> updateNotificationTask.setCallback(null), Runnable::run);
        updateNotificationTask.execute(parameter);

        return callback;
    }

    private void initializeNextWork(
            List<UUID> clientsWithProgressReportChanges,
            boolean reloadCustomerToDoOfflineData,
            Interval reloadScheduleInterval) {
        // Each client gets one progress-report refresh; the list is made distinct again here
        // although the task already returns distinct IDs.
        for (UUID clientId : Aggregate.of(clientsWithProgressReportChanges).distinct()) {
            RefreshProgressReportsWorker.initializeWork(getApplicationContext(), clientId);
        }

        if (reloadCustomerToDoOfflineData) {
            PlannedCustomerToDoOfflineModeWorker.initializeWork(getApplicationContext());
        }

        if (reloadScheduleInterval != null) {
            UpdateScheduleWorker.initializeWork(getApplicationContext(), reloadScheduleInterval);
        }

        // The next poll is scheduled only from here, after a successful run.
        reInitializeWork();
    }

    private void reInitializeWork() {
        // The same input data is reused, so the user ID and minimum timestamp stay those of the
        // first request; for example, a 5-minute poll interval was stored as 300000 ms, and 60000
        // ms applies only if the key is missing.
        long workInterval = getInputData().getLong(INPUT_INTERVAL, 1000 * 60);
        Constraints constraints = createWorkerConstraints();

        // Unlike initializeRecurringWork, nothing is cancelled first; the new request is added
        // with an initial delay equal to the interval.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UpdateNotificationsWorker.class)
                .setInitialDelay(workInterval, TimeUnit.MILLISECONDS)
                .setBackoffCriteria(BACKOFF_POLICY, BACKOFF_DELAY, BACKOFF_TIME_UNIT)
                .setConstraints(constraints)
                .setInputData(getInputData())
                .addTag(WORKER_TAG)
                .build();

        WorkManager
                .getInstance(getApplicationContext())
                .enqueue(workRequest);
    }
}
