/*
 * Supplies SmartTimeTrackingArgumentContinuationStrategy instances to Dagger. It keeps one
 * provider per constructor dependency and builds a fresh strategy from them on each request.
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartTimeTrackingArgumentContinuationStrategy_Factory implements Factory<SmartTimeTrackingArgumentContinuationStrategy> {
  private final Provider<TimeTrackingAdviserRepository> repositoryProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public SmartTimeTrackingArgumentContinuationStrategy_Factory(
      Provider<TimeTrackingAdviserRepository> repositoryProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configurationProvider = configurationProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public SmartTimeTrackingArgumentContinuationStrategy get() {
    // Each call resolves all three providers anew and returns a new strategy; no instance is
    // cached here.
    return newInstance(repositoryProvider.get(), configurationProvider.get(), resourceProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static SmartTimeTrackingArgumentContinuationStrategy_Factory create(
      Provider<TimeTrackingAdviserRepository> repositoryProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new SmartTimeTrackingArgumentContinuationStrategy_Factory(repositoryProvider, configurationProvider, resourceProvider);
  }

  /**
   * The repository arrives as Object and is cast, so anything other than a
   * TimeTrackingAdviserRepository fails with a ClassCastException at this point.
   */
  public static SmartTimeTrackingArgumentContinuationStrategy newInstance(
      Object repository, ConfigurationProvider configurationProvider,
      ResourceProvider resourceProvider) {
    return new SmartTimeTrackingArgumentContinuationStrategy((TimeTrackingAdviserRepository) repository, configurationProvider, resourceProvider);
  }
}
