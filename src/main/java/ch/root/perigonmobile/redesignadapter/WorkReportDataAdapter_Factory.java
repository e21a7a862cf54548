/*
 * Supplies WorkReportDataAdapter instances for Dagger. It keeps the three providers given at
 * construction, and each get() builds a new adapter. The resource provider is resolved at once on
 * every get(). The configuration and work report distributor providers are handed to the adapter
 * unresolved, so the adapter decides when and how often to obtain those two.
 */
package ch.root.perigonmobile.redesignadapter;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.workreport.WorkReportDistributor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkReportDataAdapter_Factory implements Factory<WorkReportDataAdapter> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<WorkReportDistributor> workReportDistributorProvider;

  public WorkReportDataAdapter_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<WorkReportDistributor> workReportDistributorProvider) {
    this.resourceProvider = resourceProvider;
    this.configurationProvider = configurationProvider;
    this.workReportDistributorProvider = workReportDistributorProvider;
  }

  @Override
  public WorkReportDataAdapter get() {
    // Nothing is cached, so every call constructs a separate adapter.
    return newInstance(resourceProvider.get(), configurationProvider, workReportDistributorProvider);
  }

  public static WorkReportDataAdapter_Factory create(Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<WorkReportDistributor> workReportDistributorProvider) {
    return new WorkReportDataAdapter_Factory(resourceProvider, configurationProvider, workReportDistributorProvider);
  }

  /**
   * Builds an adapter directly from a resource provider that is already resolved, without needing
   * a factory instance.
   */
  public static WorkReportDataAdapter newInstance(ResourceProvider resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<WorkReportDistributor> workReportDistributorProvider) {
    return new WorkReportDataAdapter(resourceProvider, configurationProvider, workReportDistributorProvider);
  }
}
