/*
 * Routes each advice request to one of the pool's two strategies.
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.timetracking.TimeTrackingArgument;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Adviser which creates time tracking arguments using the strategies of the pool.
 */
public final class TimeTrackingAdviser {

  private final TimeTrackingAdviserStrategyPool _strategyPool;

  @Inject
  TimeTrackingAdviser(TimeTrackingAdviserStrategyPool strategyPool) {
    _strategyPool = strategyPool;
  }

  TimeTrackingArgument createTimeTrackingArgument(DateTime referenceDateTime, boolean firstRecord) {
    // For the first record the start-off strategy is used and the reference time is ignored;
    // otherwise the continuation strategy receives the reference time.
    return firstRecord
            ? _strategyPool.getStartOffStrategy().provideInitialTimeTrackingArgument()
            : _strategyPool.getContinuationStrategy().provideNextTimeTrackingArgument(referenceDateTime);
  }
}
