/*
 * Dagger factory for TimeTrackingAdviceTaskFactory.
 */
package ch.root.perigonmobile.timetracking.advice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeTrackingAdviceTaskFactory_Factory implements Factory<TimeTrackingAdviceTaskFactory> {
  private final Provider<TimeTrackingAdviser> adviserProvider;

  public TimeTrackingAdviceTaskFactory_Factory(Provider<TimeTrackingAdviser> adviserProvider) {
    this.adviserProvider = adviserProvider;
  }

  @Override
  public TimeTrackingAdviceTaskFactory get() {
    // Passes the provider itself, not a resolved adviser, so the adviser is resolved only when the
    // task factory creates a task; each get still returns a new task factory.
    return newInstance(adviserProvider);
  }

  public static TimeTrackingAdviceTaskFactory_Factory create(
      Provider<TimeTrackingAdviser> adviserProvider) {
    return new TimeTrackingAdviceTaskFactory_Factory(adviserProvider);
  }

  public static TimeTrackingAdviceTaskFactory newInstance(
      Provider<TimeTrackingAdviser> adviserProvider) {
    return new TimeTrackingAdviceTaskFactory(adviserProvider);
  }
}
