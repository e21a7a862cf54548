/*
 * Builds WorkReportModifierRepository instances for Dagger from seven providers, one per
 * constructor dependency. The providers are stored at construction and only queried when get() is
 * called. Each call therefore resolves all seven dependencies anew and passes them in constructor
 * order.
 */
package ch.root.perigonmobile.workreport.workreportmodifier;

import ch.root.perigonmobile.dao.CarePlanDao;
import ch.root.perigonmobile.dao.ScheduleDao;
import ch.root.perigonmobile.dao.WorkReportDao;
import ch.root.perigonmobile.db.ProductDao;
import ch.root.perigonmobile.repository.ProductRepository;
import ch.root.perigonmobile.repository.WorkReportDetailsRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkReportModifierRepository_Factory implements Factory<WorkReportModifierRepository> {
  /**
   * There is one provider per constructor parameter, kept in the same order the repository
   * constructor takes them. The order matters because newInstance passes them by position.
   */
  private final Provider<WorkReportDetailsRepository> workReportDetailsRepositoryProvider;

  private final Provider<ProductDao> productDaoProvider;

  private final Provider<ScheduleDao> scheduleDaoProvider;

  private final Provider<CarePlanDao> carePlanDaoProvider;

  private final Provider<WorkReportDao> workReportDaoProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Keeps the providers without calling them, so creating the factory does not yet require any of
   * the DAOs or repositories to exist.
   */
  public WorkReportModifierRepository_Factory(
      Provider<WorkReportDetailsRepository> workReportDetailsRepositoryProvider,
      Provider<ProductDao> productDaoProvider, Provider<ScheduleDao> scheduleDaoProvider,
      Provider<CarePlanDao> carePlanDaoProvider, Provider<WorkReportDao> workReportDaoProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    this.workReportDetailsRepositoryProvider = workReportDetailsRepositoryProvider;
    this.productDaoProvider = productDaoProvider;
    this.scheduleDaoProvider = scheduleDaoProvider;
    this.carePlanDaoProvider = carePlanDaoProvider;
    this.workReportDaoProvider = workReportDaoProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  /**
   * Each call asks every provider for its value; whether the same DAO or repository comes back
   * depends on how that binding is scoped.
   */
  @Override
  public WorkReportModifierRepository get() {
    return newInstance(workReportDetailsRepositoryProvider.get(), productDaoProvider.get(), scheduleDaoProvider.get(), carePlanDaoProvider.get(), workReportDaoProvider.get(), workReportRepositoryProvider.get(), productRepositoryProvider.get());
  }

  /**
   * Static shorthand for the constructor, accepting the providers in the same order.
   */
  public static WorkReportModifierRepository_Factory create(
      Provider<WorkReportDetailsRepository> workReportDetailsRepositoryProvider,
      Provider<ProductDao> productDaoProvider, Provider<ScheduleDao> scheduleDaoProvider,
      Provider<CarePlanDao> carePlanDaoProvider, Provider<WorkReportDao> workReportDaoProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    return new WorkReportModifierRepository_Factory(workReportDetailsRepositoryProvider, productDaoProvider, scheduleDaoProvider, carePlanDaoProvider, workReportDaoProvider, workReportRepositoryProvider, productRepositoryProvider);
  }

  /**
   * Constructs the repository directly from ready instances and bypasses the providers; the
   * parameter order mirrors the repository constructor.
   */
  public static WorkReportModifierRepository newInstance(
      WorkReportDetailsRepository workReportDetailsRepository, ProductDao productDao,
      ScheduleDao scheduleDao, CarePlanDao carePlanDao, WorkReportDao workReportDao,
      WorkReportRepository workReportRepository, ProductRepository productRepository) {
    return new WorkReportModifierRepository(workReportDetailsRepository, productDao, scheduleDao, carePlanDao, workReportDao, workReportRepository, productRepository);
  }
}
