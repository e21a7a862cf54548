/*
 * Packages one advice request as a Callable so it can run on another thread, for example through
 * an executor. The reference time and the first-record flag are fixed at construction and passed
 * unchanged to the adviser on each call.
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.timetracking.TimeTrackingArgument;

import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Task which provides time tracking advice.
 */
public final class TimeTrackingAdviceTask implements Callable<TimeTrackingArgument> {

  private final DateTime _referenceDateTime;
  private final boolean _firstRecord;
  private final TimeTrackingAdviser _adviser;

  TimeTrackingAdviceTask(DateTime referenceDateTime, boolean firstRecord, TimeTrackingAdviser adviser) {
    _referenceDateTime = referenceDateTime;
    _firstRecord = firstRecord;
    _adviser = adviser;
  }

  @Override
  public TimeTrackingArgument call() {
    return _adviser.createTimeTrackingArgument(_referenceDateTime, _firstRecord);
  }
}
