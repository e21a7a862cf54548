/*
 * Dagger Factory for PlannedTimePrjValidator.Live. get resolves the ResourceProvider and
 * ProjectDao Providers and constructs a new Live on each call. create wraps the given providers,
 * and newInstance builds from resolved dependencies.
 */
package ch.root.perigonmobile.repository.validation.timetrackingsuggestion;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.db.ProjectDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlannedTimePrjValidator_Live_Factory implements Factory<PlannedTimePrjValidator.Live> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ProjectDao> projectDaoProvider;

  public PlannedTimePrjValidator_Live_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<ProjectDao> projectDaoProvider) {
    this.resourceProvider = resourceProvider;
    this.projectDaoProvider = projectDaoProvider;
  }

  @Override
  public PlannedTimePrjValidator.Live get() {
    // Each call yields a distinct Live, and with it a distinct inner PlannedTimePrjValidator.
    return newInstance(resourceProvider.get(), projectDaoProvider.get());
  }

  public static PlannedTimePrjValidator_Live_Factory create(
      Provider<ResourceProvider> resourceProvider, Provider<ProjectDao> projectDaoProvider) {
    return new PlannedTimePrjValidator_Live_Factory(resourceProvider, projectDaoProvider);
  }

  public static PlannedTimePrjValidator.Live newInstance(ResourceProvider resourceProvider,
      ProjectDao projectDao) {
    return new PlannedTimePrjValidator.Live(resourceProvider, projectDao);
  }
}
