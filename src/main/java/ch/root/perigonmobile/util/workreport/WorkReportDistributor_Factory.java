/*
 * Dagger Factory for WorkReportDistributor. Each get call pulls a ConfigurationProvider from its
 * Provider and builds a new distributor through newInstance. Every instance therefore picks its
 * rounding strategy from the configuration at that moment.
 */
package ch.root.perigonmobile.util.workreport;

import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkReportDistributor_Factory implements Factory<WorkReportDistributor> {
  private final Provider<ConfigurationProvider> configurationProvider;

  public WorkReportDistributor_Factory(Provider<ConfigurationProvider> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public WorkReportDistributor get() {
    return newInstance(configurationProvider.get());
  }

  public static WorkReportDistributor_Factory create(
      Provider<ConfigurationProvider> configurationProvider) {
    return new WorkReportDistributor_Factory(configurationProvider);
  }

  /**
   * Lives in the same package as WorkReportDistributor, so it can call the package-private
   * constructor.
   */
  public static WorkReportDistributor newInstance(ConfigurationProvider configurationProvider) {
    return new WorkReportDistributor(configurationProvider);
  }
}
