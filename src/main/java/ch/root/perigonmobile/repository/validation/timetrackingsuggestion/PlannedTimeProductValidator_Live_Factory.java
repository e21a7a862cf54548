/*
 * Dagger Factory for PlannedTimeProductValidator.Live. It stores five Providers: schedule, product
 * and project DAOs plus resource and configuration providers. get resolves all five and constructs
 * a new Live on every call, and that Live in turn builds its own inner
 * PlannedTimeProductValidator. create wraps existing providers, and newInstance builds directly
 * from resolved dependencies. Both keep the Live constructor's parameter order, which differs from
 * the field order below only in where the DAOs sit.
 */
package ch.root.perigonmobile.repository.validation.timetrackingsuggestion;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.dao.ScheduleDao;
import ch.root.perigonmobile.db.ProductDao;
import ch.root.perigonmobile.db.ProjectDao;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlannedTimeProductValidator_Live_Factory implements Factory<PlannedTimeProductValidator.Live> {
  /**
   * Providers are held unresolved; none of them is touched until get.
   */
  private final Provider<ScheduleDao> scheduleDaoProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<ProductDao> productDaoProvider;

  private final Provider<ProjectDao> projectDaoProvider;

  public PlannedTimeProductValidator_Live_Factory(Provider<ScheduleDao> scheduleDaoProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ProductDao> productDaoProvider, Provider<ProjectDao> projectDaoProvider) {
    this.scheduleDaoProvider = scheduleDaoProvider;
    this.resourceProvider = resourceProvider;
    this.configurationProvider = configurationProvider;
    this.productDaoProvider = productDaoProvider;
    this.projectDaoProvider = projectDaoProvider;
  }

  @Override
  public PlannedTimeProductValidator.Live get() {
    // Arguments follow the Live constructor's order: schedule DAO, resources, configuration,
    // product DAO, project DAO. Reordering providers of different types would not compile.
    return newInstance(scheduleDaoProvider.get(), resourceProvider.get(), configurationProvider.get(), productDaoProvider.get(), projectDaoProvider.get());
  }

  /**
   * Static entry point that wraps five providers in a new factory without resolving them.
   */
  public static PlannedTimeProductValidator_Live_Factory create(
      Provider<ScheduleDao> scheduleDaoProvider, Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ProductDao> productDaoProvider, Provider<ProjectDao> projectDaoProvider) {
    return new PlannedTimeProductValidator_Live_Factory(scheduleDaoProvider, resourceProvider, configurationProvider, productDaoProvider, projectDaoProvider);
  }

  /**
   * Constructs a Live from ready dependencies, bypassing the providers entirely.
   */
  public static PlannedTimeProductValidator.Live newInstance(ScheduleDao scheduleDao,
      ResourceProvider resourceProvider, ConfigurationProvider configurationProvider,
      ProductDao productDao, ProjectDao projectDao) {
    return new PlannedTimeProductValidator.Live(scheduleDao, resourceProvider, configurationProvider, productDao, projectDao);
  }
}
