/*
 * Immutable value for one time-tracking record, returned by the adviser DAO: record id, group id,
 * article id, optional schedule item id, start time and sort index. Equality compares all six
 * fields. The schedule item id is compared null-safely because it is the only field declared
 * nullable.
 */
package ch.root.perigonmobile.timetracking.advice.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.UUID;

import org.joda.time.DateTime;

public final class TimeTrackingRecord {

    private final UUID _recordId;
    private final UUID _groupId;
    private final String _articleId;
    private final UUID _scheduleItemId;
    private final DateTime _startDateTime;
    private final long _sortIndex;

    /**
     * A null schedule item id is allowed. The other references are declared non-null, and equals
     * depends on that because it calls equals on them directly.
     */
    public TimeTrackingRecord(@NonNull final UUID recordId, @NonNull final UUID groupId, @NonNull final String articleId, @Nullable final UUID scheduleItemId, @NonNull final DateTime startDateTime, final long sortIndex) {
        _recordId = recordId;
        _groupId = groupId;
        _articleId = articleId;
        _scheduleItemId = scheduleItemId;
        _startDateTime = startDateTime;
        _sortIndex = sortIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final TimeTrackingRecord other = (TimeTrackingRecord)obj;
        return _sortIndex == other._sortIndex
                && _recordId.equals(other._recordId)
                && _groupId.equals(other._groupId)
                && _articleId.equals(other._articleId)
                && Objects.equals(_scheduleItemId, other._scheduleItemId)
                && _startDateTime.equals(other._startDateTime);
    }

    /**
     * Only the record id feeds the hash, which stays consistent with equals because equal records
     * always share that id. Objects.hash accepts null, so hashing never throws even if the id is
     * null.
     */
    @Override
    public int hashCode() {
        return Objects.hash(_recordId);
    }

    @Override
    public String toString() {
        return "TimeTrackingRecord{" +
                "_recordId=" + _recordId +
                ", _groupId=" + _groupId +
                ", _articleId='" + _articleId + '\'' +
                ", _scheduleItemId=" + _scheduleItemId +
                ", _startDateTime=" + _startDateTime +
                ", _sortIndex=" + _sortIndex +
                '}';
    }

    public UUID getRecordId() {
        return _recordId;
    }

    public UUID getGroupId() {
        return _groupId;
    }

    public String getArticleId() {
        return _articleId;
    }

    public UUID getScheduleItemId() {
        return _scheduleItemId;
    }

    public DateTime getStartDateTime() {
        return _startDateTime;
    }

    public long getSortIndex() {
        return _sortIndex;
    }
}
