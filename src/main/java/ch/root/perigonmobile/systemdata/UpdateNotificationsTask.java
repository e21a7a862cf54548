/*
 * Polls the server for the signed-in user's notifications on a background thread and turns the
 * reply into a result the worker can act on. doInBackground saves the request time, fetches and
 * parses the JSON, then saves the response time and server timestamp through the session DAO. It
 * filters each notification group by the matching read permission. Each saved time is published as
 * progress so onProgressUpdate can refresh the polling-state notification. onPostExecute then
 * shows schedule and message notifications and reports success or failure to the optional
 * Callback, which must be set before execute to receive the outcome.
 */
package ch.root.perigonmobile.systemdata;

import android.content.Context;
import android.os.AsyncTask;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.StatusCode;
import ch.root.perigonmobile.communication.TransceiverException;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.data.entity.ChangeTrackNotification;
import ch.root.perigonmobile.data.entity.NotificationResult;
import ch.root.perigonmobile.data.entity.ProgressReportNotification;
import ch.root.perigonmobile.data.entity.RootMessageNotification;
import ch.root.perigonmobile.data.enumeration.TrackScope;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.db.SensitiveDataDb;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.widget.NotificationFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Task to fetch notifications from the server
 */
final class UpdateNotificationsTask
        extends AsyncTask<UpdateNotificationsTaskParameter, UpdateNotificationsTaskProgress, UpdateNotificationsTaskResult> {
    private static final String LOG_TAG = "UpdateNotificationsTask";

    /**
     * Held weakly so the task does not keep the context alive; once it has been collected,
     * progress updates and notification display are skipped.
     */
    private final WeakReference<Context> _contextReference;
    /**
     * Stores the request, response and server timestamps that persist between polls; the stored
     * server timestamp becomes the lower bound of the next request.
     */
    private final SessionDao _dao;
    private final PermissionInfoProvider _permissionInfoProvider;

    /**
     * Optional; when it is null, including after setCallback(null) on cancellation, onPostExecute
     * still displays notifications but reports nothing.
     */
    private Callback _callback;

    UpdateNotificationsTask(Context context, PermissionInfoProvider permissionInfoProvider) {
        _permissionInfoProvider = permissionInfoProvider;
        _dao = SensitiveDataDb.INSTANCE.sessionDao();

        _contextReference = new WeakReference<>(context);
    }

    void setCallback(Callback callback) {
        _callback = callback;
    }

    // region AsyncTask

    @Override
    protected UpdateNotificationsTaskResult doInBackground(UpdateNotificationsTaskParameter... params) {
        // Only the first parameter is used; with none, null is returned, which onPostExecute and
        // invokeCallback treat as failure.
        return params.length > 0
                ? updateNotificationFromServer(params[0])
                : null;
    }

    @Override
    protected void onProgressUpdate(UpdateNotificationsTaskProgress... values) {
        // Runs on the main thread; only the first progress value is read.
        Context context = _contextReference.get();
        if (values.length > 0 && context != null) {
            DateTime serverLastRequestedOn = values[0].getServerLastRequestedOn();
            DateTime serverLastRespondedOn = values[0].getServerLastRespondedOn();
            NotificationFactory.updatePollingStateNotification(
                    context,
                    ObjectUtils.tryGet(serverLastRequestedOn, DateTime::toDate),
                    ObjectUtils.tryGet(serverLastRespondedOn, DateTime::toDate));
        }
    }

    @Override
    protected void onPostExecute(UpdateNotificationsTaskResult result) {
        if (result != null) {
            displayNotifications(result);
        }

        // invokeCallback also handles a null result by calling onFailure.
        if (_callback != null) {
            invokeCallback(_callback, result);
        }
    }

    // endregion

    private UpdateNotificationsTaskResult updateNotificationFromServer(UpdateNotificationsTaskParameter parameter) {
        // Starts with success false and nothing else set; on a failed fetch only success is set,
        // so the list getters take their fallback path.
        UpdateNotificationsTaskResult result = new UpdateNotificationsTaskResult();

        // The request time is saved and published before the network call, so the polling
        // notification reflects the attempt even if the call fails.
        updateLastServerNotificationRequestedOn(DateTime.now());

        NotificationResult notificationResult = getNotificationsFromServer(parameter);
        if (notificationResult == null) {
            result.setSuccess(false);
        } else {
            // Both the device response time and the server-supplied timestamp are saved only after
            // a successful parse; a failure leaves the previous server timestamp in place, so the
            // next poll asks again from the same point.
            updateLastServerNotificationRespondedOn(DateTime.now());
            updateLastServerNotificationResponseTimestamp(notificationResult.DateTime);
            result.setSuccess(true);
            result.setScheduleNotifications(updateSchedule(notificationResult.ChangeTrackNotifications));
            result.setClientsWithProgressReportChanges(getClientsWithProgressReportChanges(notificationResult.ProgressReportNotifications));
            result.setRootMessageNotifications(getPendingRootMessageNotifications(notificationResult.RootMessageNotifications));
            // The reload flag and the reload interval come from the same check, so the interval is
            // non-null exactly when the flag is true.
            result.setReloadCustomerToDoOfflineData(shouldReloadCustomerToDoOfflineData(notificationResult.ChangeTrackNotifications));
            result.setReloadScheduleInterval(getReloadScheduleIntervalOrNull(notificationResult.ChangeTrackNotifications));
        }

        return result;
    }

    private void updateLastServerNotificationRequestedOn(DateTime requestedOn) {
        _dao.saveLastServerNotificationRequestedOn(requestedOn);
        // The stored response time is read back so the progress event carries both times, the
        // response one still from the previous poll.
        DateTime lastServerNotificationRespondedOn = _dao.getLastServerNotificationRespondedOn();
        publishProgress(new UpdateNotificationsTaskProgress(requestedOn, lastServerNotificationRespondedOn));
    }

    private NotificationResult getNotificationsFromServer(UpdateNotificationsTaskParameter params) {
        NotificationResult notificationResult = null;
        // The server timestamp saved by the previous successful poll is passed first, with the
        // parameter's minimum as the alternative; for example, a first poll can use the login
        // server time from the worker's input data.
        DateTime notificationTimestamp = ObjectUtils.ifNull(
                _dao.getLastServerNotificationResponseTimestamp(),
                params.getMinNotificationTimestamp());

        try {
            // The timestamp goes into the URL as epoch milliseconds.
            String response = HttpTransceiver.getInstance().get(
                    UrlManager.getEmployeeNotifications(
                            params.getSystemUserId(),
                            notificationTimestamp.getMillis()),
                    0);

            // A null or empty body leaves the result null, which the caller reports as failure
            // just like an exception.
            if (response != null && response.length() != 0) {
                notificationResult = JsonHelper.getGsonInstance().fromJson(response, NotificationResult.class);
            }
        } catch (Exception e) {
            // Exceptions are caught so a failed poll ends as an unsuccessful result instead of
            // escaping doInBackground.
            if (shouldLogAsWarningOnly(e)) {
                LogT.w(LOG_TAG, ExceptionHelper.getExceptionInfo(e));
            } else {
                LogT.e(LOG_TAG, e);
            }
        }

        return notificationResult;
    }

    private static boolean shouldLogAsWarningOnly(Exception e) {
        // Only a TransceiverException with no network, SSL error, service unavailable or not found
        // is logged as a warning; every other exception is logged as an error.
        return e instanceof TransceiverException
                ? EnumSet.of(
                StatusCode.NO_NETWORK_PRESENT,
                StatusCode.SSL_ERROR,
                StatusCode.SERVICE_UNAVAILABLE,
                StatusCode.NOT_FOUND)
                .contains(((TransceiverException) e).getStatusCode())
                : false;
    }

    private void updateLastServerNotificationRespondedOn(DateTime respondedOn) {
        _dao.saveLastServerNotificationRespondedOn(respondedOn);
        DateTime lastServerNotificationRequestedOn = _dao.getLastServerNotificationRequestedOn();
        publishProgress(new UpdateNotificationsTaskProgress(lastServerNotificationRequestedOn, respondedOn));
    }

    void updateLastServerNotificationResponseTimestamp(Date notificationTimestamp) {
        // A null server timestamp is saved as null instead of being skipped.
        DateTime timestamp = notificationTimestamp == null ? null : new DateTime(notificationTimestamp);
        _dao.saveLastServerNotificationResponseTimestamp(timestamp);
    }

    private List<ChangeTrackNotification> updateSchedule(ChangeTrackNotification[] notifications) {
        // Without schedule read permission or with no change-track entries, nothing is invalidated
        // or displayed.
        if (!_permissionInfoProvider.canReadSchedule() || notifications == null) {
            return Collections.emptyList();
        }

        List<ChangeTrackNotification> result = new ArrayList<>();
        // Only Schedule-scoped entries are kept; each one invalidates the cached schedule data
        // before it is returned for display.
        for (ChangeTrackNotification notification : Aggregate.of(Arrays.asList(notifications)).where(o -> o.Type == TrackScope.Schedule)) {
            PerigonMobileApplication.getInstance().getScheduleData().invalidate(notification);
            result.add(notification);
        }

        return result;
    }

    private List<UUID> getClientsWithProgressReportChanges(ProgressReportNotification[] notifications) {
        // Returns each client ID once; for example, three progress-report entries for two clients
        // yield two IDs.
        return !_permissionInfoProvider.canReadProgressReports() || notifications == null
                ? Collections.emptyList()
                : Aggregate.of(Arrays.asList(notifications))
                .map(o -> o.ClientId)
                .distinct()
                .toList();
    }

    private List<RootMessageNotification> getPendingRootMessageNotifications(RootMessageNotification[] notifications) {
        return !_permissionInfoProvider.canReadPerigonInfoMessages() || notifications == null
                ? Collections.emptyList()
                : Arrays.asList(notifications);
    }

    private boolean shouldReloadCustomerToDoOfflineData(ChangeTrackNotification[] notifications) {
        // True only with both to-do and schedule read permission and at least one Schedule-scoped
        // change-track entry.
        return _permissionInfoProvider.canReadCustomerToDos() &&
                _permissionInfoProvider.canReadSchedule() &&
                notifications != null &&
                Aggregate.of(Arrays.asList(notifications)).any(o -> o.Type == TrackScope.Schedule);
    }

    private Interval getReloadScheduleIntervalOrNull(ChangeTrackNotification[] notifications) {
        if (shouldReloadCustomerToDoOfflineData(notifications)) {
            // The interval runs from DateHelper.getToday() to two days after it, which is the
            // schedule range the worker reloads.
            Date today = DateHelper.getToday();
            Date inTwoDays = DateHelper.addDaysToDate(today, 2);
            return new Interval(today.getTime(), inTwoDays.getTime());
        }

        return null;
    }

    private void displayNotifications(UpdateNotificationsTaskResult result) {
        // Runs on the main thread after doInBackground; schedule notifications are shown before
        // message notifications.
        Context context = _contextReference.get();

        if (context != null) {
            Aggregate.of(result.getScheduleNotifications()).forEach(
                    scheduleNotification -> NotificationFactory.displayNotification(context, scheduleNotification));

            Aggregate.of(result.getRootMessageNotifications()).forEach(
                    rootMessageNotification -> NotificationFactory.displayNotification(context, rootMessageNotification));
        }
    }

    private static void invokeCallback(Callback callback, UpdateNotificationsTaskResult result) {
        // A null result from missing parameters and an unsuccessful result both end in onFailure.
        if (result != null && result.isSuccess()) {
            callback.onSuccess(
                    result.getClientsWithProgressReportChanges(),
                    result.isReloadCustomerToDoOfflineData(),
                    result.getReloadScheduleInterval());
        } else {
            callback.onFailure();
        }
    }

    /**
     * Receives the outcome on the main thread: onSuccess carries the distinct client IDs, the
     * to-do reload flag and the schedule interval or null.
     */
    interface Callback {
        void onSuccess(List<UUID> clientsWithProgressReportChanges, boolean reloadCustomerToDoOfflineData, Interval reloadScheduleInterval);

        void onFailure();
    }
}
