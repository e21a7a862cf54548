/*
 * Suggests what to record next once earlier records exist. It first builds record metadata for the
 * reference time, then the next schedule item from it. It checks the travel rules against both and
 * falls back to a plain schedule item argument, or null. The helpers are created in the
 * constructor and share its repository and configuration.
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.timetracking.TimeTrackingArgument;
import ch.root.perigonmobile.timetracking.TimeTrackingArgumentFactory;
import ch.root.perigonmobile.util.ConfigurationProvider;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Provides the next time tracking argument based on the time tracking records
 * which have been recorded earlier and on the schedule.
 * A travel time argument is preferred over a schedule item argument.
 */
public final class SmartTimeTrackingArgumentContinuationStrategy implements TimeTrackingArgumentContinuationStrategy {

  /**
   * ScheduleEvaluator holds no state, so one instance is built here instead of being injected.
   */
  private final ScheduleEvaluator _scheduleEvaluator = new ScheduleEvaluator();
  private final TimeTrackingAdviserRepository _repository;
  private final ConfigurationProvider _configurationProvider;
  private final ResourceProvider _resourceProvider;
  private final SmartTravelTimeEvaluator _smartTravelTimeEvaluator;
  private final MetaDataFactory _metaDataFactory;

  @Inject
  SmartTimeTrackingArgumentContinuationStrategy(TimeTrackingAdviserRepository repository,
                                                ConfigurationProvider configurationProvider,
                                                ResourceProvider resourceProvider) {
    _repository = repository;
    _configurationProvider = configurationProvider;
    _resourceProvider = resourceProvider;
    _smartTravelTimeEvaluator = new SmartTravelTimeEvaluator(configurationProvider);
    _metaDataFactory = new MetaDataFactory(repository, configurationProvider);
  }

  @Override
  public TimeTrackingArgument provideNextTimeTrackingArgument(DateTime referenceDateTime) {

    // This must run first, because the next-item search reads the recent item id and the timestamp
    // from this metadata.
    TimeTrackingMetaData timeTrackingMetaData = _metaDataFactory.createTimeTrackingMetaData(referenceDateTime);
    ScheduleItemMetaData nextScheduleItemMetaData = _metaDataFactory
            .tryCreateNextScheduleItemMetaData(timeTrackingMetaData);
    return createTimeTrackingArgument(nextScheduleItemMetaData, timeTrackingMetaData);
  }

  private TimeTrackingArgument createTimeTrackingArgument(ScheduleItemMetaData nextScheduleItem,
                                                          TimeTrackingMetaData timeTrackingMetaData) {

    // Null from both considerations means there is no advice for this reference time.
    TimeTrackingArgument argument = considerTravelTimeArgument(nextScheduleItem, timeTrackingMetaData);
    return argument != null
            ? argument
            : considerScheduleArgument(nextScheduleItem, timeTrackingMetaData);
  }

  private TimeTrackingArgument considerScheduleArgument(ScheduleItemMetaData nextScheduleItem,
                                                        TimeTrackingMetaData timeTrackingMetaData) {
    // Only the schedule item id is set; the two leading constructor arguments stay null.
    return _scheduleEvaluator.isScheduleItemReasonable(nextScheduleItem, timeTrackingMetaData)
            ? new TimeTrackingArgument(null, null, nextScheduleItem.getScheduleItemId())
            : null;
  }

  private TimeTrackingArgument considerTravelTimeArgument(ScheduleItemMetaData nextScheduleItem,
                                                          TimeTrackingMetaData timeTrackingMetaData) {

    // The travel label names the customer only when the next item is external. When there is no
    // next item (the end-of-shift case), it uses the own-organisation string resource. Example:
    // after the day's last assignment is recorded, nextScheduleItem is null, so the
    // own-organisation label is used.
    return _smartTravelTimeEvaluator.isTravelTimeReasonable(nextScheduleItem, timeTrackingMetaData)
            ? TimeTrackingArgumentFactory.createTravelTimeArgument(_configurationProvider,
                                                                   nextScheduleItem != null && nextScheduleItem.isExternal()
                                                                           ? _repository.getCustomerName(nextScheduleItem.getScheduleItemId())
                                                                           : _resourceProvider.getString(R.string.LabelOwnOrganisation))
            : null;
  }
}
