/*
 * Builds advice tasks and fetches a TimeTrackingAdviser from the injected provider for each task,
 * so every create call resolves the adviser again instead of holding one.
 */
package ch.root.perigonmobile.timetracking.advice;

import javax.inject.Inject;
import javax.inject.Provider;

import org.joda.time.DateTime;

public final class TimeTrackingAdviceTaskFactory {

  private final Provider<TimeTrackingAdviser> _adviserProvider;

  @Inject
  TimeTrackingAdviceTaskFactory(Provider<TimeTrackingAdviser> adviserProvider) {
    _adviserProvider = adviserProvider;
  }

  public TimeTrackingAdviceTask create(DateTime referenceDateTime, boolean firstRecord) {

    return new TimeTrackingAdviceTask(referenceDateTime, firstRecord, _adviserProvider.get());
  }
}
