/*
 * Dagger Factory for TimeTrackingSuggestionFactory, holding one provider for configuration and one
 * for resources. get() resolves both on every call and builds a new instance through newInstance,
 * and create wraps the providers. newInstance can call the package-private constructor because
 * this factory is in the same package.
 */
package ch.root.perigonmobile.timetracking.realtime;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeTrackingSuggestionFactory_Factory implements Factory<TimeTrackingSuggestionFactory> {
  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public TimeTrackingSuggestionFactory_Factory(
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.configurationProvider = configurationProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public TimeTrackingSuggestionFactory get() {
    // Both providers are resolved fresh on each call, so no instance is cached here.
    return newInstance(configurationProvider.get(), resourceProvider.get());
  }

  public static TimeTrackingSuggestionFactory_Factory create(
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new TimeTrackingSuggestionFactory_Factory(configurationProvider, resourceProvider);
  }

  public static TimeTrackingSuggestionFactory newInstance(ConfigurationProvider configurationProvider,
      ResourceProvider resourceProvider) {
    return new TimeTrackingSuggestionFactory(configurationProvider, resourceProvider);
  }
}
