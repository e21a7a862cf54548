/*
 * Dagger Factory that creates TimeTrackingFactory instances from four providers, one per
 * constructor dependency. get() resolves each provider on every call and passes the values to
 * newInstance, so each call yields a new TimeTrackingFactory. create wraps providers into a
 * factory, and newInstance builds directly from already resolved dependencies.
 */
package ch.root.perigonmobile.timetracking.realtime;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.workreport.DisplayTextFactoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeTrackingFactory_Factory implements Factory<TimeTrackingFactory> {
  /**
   * Providers are kept unresolved until get(), so dependencies are obtained only when an instance
   * is requested.
   */
  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  private final Provider<DisplayTextFactoryProvider> workReportDisplayTextFactoryProvider;

  public TimeTrackingFactory_Factory(Provider<ConfigurationProvider> configurationProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<DisplayTextFactoryProvider> workReportDisplayTextFactoryProvider) {
    this.configurationProvider = configurationProvider;
    this.resourceProvider = resourceProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
    this.workReportDisplayTextFactoryProvider = workReportDisplayTextFactoryProvider;
  }

  @Override
  public TimeTrackingFactory get() {
    // The values are resolved and passed in the order the TimeTrackingFactory constructor declares
    // them: configuration, resources, repository, then the display text factory provider.
    return newInstance(configurationProvider.get(), resourceProvider.get(), workReportRepositoryProvider.get(), workReportDisplayTextFactoryProvider.get());
  }

  public static TimeTrackingFactory_Factory create(
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<DisplayTextFactoryProvider> workReportDisplayTextFactoryProvider) {
    return new TimeTrackingFactory_Factory(configurationProvider, resourceProvider, workReportRepositoryProvider, workReportDisplayTextFactoryProvider);
  }

  public static TimeTrackingFactory newInstance(ConfigurationProvider configurationProvider,
      ResourceProvider resourceProvider, WorkReportRepository workReportRepository,
      DisplayTextFactoryProvider workReportDisplayTextFactoryProvider) {
    // A direct constructor call for code that already holds resolved dependencies.
    return new TimeTrackingFactory(configurationProvider, resourceProvider, workReportRepository, workReportDisplayTextFactoryProvider);
  }
}
