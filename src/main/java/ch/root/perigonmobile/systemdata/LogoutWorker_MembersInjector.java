/*
 * Dagger members injector for LogoutWorker. It pulls a JavaKotlinRealTimeTrackerWrapper from the
 * provider on each injectMembers call and passes it to the worker's @Inject method.
 */
package ch.root.perigonmobile.systemdata;

import ch.root.perigonmobile.cerebral.task.JavaKotlinRealTimeTrackerWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutWorker_MembersInjector implements MembersInjector<LogoutWorker> {
  private final Provider<JavaKotlinRealTimeTrackerWrapper> realTimeTrackerProvider;

  public LogoutWorker_MembersInjector(
      Provider<JavaKotlinRealTimeTrackerWrapper> realTimeTrackerProvider) {
    this.realTimeTrackerProvider = realTimeTrackerProvider;
  }

  public static MembersInjector<LogoutWorker> create(
      Provider<JavaKotlinRealTimeTrackerWrapper> realTimeTrackerProvider) {
    return new LogoutWorker_MembersInjector(realTimeTrackerProvider);
  }

  @Override
  public void injectMembers(LogoutWorker instance) {
    injectInjectRealTimeTracker(instance, realTimeTrackerProvider.get());
  }

  /**
   * Static entry point that lets generated components inject an already obtained tracker without
   * going through the provider.
   */
  public static void injectInjectRealTimeTracker(LogoutWorker instance,
      JavaKotlinRealTimeTrackerWrapper realTimeTracker) {
    instance.injectRealTimeTracker(realTimeTracker);
  }
}
