package ch.root.perigonmobile.systemdata;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.cerebral.task.JavaKotlinRealTimeTrackerWrapper;
import ch.root.perigonmobile.data.entity.AuthenticationResult;
import ch.root.perigonmobile.db.SensitiveDataDb;
import ch.root.perigonmobile.repository.LoginRepository;
import ch.root.perigonmobile.tools.log.LogT;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Requests the user to login, if no user interaction (= touch) occurred for a certain period of time.
 * The time period is read from the configuration.
 *
 * Implementation details:
 * - Uses Googles Work Manager (a OneTimeWorkRequest) to ensure that the app is started when the logout delay is reached
 * respecting Dozing and App Standby Buckets etc.
 * - The WorkManager is associated with a unique name so that whenever the user touches the "active" screen, a new
 * OneTimeWorkRequest can replace the old one. This way the the postponing happens in the manager. See the startOrReset() method.
 */
public final class LogoutWorker extends Worker {
	public static final String ACTION_SHOW_LOGIN = "ch.root.perigonmobile.SHOW_LOGIN";
	private static final String UNIQUE_NAME = "logout_worker_singleton";

	private JavaKotlinRealTimeTrackerWrapper _realTimeTracker;

	public LogoutWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
	}

	/**
	 * The constructor leaves _realTimeTracker null, so it must be injected before doWork runs.
	 */
	@Inject void injectRealTimeTracker(JavaKotlinRealTimeTrackerWrapper realTimeTracker) {
		_realTimeTracker = realTimeTracker;
	}

	@NonNull
	@Override
	public Result doWork() {
		var pma = PerigonMobileApplication.getInstance();

		//If the logout is already in progress, the whole Java logoff section must be skipped.
		if (!pma.getIsLogoutInProgress()) {
			// The tracker is stopped before the application logs off.
			_realTimeTracker.stop(false, null);
			pma.logOff(false);

			// Sends a local broadcast which the active activity will handle and perform logout.
			LocalBroadcastManager.getInstance(pma).sendBroadcast(new Intent(ACTION_SHOW_LOGIN));
		}

		// Success is returned even when the logout was skipped, so this one-time request is not
		// retried.
		return Result.success();
	}

	/**
	 * If an old request exists, it is replaced. Otherwise, a new work request is enqueued.
	 * First call within a user session enqueues a request.
	 * Next calls replace a previous request. Hence, logout is "postponed" from the user perspective!
	 */
	public static Operation startOrReset(PerigonMobileApplication application) {
		OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(LogoutWorker.class);
		long logoutDelayInMillis = getLogoutDelay(application.getAuthenticationResult());
		// Runs on every reset, i.e. on each user interaction, and does not wait for the write.
		saveLastUserInteractionTimeStamp();
		// A delay of zero lets the worker run as soon as WorkManager schedules it.
		builder.setInitialDelay(logoutDelayInMillis, TimeUnit.MILLISECONDS);

		OneTimeWorkRequest request = builder.build();

		// We first only start one request, then each time a new one should be started, it should replace the first, so REPLACE is good.
		return WorkManager.getInstance(application)
				.enqueueUniqueWork(UNIQUE_NAME, ExistingWorkPolicy.REPLACE, request);
	}

	/*
	Persists the time stamp of the last user interaction in the background.
	 */
	private static void saveLastUserInteractionTimeStamp() {
		// The write runs on its own thread and may finish after the request is enqueued.
		new Thread(()-> SensitiveDataDb.INSTANCE.sessionDao().saveLastUserInteractionTimestamp(DateTime.now())).start();
	}

	private static long getLogoutDelay(AuthenticationResult authenticationResult) {
		if (authenticationResult == null || authenticationResult.getConfiguration() == null) {
			//Log the problem and fall back to an immediate logout.
			LogT.w(LOG_TAG, "Could not get login timeout from configuration because configuration was null. Instead, zero will be used as fallback for security reasons.");
			return 0;
		}

		//If the phone was rebooted, then the app must log out immediately.
		if (LoginRepository.shouldLogoutBecauseDeviceWasRebooted(authenticationResult)) {
			return 0;
		}

		// Example: 15 minutes gives 15 × 60000 = 900000 ms. The long literal keeps the product
		// from overflowing int.
		return authenticationResult.getConfiguration().getLogoutMinutes() * 60000L;
	}

	private static final String LOG_TAG = "LogoutWorker";
}
