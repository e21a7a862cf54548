/*
 * Builds ProgressReportViewModel instances from two injected providers: resources and the progress
 * report repository. get asks both providers each time it runs, so scoping is decided by the
 * providers and not here.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.ProgressReportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressReportViewModel_Factory implements Factory<ProgressReportViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ProgressReportRepository> progressReportRepositoryProvider;

  public ProgressReportViewModel_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<ProgressReportRepository> progressReportRepositoryProvider) {
    this.resourceProvider = resourceProvider;
    this.progressReportRepositoryProvider = progressReportRepositoryProvider;
  }

  @Override
  public ProgressReportViewModel get() {
    // Delegates to newInstance so construction happens in one place.
    return newInstance(resourceProvider.get(), progressReportRepositoryProvider.get());
  }

  public static ProgressReportViewModel_Factory create(
      Provider<ResourceProvider> resourceProvider,
      Provider<ProgressReportRepository> progressReportRepositoryProvider) {
    return new ProgressReportViewModel_Factory(resourceProvider, progressReportRepositoryProvider);
  }

  /**
   * Argument order follows the ViewModel constructor: resources first, then the repository.
   */
  public static ProgressReportViewModel newInstance(ResourceProvider resourceProvider,
      ProgressReportRepository progressReportRepository) {
    return new ProgressReportViewModel(resourceProvider, progressReportRepository);
  }
}
