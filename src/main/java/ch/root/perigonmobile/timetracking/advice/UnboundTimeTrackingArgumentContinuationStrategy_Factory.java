/*
 * Dagger Factory for UnboundTimeTrackingArgumentContinuationStrategy: get() resolves the
 * repository and configuration Providers on every call and builds a new strategy from them via
 * newInstance().
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnboundTimeTrackingArgumentContinuationStrategy_Factory implements Factory<UnboundTimeTrackingArgumentContinuationStrategy> {
  private final Provider<TimeTrackingAdviserRepository> repositoryProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  public UnboundTimeTrackingArgumentContinuationStrategy_Factory(
      Provider<TimeTrackingAdviserRepository> repositoryProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public UnboundTimeTrackingArgumentContinuationStrategy get() {
    // Both dependencies are fetched per call, so each strategy gets whatever instances the
    // Providers return at that time.
    return newInstance(repositoryProvider.get(), configurationProvider.get());
  }

  public static UnboundTimeTrackingArgumentContinuationStrategy_Factory create(
      Provider<TimeTrackingAdviserRepository> repositoryProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    return new UnboundTimeTrackingArgumentContinuationStrategy_Factory(repositoryProvider, configurationProvider);
  }

  /**
   * The repository parameter is typed as Object and cast to TimeTrackingAdviserRepository before
   * the constructor call, so only a repository instance can be passed successfully.
   */
  public static UnboundTimeTrackingArgumentContinuationStrategy newInstance(
      Object repository, ConfigurationProvider configurationProvider) {
    return new UnboundTimeTrackingArgumentContinuationStrategy((TimeTrackingAdviserRepository) repository, configurationProvider);
  }
}
