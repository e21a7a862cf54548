/*
 * Immutable input for one poll: the user whose notifications are fetched, and the lowest timestamp
 * to request from when no server timestamp from an earlier poll is stored.
 */
package ch.root.perigonmobile.systemdata;

import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Holds the parameter for the {@link UpdateNotificationsTask}
 */
final class UpdateNotificationsTaskParameter {
    private final UUID _systemUserId;
    private final DateTime _minNotificationTimestamp;

    UpdateNotificationsTaskParameter(UUID systemUserId, DateTime minNotificationTimestamp) {
        _systemUserId = systemUserId;
        _minNotificationTimestamp = minNotificationTimestamp;
    }

    UUID getSystemUserId() {
        return _systemUserId;
    }

    DateTime getMinNotificationTimestamp() {
        return _minNotificationTimestamp;
    }
}
