/*
 * Dagger-style factory for WorkReportRepository, holding a provider for each of its ten
 * dependencies. get() resolves nine of them to values at construction time but hands over the
 * ValidatorFactory provider itself, so the repository can obtain a ValidatorFactory whenever it
 * needs one rather than once up front. The static create builds the factory from providers. The
 * static newInstance takes ready dependencies, plus that one provider, and calls the repository
 * constructor directly.
 */
package ch.root.perigonmobile.repository.implementation;

import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.dao.ScheduleDao;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.dao.WorkReportDao;
import ch.root.perigonmobile.db.ProductDao;
import ch.root.perigonmobile.redesignadapter.WorkReportDataAdapter;
import ch.root.perigonmobile.repository.validation.ValidatorFactory;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportItemAssessmentLinkValidator;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkReportRepository_Factory implements Factory<WorkReportRepository> {
  private final Provider<WorkReportDao> daoProvider;

  private final Provider<ScheduleDao> scheduleDaoProvider;

  private final Provider<ProductDao> productDaoProvider;

  private final Provider<WorkReportDataAdapter> workReportDataAdapterProvider;

  private final Provider<SessionDao> sessionDaoProvider;

  private final Provider<DataService> dataServiceProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  /**
   * Supplies the Live variant of the assessment-link validator, which the repository receives
   * under the name deleteWorkReportReportItemValidator.
   */
  private final Provider<WorkReportItemAssessmentLinkValidator.Live> deleteWorkReportReportItemValidatorProvider;

  /**
   * Unlike the other fields, this provider is passed on as is, not resolved by get().
   */
  private final Provider<ValidatorFactory> validatorFactoryProvider;

  public WorkReportRepository_Factory(Provider<WorkReportDao> daoProvider,
      Provider<ScheduleDao> scheduleDaoProvider, Provider<ProductDao> productDaoProvider,
      Provider<WorkReportDataAdapter> workReportDataAdapterProvider,
      Provider<SessionDao> sessionDaoProvider, Provider<DataService> dataServiceProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<WorkReportItemAssessmentLinkValidator.Live> deleteWorkReportReportItemValidatorProvider,
      Provider<ValidatorFactory> validatorFactoryProvider) {
    this.daoProvider = daoProvider;
    this.scheduleDaoProvider = scheduleDaoProvider;
    this.productDaoProvider = productDaoProvider;
    this.workReportDataAdapterProvider = workReportDataAdapterProvider;
    this.sessionDaoProvider = sessionDaoProvider;
    this.dataServiceProvider = dataServiceProvider;
    this.resourceProvider = resourceProvider;
    this.configurationProvider = configurationProvider;
    this.deleteWorkReportReportItemValidatorProvider = deleteWorkReportReportItemValidatorProvider;
    this.validatorFactoryProvider = validatorFactoryProvider;
  }

  @Override
  public WorkReportRepository get() {
    // Each call resolves the nine value providers anew and builds a new repository; nothing is
    // cached. The last argument is the provider object itself, matching newInstance's
    // Provider<ValidatorFactory> parameter, so it is deliberately not followed by get().
    return newInstance(daoProvider.get(), scheduleDaoProvider.get(), productDaoProvider.get(), workReportDataAdapterProvider.get(), sessionDaoProvider.get(), dataServiceProvider.get(), resourceProvider.get(), configurationProvider.get(), deleteWorkReportReportItemValidatorProvider.get(), validatorFactoryProvider);
  }

  public static WorkReportRepository_Factory create(Provider<WorkReportDao> daoProvider,
      Provider<ScheduleDao> scheduleDaoProvider, Provider<ProductDao> productDaoProvider,
      Provider<WorkReportDataAdapter> workReportDataAdapterProvider,
      Provider<SessionDao> sessionDaoProvider, Provider<DataService> dataServiceProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<WorkReportItemAssessmentLinkValidator.Live> deleteWorkReportReportItemValidatorProvider,
      Provider<ValidatorFactory> validatorFactoryProvider) {
    // Only wraps the given providers; no provider is called until get() runs.
    return new WorkReportRepository_Factory(daoProvider, scheduleDaoProvider, productDaoProvider, workReportDataAdapterProvider, sessionDaoProvider, dataServiceProvider, resourceProvider, configurationProvider, deleteWorkReportReportItemValidatorProvider, validatorFactoryProvider);
  }

  /**
   * The parameter order here defines the constructor argument order, so adding or reordering a
   * repository dependency requires changing this signature, the fields, the constructor and get()
   * together.
   */
  public static WorkReportRepository newInstance(WorkReportDao dao, ScheduleDao scheduleDao,
      ProductDao productDao, WorkReportDataAdapter workReportDataAdapter, SessionDao sessionDao,
      DataService dataService, ResourceProvider resourceProvider,
      ConfigurationProvider configurationProvider,
      WorkReportItemAssessmentLinkValidator.Live deleteWorkReportReportItemValidator, Provider<ValidatorFactory> validatorFactoryProvider) {
    // Passes validatorFactoryProvider unchanged, so the repository decides when a ValidatorFactory
    // is obtained.
    return new WorkReportRepository(dao, scheduleDao, productDao, workReportDataAdapter, sessionDao, dataService, resourceProvider, configurationProvider, deleteWorkReportReportItemValidator, validatorFactoryProvider);
  }
}
