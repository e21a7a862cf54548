/*
 * Immutable pair of the last request and response times, published from the background thread to
 * refresh the polling-state notification; one of the two may still belong to the previous poll.
 */
package ch.root.perigonmobile.systemdata;

import org.joda.time.DateTime;

/**
 * Hold information about the {@link UpdateNotificationsTask} progress
 */
final class UpdateNotificationsTaskProgress {
    private final DateTime _serverLastRequestedOn;
    private final DateTime _serverLastRespondedOn;

    UpdateNotificationsTaskProgress(DateTime serverLastRequestedOn, DateTime serverLastRespondedOn) {
        _serverLastRequestedOn = serverLastRequestedOn;
        _serverLastRespondedOn = serverLastRespondedOn;
    }

    DateTime getServerLastRequestedOn() {
        return _serverLastRequestedOn;
    }

    DateTime getServerLastRespondedOn() {
        return _serverLastRespondedOn;
    }
}
