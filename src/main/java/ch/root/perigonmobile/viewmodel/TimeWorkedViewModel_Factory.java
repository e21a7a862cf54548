/*
 * Builds TimeWorkedViewModel instances for Dagger's dependency graph. The constructor stores three
 * Providers, and each get() call resolves all three and passes them to newInstance in repository,
 * resource, configuration order. create() is the static entry point the graph uses to obtain a
 * factory. newInstance lets a caller that already holds the dependencies build the view model
 * directly.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeWorkedViewModel_Factory implements Factory<TimeWorkedViewModel> {
  private final Provider<WorkReportRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  /**
   * Stores the providers without resolving them; no dependency is fetched until get() runs.
   */
  public TimeWorkedViewModel_Factory(Provider<WorkReportRepository> repositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public TimeWorkedViewModel get() {
    // Each call builds a new view model, so whether its dependencies are shared is decided by the
    // providers, not here.
    return newInstance(repositoryProvider.get(), resourceProvider.get(), configurationProvider.get());
  }

  public static TimeWorkedViewModel_Factory create(
      Provider<WorkReportRepository> repositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    // Wraps the given providers as they are; a separate factory object is made per call.
    return new TimeWorkedViewModel_Factory(repositoryProvider, resourceProvider, configurationProvider);
  }

  public static TimeWorkedViewModel newInstance(WorkReportRepository repository,
      ResourceProvider resourceProvider, ConfigurationProvider configurationProvider) {
    return new TimeWorkedViewModel(repository, resourceProvider, configurationProvider);
  }
}
