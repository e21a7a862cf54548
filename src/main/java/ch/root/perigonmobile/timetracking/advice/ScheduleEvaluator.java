/*
 * A schedule item counts as reasonable only when a next item exists and its id has not been
 * recorded yet.
 */
package ch.root.perigonmobile.timetracking.advice;

final class ScheduleEvaluator {

  boolean isScheduleItemReasonable(ScheduleItemMetaData scheduleItemMetaData,
                                   TimeTrackingMetaData timeTrackingMetaData) {

    return scheduleItemMetaData != null
            && !timeTrackingMetaData.isScheduleItemRecorded(scheduleItemMetaData.getScheduleItemId());
  }
}
