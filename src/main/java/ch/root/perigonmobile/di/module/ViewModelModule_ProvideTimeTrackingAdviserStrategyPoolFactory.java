/*
 * Produces the time-tracking adviser strategy pool in two steps. get() first resolves the strategy
 * provider from its own provider, then ViewModelModule.provideTimeTrackingAdviserStrategyPool asks
 * that object for the pool. Nothing is cached here, so repeated get() calls repeat both steps.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.timetracking.advice.TimeTrackingAdviserStrategyPool;
import ch.root.perigonmobile.timetracking.advice.TimeTrackingAdviserStrategyProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideTimeTrackingAdviserStrategyPoolFactory implements Factory<TimeTrackingAdviserStrategyPool> {
  private final Provider<TimeTrackingAdviserStrategyProvider> strategyPoolFactoryProvider;

  public ViewModelModule_ProvideTimeTrackingAdviserStrategyPoolFactory(
      Provider<TimeTrackingAdviserStrategyProvider> strategyPoolFactoryProvider) {
    this.strategyPoolFactoryProvider = strategyPoolFactoryProvider;
  }

  @Override
  public TimeTrackingAdviserStrategyPool get() {
    // The outer provider yields the strategy provider, and the pool itself comes from that
    // object's get().
    return provideTimeTrackingAdviserStrategyPool(strategyPoolFactoryProvider.get());
  }

  public static ViewModelModule_ProvideTimeTrackingAdviserStrategyPoolFactory create(
      Provider<TimeTrackingAdviserStrategyProvider> strategyPoolFactoryProvider) {
    return new ViewModelModule_ProvideTimeTrackingAdviserStrategyPoolFactory(strategyPoolFactoryProvider);
  }

  public static TimeTrackingAdviserStrategyPool provideTimeTrackingAdviserStrategyPool(
      TimeTrackingAdviserStrategyProvider strategyPoolFactory) {
    // A null pool from the strategy provider ends in NullPointerException before it reaches any
    // consumer.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.provideTimeTrackingAdviserStrategyPool(strategyPoolFactory));
  }
}
