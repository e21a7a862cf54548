/*
 * Builds a RealTimeTracker from a Clock and a ConfigurationProvider. get() resolves both providers
 * and hands them to TimeTrackingModule.INSTANCE.provideTimeTrackingAppService. A null result is
 * rejected. No instance is kept, so each get() call asks the module again.
 */
package ch.root.perigonmobile;

import ch.root.perigonmobile.domain.common.Clock;
import ch.root.perigonmobile.domain.timetracking.ConfigurationProvider;
import ch.root.perigonmobile.domain.timetracking.realtime.RealTimeTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimeTrackingModule_ProvideTimeTrackingAppServiceFactory implements Factory<RealTimeTracker> {
  private final Provider<Clock> clockProvider;

  // This field holds a provider of ConfigurationProvider, not a ConfigurationProvider itself. The
  // provider's get() yields the configuration object.
  private final Provider<ConfigurationProvider> configurationProvider;

  public TimeTrackingModule_ProvideTimeTrackingAppServiceFactory(Provider<Clock> clockProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    this.clockProvider = clockProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public RealTimeTracker get() {
    // The clock is resolved before the configuration on every call. A failure in either provider
    // propagates to the caller.
    return provideTimeTrackingAppService(clockProvider.get(), configurationProvider.get());
  }

  public static TimeTrackingModule_ProvideTimeTrackingAppServiceFactory create(
      Provider<Clock> clockProvider, Provider<ConfigurationProvider> configurationProvider) {
    return new TimeTrackingModule_ProvideTimeTrackingAppServiceFactory(clockProvider, configurationProvider);
  }

  // Callers holding both dependencies can call this directly and skip the factory. A null return
  // from the module surfaces as an exception.
  public static RealTimeTracker provideTimeTrackingAppService(Clock clock,
      ConfigurationProvider configuration) {
    return Preconditions.checkNotNullFromProvides(TimeTrackingModule.INSTANCE.provideTimeTrackingAppService(clock, configuration));
  }
}
