/*
 * Creates TasksViewModel instances for Dagger in two phases. First, nine dependencies go through
 * the constructor via newInstance. Then the resource provider and event bus are set through
 * NavigationViewModel_MembersInjector's setter-injection helpers. All eleven dependencies arrive
 * as Providers stored in final fields, and get() resolves every one of them on each call. create
 * is the static entry point that wraps the Providers, and newInstance performs only the
 * constructor phase.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.AssessmentRepository;
import ch.root.perigonmobile.repository.CarePlanRepository;
import ch.root.perigonmobile.repository.ProgressReportRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.workreport.workreportmodifier.WorkReportGroupModifier;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TasksViewModel_Factory implements Factory<TasksViewModel> {
  // Providers are kept instead of resolved values, so each get() obtains its dependencies at call
  // time rather than when the factory is built.
  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<CarePlanRepository> carePlanRepositoryProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  private final Provider<AssessmentRepository> assessmentRepositoryProvider;

  private final Provider<ProgressReportRepository> progressReportRepositoryProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<WorkReportGroupModifier> workReportGroupModifierProvider;

  // These two are not constructor arguments; they are used only for the member injection that
  // follows construction in get().
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  public TasksViewModel_Factory(Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<CarePlanRepository> carePlanRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<AssessmentRepository> assessmentRepositoryProvider,
      Provider<ProgressReportRepository> progressReportRepositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<WorkReportGroupModifier> workReportGroupModifierProvider,
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.carePlanRepositoryProvider = carePlanRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
    this.assessmentRepositoryProvider = assessmentRepositoryProvider;
    this.progressReportRepositoryProvider = progressReportRepositoryProvider;
    this.permissionInfoProvider = permissionInfoProvider;
    this.configurationProvider = configurationProvider;
    this.workReportGroupModifierProvider = workReportGroupModifierProvider;
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public TasksViewModel get() {
    // Resolves the nine constructor dependencies, querying each Provider afresh, and builds the
    // instance in constructor parameter order. At this point the factory has not yet set the
    // resource provider or the event bus, so the constructor cannot rely on them being set by this
    // path.
    TasksViewModel instance = newInstance(scheduleRepositoryProvider.get(), carePlanRepositoryProvider.get(), addressRepositoryProvider.get(), workReportRepositoryProvider.get(), assessmentRepositoryProvider.get(), progressReportRepositoryProvider.get(), permissionInfoProvider.get(), configurationProvider.get(), workReportGroupModifierProvider.get());
    // Member injection runs after construction and before the instance is returned, so callers of
    // get() receive a ViewModel with both setters applied: resource provider first, then event
    // bus.
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, resourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
    return instance;
  }

  // Static entry point for obtaining the factory; it stores the eleven Providers without resolving
  // any of them.
  public static TasksViewModel_Factory create(
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<CarePlanRepository> carePlanRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<AssessmentRepository> assessmentRepositoryProvider,
      Provider<ProgressReportRepository> progressReportRepositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<WorkReportGroupModifier> workReportGroupModifierProvider,
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    return new TasksViewModel_Factory(scheduleRepositoryProvider, carePlanRepositoryProvider, addressRepositoryProvider, workReportRepositoryProvider, assessmentRepositoryProvider, progressReportRepositoryProvider, permissionInfoProvider, configurationProvider, workReportGroupModifierProvider, resourceProvider, eventBusProvider);
  }

  // Builds a TasksViewModel with constructor injection only. Unlike get(), it does not call the
  // two setters, so the returned instance lacks the resource provider and event bus unless the
  // caller sets them.
  public static TasksViewModel newInstance(ScheduleRepository scheduleRepository,
      CarePlanRepository carePlanRepository, AddressRepository addressRepository,
      WorkReportRepository workReportRepository, AssessmentRepository assessmentRepository,
      ProgressReportRepository progressReportRepository,
      PermissionInfoProvider permissionInfoProvider, ConfigurationProvider configurationProvider,
      WorkReportGroupModifier workReportGroupModifier) {
    return new TasksViewModel(scheduleRepository, carePlanRepository, addressRepository, workReportRepository, assessmentRepository, progressReportRepository, permissionInfoProvider, configurationProvider, workReportGroupModifier);
  }
}
