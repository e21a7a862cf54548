/*
 * Thin data access layer for advice, where each method forwards to the DAO. The two schedule
 * queries read the time tracking resource group filter from configuration on every call, so a
 * changed filter applies to the next query.
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.timetracking.advice.db.ScheduleItem;
import ch.root.perigonmobile.timetracking.advice.db.TimeTrackingAdviserDao;
import ch.root.perigonmobile.timetracking.advice.db.TimeTrackingRecord;
import ch.root.perigonmobile.util.ConfigurationProvider;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public final class TimeTrackingAdviserRepository {

  private final TimeTrackingAdviserDao _dao;
  private final ConfigurationProvider _configurationProvider;

  @Inject
  TimeTrackingAdviserRepository(TimeTrackingAdviserDao dao, ConfigurationProvider configurationProvider) {
    _dao = dao;
    _configurationProvider = configurationProvider;
  }

  boolean isProductRecorded(String articleId, UUID groupId) {
    return _dao.existsRecordForProduct(articleId, groupId);
  }

  List<TimeTrackingRecord> getTimeTrackingRecords() {
    return _dao.findAllTimeTrackingRecords();
  }

  /**
   * The day spans are passed through unchanged; MetaDataFactory asks for one day on each side and
   * then sorts the returned list in place.
   */
  List<ScheduleItem> getScheduleItemsNearTo(UUID scheduleItemId, int daysBack, int daysForth) {

    return _dao.findScheduleItemsNearTo(scheduleItemId, daysBack, daysForth,
                                        _configurationProvider.getTimeTrackingResourceGroupFilter());
  }

  /**
   * Used when there is no recent schedule item, with a three-day window around the reference day.
   */
  List<ScheduleItem> getScheduleItems(Interval executionTimeRange) {

    return _dao.findScheduleItems(executionTimeRange,
                                  _configurationProvider.getTimeTrackingResourceGroupFilter());
  }

  UUID getRecentTimeTrackingGroupId(DateTime referenceDateTime) {
    return _dao.findRecentTimeTrackingGroupId(referenceDateTime);
  }

  String getCustomerName(UUID scheduleItemId) {
    return _dao.findCustomerName(scheduleItemId);
  }
}
