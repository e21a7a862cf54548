/*
 * Dagger factory for WorkReportViewModel. get creates an instance through the injected constructor
 * from eight providers, then passes the instance and two further provider values to
 * NavigationViewModel_MembersInjector for the base class setters. Each get call asks every
 * provider for a value and returns a new instance, so the base resource provider and event bus are
 * handed over twice: once through the constructor and once afterwards.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.AssessmentRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.repository.validation.ValidatorFactory;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps separate provider fields for each injection step, so there are two ResourceProvider and
 * two EventBus providers: one of each for the constructor and one of each for member injection.
 */
public final class WorkReportViewModel_Factory implements Factory<WorkReportViewModel> {
  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<AssessmentRepository> assessmentRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<ValidatorFactory> validatorFactoryProvider;

  /**
   * Used only for the member injection in get, after construction.
   */
  private final Provider<ResourceProvider> navigationResourceProvider;

  private final Provider<EventBus> navigationEventBusProvider;

  public WorkReportViewModel_Factory(
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<AssessmentRepository> assessmentRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider, Provider<EventBus> busProvider,
      Provider<ValidatorFactory> validatorFactoryProvider,
      Provider<ResourceProvider> navigationResourceProvider,
      Provider<EventBus> navigationEventBusProvider) {
    this.workReportRepositoryProvider = workReportRepositoryProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.assessmentRepositoryProvider = assessmentRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.configurationProvider = configurationProvider;
    this.permissionInfoProvider = permissionInfoProvider;
    this.busProvider = busProvider;
    this.validatorFactoryProvider = validatorFactoryProvider;
    this.navigationResourceProvider = navigationResourceProvider;
    this.navigationEventBusProvider = navigationEventBusProvider;
  }

  @Override
  public WorkReportViewModel get() {
    // Construction comes first because member injection needs an existing instance to act on.
    WorkReportViewModel instance = newInstance(workReportRepositoryProvider.get(), scheduleRepositoryProvider.get(), assessmentRepositoryProvider.get(), resourceProvider.get(), configurationProvider.get(), permissionInfoProvider.get(), busProvider.get(), validatorFactoryProvider.get());
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, navigationResourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, navigationEventBusProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the providers; no view model is created until get is
   * called.
   */
  public static WorkReportViewModel_Factory create(
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<AssessmentRepository> assessmentRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider, Provider<EventBus> busProvider,
      Provider<ValidatorFactory> validatorFactoryProvider,
      Provider<ResourceProvider> navigationResourceProvider,
      Provider<EventBus> navigationEventBusProvider) {
    return new WorkReportViewModel_Factory(workReportRepositoryProvider, scheduleRepositoryProvider, assessmentRepositoryProvider, resourceProvider, configurationProvider, permissionInfoProvider, busProvider, validatorFactoryProvider, navigationResourceProvider, navigationEventBusProvider);
  }

  /**
   * Builds the view model directly from already resolved dependencies, without the member
   * injection that get performs.
   */
  public static WorkReportViewModel newInstance(WorkReportRepository workReportRepository,
      ScheduleRepository scheduleRepository, AssessmentRepository assessmentRepository,
      ResourceProvider resourceProvider, ConfigurationProvider configurationProvider,
      PermissionInfoProvider permissionInfoProvider, EventBus eventBus,
      ValidatorFactory validatorFactory) {
    return new WorkReportViewModel(workReportRepository, scheduleRepository, assessmentRepository, resourceProvider, configurationProvider, permissionInfoProvider, eventBus, validatorFactory);
  }
}
