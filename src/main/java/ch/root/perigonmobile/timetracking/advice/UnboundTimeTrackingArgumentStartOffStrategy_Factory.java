/*
 * Dagger Factory for UnboundTimeTrackingArgumentStartOffStrategy: create() stores the
 * ConfigurationProvider Provider, and each get() resolves it and builds a new strategy through
 * newInstance(), which calls the package-private constructor.
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnboundTimeTrackingArgumentStartOffStrategy_Factory implements Factory<UnboundTimeTrackingArgumentStartOffStrategy> {
  private final Provider<ConfigurationProvider> configurationProvider;

  public UnboundTimeTrackingArgumentStartOffStrategy_Factory(
      Provider<ConfigurationProvider> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public UnboundTimeTrackingArgumentStartOffStrategy get() {
    // The configuration is resolved at each get(), not when the factory is created.
    return newInstance(configurationProvider.get());
  }

  public static UnboundTimeTrackingArgumentStartOffStrategy_Factory create(
      Provider<ConfigurationProvider> configurationProvider) {
    return new UnboundTimeTrackingArgumentStartOffStrategy_Factory(configurationProvider);
  }

  /**
   * Usable without a Provider when a ConfigurationProvider is already at hand.
   */
  public static UnboundTimeTrackingArgumentStartOffStrategy newInstance(
      ConfigurationProvider configurationProvider) {
    return new UnboundTimeTrackingArgumentStartOffStrategy(configurationProvider);
  }
}
