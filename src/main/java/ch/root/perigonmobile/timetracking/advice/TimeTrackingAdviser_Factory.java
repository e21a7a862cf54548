/*
 * Dagger Factory for TimeTrackingAdviser: each get() asks the pool Provider for a
 * TimeTrackingAdviserStrategyPool and passes it to the adviser's constructor through
 * newInstance(), so the strategies an adviser gets depend on what that Provider returns at that
 * moment.
 */
package ch.root.perigonmobile.timetracking.advice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeTrackingAdviser_Factory implements Factory<TimeTrackingAdviser> {
  private final Provider<TimeTrackingAdviserStrategyPool> strategyPoolProvider;

  public TimeTrackingAdviser_Factory(Provider<TimeTrackingAdviserStrategyPool> strategyPoolProvider) {
    this.strategyPoolProvider = strategyPoolProvider;
  }

  @Override
  public TimeTrackingAdviser get() {
    return newInstance(strategyPoolProvider.get());
  }

  public static TimeTrackingAdviser_Factory create(
      Provider<TimeTrackingAdviserStrategyPool> strategyPoolProvider) {
    return new TimeTrackingAdviser_Factory(strategyPoolProvider);
  }

  public static TimeTrackingAdviser newInstance(TimeTrackingAdviserStrategyPool strategyPool) {
    return new TimeTrackingAdviser(strategyPool);
  }
}
