/*
 * Immutable value describing one schedule entry: its id, start and end timestamps, and flags for
 * roster, assignment and cancellation, read through plain getters. Equality compares every field,
 * but the hash uses only the id. Two items with the same id and different times therefore land in
 * one hash bucket and still compare unequal.
 */
package ch.root.perigonmobile.timetracking.advice.db;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.UUID;

import org.joda.time.DateTime;

public final class ScheduleItem {

    private final UUID _scheduleItemId;
    private final DateTime _startDateTime;
    private final DateTime _endDateTime;
    private final boolean _roster;
    private final boolean _assignment;
    private final boolean _cancelled;

    /**
     * Stores the arguments as given, with no null checks. equals and hashCode dereference the id,
     * and equals also dereferences both timestamps, so a null in any of those makes them throw
     * NullPointerException.
     */
    public ScheduleItem(UUID scheduleItemId, DateTime startDateTime, DateTime endDateTime, boolean roster, boolean assignment, boolean cancelled) {
        _scheduleItemId = scheduleItemId;
        _startDateTime = startDateTime;
        _endDateTime = endDateTime;
        _roster = roster;
        _assignment = assignment;
        _cancelled = cancelled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final ScheduleItem other = (ScheduleItem)obj;
        return _roster == other._roster
                && _assignment == other._assignment
                && _cancelled == other._cancelled
                && _scheduleItemId.equals(other._scheduleItemId)
                && _startDateTime.equals(other._startDateTime)
                && _endDateTime.equals(other._endDateTime);
    }

    /**
     * Hashing only the id keeps the equals/hashCode contract, because equal items always share an
     * id. Changing the times or flags never changes the hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(_scheduleItemId);
    }

    @NonNull
    @Override
    public String toString() {
        return "ScheduleItem{" +
                "_scheduleItemId=" + _scheduleItemId +
                ", _startDateTime=" + _startDateTime +
                ", _endDateTime=" + _endDateTime +
                ", _roster=" + _roster +
                ", _assignment=" + _assignment +
                ", _cancelled=" + _cancelled +
                '}';
    }

    public UUID getScheduleItemId() {
        return _scheduleItemId;
    }

    public DateTime getStartDateTime() {
        return _startDateTime;
    }

    public DateTime getEndDateTime() {
        return _endDateTime;
    }

    public boolean isRoster() {
        return _roster;
    }

    public boolean isAssignment() {
        return _assignment;
    }

    public boolean isCancelled() {
        return _cancelled;
    }
}
