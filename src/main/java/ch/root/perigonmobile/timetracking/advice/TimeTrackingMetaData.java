/*
 * Immutable snapshot of time tracking state: a timestamp, the most recent schedule item, whether
 * travel time was recorded, and the schedule items already recorded. Callers query it through the
 * accessors and isScheduleItemRecorded() rather than through the list itself.
 */
package ch.root.perigonmobile.timetracking.advice;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.joda.time.DateTime;

final class TimeTrackingMetaData {

    private final DateTime _timestamp;
    private final boolean _travelTimeRecorded;
    private final List<UUID> _recordedScheduleItems;
    private final UUID _recentScheduleItemId;

    TimeTrackingMetaData(DateTime timestamp, UUID recentScheduleItemId, boolean travelTimeRecorded, List<UUID> recordedScheduleItems) {
        _timestamp = timestamp;
        _travelTimeRecorded = travelTimeRecorded;
        // The list is wrapped as a read-only view, so it must not be null; unmodifiableList
        // rejects null with a NullPointerException.
        _recordedScheduleItems = Collections.unmodifiableList(recordedScheduleItems);
        _recentScheduleItemId = recentScheduleItemId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TimeTrackingMetaData that = (TimeTrackingMetaData) o;
        // The recent schedule item is compared with Objects.equals, so two null ids count as
        // equal; the other fields are compared directly.
        return _travelTimeRecorded == that._travelTimeRecorded && _timestamp.equals(that._timestamp)
                && _recordedScheduleItems.equals(that._recordedScheduleItems)
                && Objects.equals(_recentScheduleItemId, that._recentScheduleItemId);
    }

    @Override
    public String toString() {
        return "TimeTrackingMetaData{" +
                "_timestamp=" + _timestamp +
                ", _travelTimeRecorded=" + _travelTimeRecorded +
                ", _recordedScheduleItems=" + _recordedScheduleItems +
                ", _recentScheduleItemId=" + _recentScheduleItemId +
                '}';
    }

    @Override
    public int hashCode() {
        // Only the timestamp is hashed; this stays consistent with equals because equal objects
        // always have equal timestamps.
        return Objects.hash(_timestamp);
    }

    boolean isTravelTimeRecorded() {
        return _travelTimeRecorded;
    }

    UUID getRecentScheduleItemId() {
        return _recentScheduleItemId;
    }

    boolean isScheduleItemRecorded(UUID scheduleItemId) {
        return _recordedScheduleItems.contains(scheduleItemId);
    }

    DateTime getTimestamp() {
        return _timestamp;
    }
}
