/*
 * Holds exactly one start-off strategy and one continuation strategy, both fixed at construction.
 * TimeTrackingAdviser asks it for one or the other per request, depending on whether the first
 * record is being advised.
 */
package ch.root.perigonmobile.timetracking.advice;

/**
 * A capsulation of strategies which make suggestions for time tracking arguments.
 */
public final class TimeTrackingAdviserStrategyPool {

  private final TimeTrackingArgumentStartOffStrategy _startOffStrategy;
  private final TimeTrackingArgumentContinuationStrategy _continuationStrategy;

  TimeTrackingAdviserStrategyPool(TimeTrackingArgumentStartOffStrategy startOffStrategy, TimeTrackingArgumentContinuationStrategy continuationStrategy) {
    _startOffStrategy = startOffStrategy;
    _continuationStrategy = continuationStrategy;
  }

  TimeTrackingArgumentStartOffStrategy getStartOffStrategy() {
    return _startOffStrategy;
  }

  TimeTrackingArgumentContinuationStrategy getContinuationStrategy() {
    return _continuationStrategy;
  }
}
