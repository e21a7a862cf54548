/*
 * Decides whether to suggest travel time. A travel product must be configured, and no travel time
 * may be recorded since the recent item. Beyond that, either the next item is external and does
 * not directly follow recorded work, or there is no next item after a recent one.
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.util.ConfigurationProvider;

final class SmartTravelTimeEvaluator {

  private final ConfigurationProvider _configurationProvider;

  SmartTravelTimeEvaluator(ConfigurationProvider configurationProvider) {
    _configurationProvider = configurationProvider;
  }

  boolean isTravelTimeReasonable(ScheduleItemMetaData scheduleItemMetaData, TimeTrackingMetaData timeTrackingMetaData) {

    // A recorded travel time prevents to set up another travel time.

    return _configurationProvider.isTravelTimeProductIdConfigured()
            && isTravelTimeAllowed(scheduleItemMetaData, timeTrackingMetaData)
            && !timeTrackingMetaData.isTravelTimeRecorded();
  }

  private boolean isTravelTimeAllowed(ScheduleItemMetaData scheduleItemMetaData, TimeTrackingMetaData timeTrackingMetaData) {
    return isChangeOfLocationIntended(scheduleItemMetaData)
            || isEndOfShift(scheduleItemMetaData, timeTrackingMetaData);
  }

  private static boolean isChangeOfLocationIntended(ScheduleItemMetaData scheduleItemMetaData) {
    return scheduleItemMetaData != null
            && scheduleItemMetaData.isExternal()
            && !scheduleItemMetaData.isSubsequent();
  }

  private static boolean isEndOfShift(ScheduleItemMetaData scheduleItemMetaData,
                                      TimeTrackingMetaData timeTrackingMetaData) {
    // Example: the last assignment is recorded and nothing unrecorded follows, so next is null
    // while recent is set, giving true; with no records at all, this is false.
    return scheduleItemMetaData == null && timeTrackingMetaData.getRecentScheduleItemId() != null;
  }
}
