/*
 * Immutable value for the next schedule item to suggest: its id, whether it directly follows
 * recorded items, and whether it is external, meaning not a roster item.
 */
package ch.root.perigonmobile.timetracking.advice;

import java.util.Objects;
import java.util.UUID;

final class ScheduleItemMetaData {

  private final UUID _scheduleItemId;
  private final boolean _subsequent;
  private final boolean _external;

  ScheduleItemMetaData(UUID scheduleItemId, boolean subsequent, boolean external) {

    _scheduleItemId = scheduleItemId;
    _subsequent = subsequent;
    _external = external;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ScheduleItemMetaData that = (ScheduleItemMetaData)o;
    // Equality covers all three fields while hashCode uses only the id, so equal objects still
    // share a hash; a null id in this object throws a NullPointerException here.
    return _subsequent == that._subsequent
            && _external == that._external
            && _scheduleItemId.equals(that._scheduleItemId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(_scheduleItemId);
  }

  @Override
  public String toString() {
    return "ScheduleItemMetaData{"
            + "_scheduleItemId=" + _scheduleItemId
            + ", _subsequent=" + _subsequent
            + ", _external=" + _external
            + '}';
  }

  UUID getScheduleItemId() {
    return _scheduleItemId;
  }

  boolean isSubsequent() {
    return _subsequent;
  }

  boolean isExternal() {
    return _external;
  }
}
