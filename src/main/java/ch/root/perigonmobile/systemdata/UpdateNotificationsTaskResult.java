/*
 * Mutable outcome of one poll, filled on the background thread and read in onPostExecute and by
 * the callback. Only a successful fetch sets the lists, the reload flag and the interval; a failed
 * fetch sets success to false and leaves the rest unset. The list setters pass through
 * ObjectUtils.tryGet with ArrayList::new, and the getters add Collections.emptyList() as the
 * fallback for an unset field.
 */
package ch.root.perigonmobile.systemdata;

import ch.root.perigonmobile.data.entity.ChangeTrackNotification;
import ch.root.perigonmobile.data.entity.RootMessageNotification;
import ch.root.perigonmobile.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.joda.time.Interval;

/**
 * A result object containing the outcome of a {@link UpdateNotificationsTask}
 */
final class UpdateNotificationsTaskResult {
    /**
     * Decides between onSuccess and onFailure in the task's invokeCallback.
     */
    private boolean _success;
    private List<UUID> _clientsWithProgressReportChanges;
    private List<ChangeTrackNotification> _scheduleNotifications;
    private List<RootMessageNotification> _rootMessageNotifications;
    /**
     * True only when to-do and schedule read permission exist and a Schedule change arrived; the
     * interval below is set from the same check.
     */
    private boolean _reloadCustomerToDoOfflineData;
    /**
     * Null when no schedule reload is needed; the worker then skips the schedule update.
     */
    private Interval _reloadScheduleInterval;

    boolean isSuccess() {
        return _success;
    }

    void setSuccess(boolean success) {
        _success = success;
    }

    List<RootMessageNotification> getRootMessageNotifications() {
        return ObjectUtils.tryGet(_rootMessageNotifications, ArrayList::new, Collections.emptyList());
    }

    void setRootMessageNotifications(List<RootMessageNotification> rootMessageNotifications) {
        _rootMessageNotifications = ObjectUtils.tryGet(rootMessageNotifications, ArrayList::new);
    }

    List<ChangeTrackNotification> getScheduleNotifications() {
        return ObjectUtils.tryGet(_scheduleNotifications, ArrayList::new, Collections.emptyList());
    }

    void setScheduleNotifications(List<ChangeTrackNotification> scheduleNotifications) {
        _scheduleNotifications = ObjectUtils.tryGet(scheduleNotifications, ArrayList::new);
    }

    List<UUID> getClientsWithProgressReportChanges() {
        return ObjectUtils.tryGet(_clientsWithProgressReportChanges, ArrayList::new, Collections.emptyList());
    }

    void setClientsWithProgressReportChanges(List<UUID> clientsWithProgressReportChanges) {
        _clientsWithProgressReportChanges = ObjectUtils.tryGet(clientsWithProgressReportChanges, ArrayList::new);
    }

    boolean isReloadCustomerToDoOfflineData() {
        return _reloadCustomerToDoOfflineData;
    }

    void setReloadCustomerToDoOfflineData(boolean reloadCustomerToDoOfflineData) {
        _reloadCustomerToDoOfflineData = reloadCustomerToDoOfflineData;
    }

    Interval getReloadScheduleInterval() {
        return _reloadScheduleInterval;
    }

    void setReloadScheduleInterval(Interval reloadScheduleInterval) {
        _reloadScheduleInterval = reloadScheduleInterval;
    }
}
