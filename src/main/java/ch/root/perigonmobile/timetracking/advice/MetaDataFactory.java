/*
 * Derives the inputs for advice from stored records and the schedule, and its two steps must run
 * in this order. createTimeTrackingMetaData walks the records from the highest sort index down. It
 * finds the recent schedule item at or before the reference time, notes any travel time booked
 * since, and gathers all recorded item ids. tryCreateNextScheduleItemMetaData takes that result
 * and loads a sorted schedule near the recent item or the reference day. It trims that schedule at
 * the next roster lock and picks the first required item not yet recorded.
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.timetracking.advice.db.ScheduleItem;
import ch.root.perigonmobile.timetracking.advice.db.TimeTrackingRecord;
import ch.root.perigonmobile.util.ConfigurationProvider;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Interval;

final class MetaDataFactory {

  private final TimeTrackingAdviserRepository _repository;
  private final ConfigurationProvider _configurationProvider;

  MetaDataFactory(TimeTrackingAdviserRepository repository,
                  ConfigurationProvider configurationProvider) {
    _repository = repository;
    _configurationProvider = configurationProvider;
  }

  TimeTrackingMetaData createTimeTrackingMetaData(DateTime referenceDateTime) {

    ArrayList<UUID> scheduleItemIds = new ArrayList<>();
    UUID recentScheduleItemId = null;
    boolean travelTime = false;
    // Once a record at or before the reference date time is reached, all following records count.
    boolean beforeReferenceDateTime = false;
    for (TimeTrackingRecord record : getRecordsReversed()) {

      // Example with sort indexes 3, 2, 1: record 3 starts after the reference and is skipped
      // here. Record 2 is travel time with no schedule item, so travelTime turns true and the walk
      // goes on. Record 1 carries item A, which becomes recent.
      if (recentScheduleItemId == null) {
        beforeReferenceDateTime = beforeReferenceDateTime
                || !record.getStartDateTime().isAfter(referenceDateTime);
        if (beforeReferenceDateTime) {

          if (travelTime || isTravelTimeRecord(record)) {
            travelTime = true;
          }

          recentScheduleItemId = record.getScheduleItemId();
        }
      }

      // Ids are collected from every record, whatever its time, so the same id can appear more
      // than once.
      if (record.getScheduleItemId() != null) {
        scheduleItemIds.add(record.getScheduleItemId());
      }
    }

    return new TimeTrackingMetaData(referenceDateTime, recentScheduleItemId, travelTime, scheduleItemIds);
  }

  private boolean isTravelTimeRecord(TimeTrackingRecord timeTrackingRecord) {
    return _configurationProvider.isTravelTimeProductIdConfigured()
            && _configurationProvider.getTravelTimeProductId().equals(timeTrackingRecord.getArticleId());
  }

  private List<TimeTrackingRecord> getRecordsReversed() {
    ArrayList<TimeTrackingRecord> list = new ArrayList<>(_repository.getTimeTrackingRecords());
    list.sort(Comparator.comparingLong(TimeTrackingRecord::getSortIndex).reversed());
    return list;
  }

  ScheduleItemMetaData tryCreateNextScheduleItemMetaData(TimeTrackingMetaData timeTrackingMetaData) {

    Iterator<ScheduleItem> scheduleItemIterator = getUnlockedSchedule(timeTrackingMetaData).iterator();
    boolean subsequent = false;
    UUID nextScheduleItemId = null;
    boolean external = false;

    ScheduleItem previousItem = null;
    while (nextScheduleItemId == null && scheduleItemIterator.hasNext()) {

      ScheduleItem scheduleItem = scheduleItemIterator.next();
      if (isRecordRequired(scheduleItem)) {

        // This stays true only while the first required item is recorded and each later one starts
        // exactly when the previous one ends. Example: A 08:00–09:00 recorded and B 09:00–10:00
        // unrecorded gives next B, subsequent; B at 09:15 would not be subsequent.
        if (subsequent) {
          subsequent = previousItem.getEndDateTime().equals(scheduleItem.getStartDateTime());
        }

        if (!timeTrackingMetaData.isScheduleItemRecorded(scheduleItem.getScheduleItemId())) {
          nextScheduleItemId = scheduleItem.getScheduleItemId();
          external = !scheduleItem.isRoster();
        } else if (previousItem == null) {
          subsequent = true;
        }

        previousItem = scheduleItem;
      }
    }

    // Null when no unrecorded required item is found.
    return nextScheduleItemId != null
            ? new ScheduleItemMetaData(nextScheduleItemId, subsequent, external)
            : null;
  }

  private static boolean isRecordRequired(ScheduleItem scheduleItem) {
    return scheduleItem.isAssignment() && !scheduleItem.isCancelled();
  }

  private List<ScheduleItem> getUnlockedSchedule(TimeTrackingMetaData timeTrackingMetaData) {

    List<ScheduleItem> schedule = getConsiderableSchedule(timeTrackingMetaData);

    int index = 0;
    int fromIndex = 0;
    DateTime dateTimeLock = null;
    for (ScheduleItem scheduleItem : schedule) {

      // The first roster item whose end is after the timestamp sets the lock: its start if that
      // lies ahead, else its end. At 10:00, roster 08:00–12:00 locks at 12:00.
      if (scheduleItem.isRoster() && dateTimeLock == null
              && scheduleItem.getEndDateTime().isAfter(timeTrackingMetaData.getTimestamp())) {
        dateTimeLock = scheduleItem.getStartDateTime().isAfter(timeTrackingMetaData.getTimestamp())
                ? scheduleItem.getStartDateTime()
                : scheduleItem.getEndDateTime();
      }

      if (scheduleItem.getScheduleItemId().equals(timeTrackingMetaData.getRecentScheduleItemId())) {
        fromIndex = index;
      }

      // Items starting at or after the lock are excluded, and fromIndex never exceeds index here.
      if (dateTimeLock != null && !scheduleItem.getStartDateTime().isBefore(dateTimeLock)) {
        break;
      }

      index++;
    }

    return schedule.subList(fromIndex, index);
  }

  private List<ScheduleItem> getConsiderableSchedule(TimeTrackingMetaData timeTrackingMetaData) {

    // Asks for one day on each side of the recent item; with no recent item it loads from the
    // start of yesterday to the start of the day after tomorrow.
    List<ScheduleItem> nearSchedule = Optional.ofNullable(timeTrackingMetaData.getRecentScheduleItemId())
            .map(scheduleItemId -> _repository.getScheduleItemsNearTo(scheduleItemId, 1, 1))
            .orElseGet(() -> {

              DateTime startOfDay = timeTrackingMetaData.getTimestamp().withTimeAtStartOfDay();
              Interval interval = new Interval(startOfDay.minusDays(1), startOfDay.plusDays(2));
              return _repository.getScheduleItems(interval);
            });

    // Sorts in place, so the repository list must be mutable; on equal starts, roster items come
    // first.
    nearSchedule.sort(Comparator.comparing(ScheduleItem::getStartDateTime)
            .thenComparing(Comparator.comparing(ScheduleItem::isRoster, Boolean::compareTo).reversed())
            .thenComparing(ScheduleItem::getEndDateTime)
            .thenComparing(ScheduleItem::getScheduleItemId));

    return nearSchedule;
  }
}
