/*
 * A WorkManager worker that reloads the schedule for a time interval and stores it in the
 * application's schedule data. initializeWork enqueues a one-time request that runs only with a
 * network connection and carries the interval's start and end millis as input data. When the
 * worker is created, it reads those values back. Before doWork runs, a PermissionInfoProvider must
 * be set through the injected setter. doWork checks the provider, the schedule-read permission and
 * the interval, then calls ScheduleLoadTask.processRequest synchronously on the worker thread.
 */
package ch.root.perigonmobile.scheduledata;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import java.util.Date;

import javax.inject.Inject;

import org.joda.time.Interval;

public final class UpdateScheduleWorker extends Worker {
    private static final String LOG_TAG = "UpdateScheduleWorker";

    /**
     * The keys are shared by createInputData and getInputInterval, so both must stay in step.
     */
    private static final String INPUT_INTERVAL_START = "UpdateScheduleWorker::intervalStart";
    private static final String INPUT_INTERVAL_END = "UpdateScheduleWorker::intervalEnd";

    /**
     * Field initializers run after the super constructor, so the input data is already set. A
     * missing value leaves this null, and doWork then fails.
     */
    private final Interval _interval = getInputInterval();
    private PermissionInfoProvider _permissionInfoProvider;

    public UpdateScheduleWorker(final Context appContext, final WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    private Interval getInputInterval() {
        // Long.MIN_VALUE marks a missing value, so that exact millisecond value cannot be passed
        // as a real bound.
        long intervalStart = getInputData().getLong(INPUT_INTERVAL_START, Long.MIN_VALUE);
        long intervalEnd = getInputData().getLong(INPUT_INTERVAL_END, Long.MIN_VALUE);

        if (intervalStart == Long.MIN_VALUE || intervalEnd == Long.MIN_VALUE) {
            LogT.w(LOG_TAG, "The update interval was not provided as input data. Make sure to provide the correct input to run this worker.");
            return null;
        }

        // Joda's Interval throws when the end is before the start. That would happen while the
        // worker is being constructed, before doWork runs.
        return new Interval(intervalStart, intervalEnd);
    }

    public static Operation initializeWork(final Context workManagerContext, final Interval updateInterval) {
        OneTimeWorkRequest workRequest = createWorkRequest(updateInterval);
        return WorkManager.getInstance(workManagerContext).enqueue(workRequest);
    }

    private static OneTimeWorkRequest createWorkRequest(final Interval updateInterval) {
        Constraints workConstraints = createWorkConstraints();

        return new OneTimeWorkRequest.Builder(UpdateScheduleWorker.class)
                .setConstraints(workConstraints)
                .setInputData(createInputData(updateInterval))
                .build();
    }

    /**
     * The only constraint is a connected network; WorkManager holds the request until one is
     * available.
     */
    private static Constraints createWorkConstraints() {
        return new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
    }

    private static Data createInputData(final Interval interval) {
        return new Data.Builder()
                .putLong(INPUT_INTERVAL_START, interval.getStartMillis())
                .putLong(INPUT_INTERVAL_END, interval.getEndMillis())
                .build();
    }

    /**
     * Called from outside after construction. Until then the field is null, and doWork fails.
     */
    @Inject
    void setPermissionInfoProvider(PermissionInfoProvider permissionInfoProvider) {
        _permissionInfoProvider = permissionInfoProvider;
    }

    /**
     * Any failed check returns failure without attempting a load.
     */
    @Override
    public Result doWork() {
        if (_permissionInfoProvider == null) {
            LogT.w(LOG_TAG, "Could not execute work because the required permission provider was null. Make sure that you initialize all dependencies correctly.");
            return Result.failure();
        } else if (!_permissionInfoProvider.canReadSchedule()) {
            LogT.w(LOG_TAG, "Could not execute work because the required permission was not granted.");
            return Result.failure();
        } else if (_interval == null) {
            LogT.w(LOG_TAG, "Could not execute work because the required update interval was not provided.");
            return Result.failure();
        } else {
            return updateSchedule(_interval);
        }
    }

    private static Result updateSchedule(final Interval interval) {
        // Both ends are truncated to calendar dates. For the end, an interval ending exactly at
        // midnight gives the previous day, while one ending at 10:00 gives that same day.
        Date start = interval.getStart().toLocalDate().toDate();
        Date end = interval.getEnd().minusMillis(1).toLocalDate().toDate();

        try {
            ScheduleLoadTaskResult result = ScheduleLoadTask.processRequest(start, end);
            // The load and the update both run on this worker thread. The dates passed are the
            // truncated calendar dates, not the original interval bounds.
            PerigonMobileApplication.getInstance().getScheduleData().update(result, start, end);
            return Result.success();
        } catch (Exception e) {
            LogT.w(LOG_TAG, "Could not complete work for interval: " + start + "-" + end + "." + System.lineSeparator() + ExceptionHelper.getExceptionInfo(e));
            // Any exception from the load or the update ends in failure rather than a retry.
            return Result.failure();
        }
    }
}
