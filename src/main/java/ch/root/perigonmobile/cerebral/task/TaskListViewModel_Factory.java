/*
 * Builds TaskListViewModel instances for Dagger. The eight providers are only stored when the
 * factory is constructed. Each get() pulls one value from every provider, passes six of them to
 * the view model's constructor and sets the last two through NavigationViewModel's member
 * injection. Every get() constructs a new view model; whether its dependencies are shared depends
 * on how the providers themselves are scoped.
 */
package ch.root.perigonmobile.cerebral.task;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.AppRepository;
import ch.root.perigonmobile.repository.ProgressReportRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.viewmodel.NavigationViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TaskListViewModel_Factory implements Factory<TaskListViewModel> {
  // Providers are held unresolved; nothing is requested from them until get() runs.
  private final Provider<TaskRepository> repositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<ProgressReportRepository> progressReportRepositoryProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<JavaKotlinRealTimeTrackerWrapper> realTimeTrackerProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  public TaskListViewModel_Factory(Provider<TaskRepository> repositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<ProgressReportRepository> progressReportRepositoryProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<JavaKotlinRealTimeTrackerWrapper> realTimeTrackerProvider,
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    // Only stores the references; no dependency is created while the factory is built.
    this.repositoryProvider = repositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.progressReportRepositoryProvider = progressReportRepositoryProvider;
    this.configurationProvider = configurationProvider;
    this.permissionInfoProvider = permissionInfoProvider;
    this.realTimeTrackerProvider = realTimeTrackerProvider;
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public TaskListViewModel get() {
    // The six constructor arguments are resolved first, in parameter order; the resource provider
    // and event bus are not yet set while the TaskListViewModel constructor runs.
    TaskListViewModel instance = newInstance(repositoryProvider.get(), appRepositoryProvider.get(), progressReportRepositoryProvider.get(), configurationProvider.get(), permissionInfoProvider.get(), realTimeTrackerProvider.get());
    // Setter injection follows construction, resource provider first and event bus second.
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, resourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
    // The instance returned here is fully injected, and a new one is made on each call.
    return instance;
  }

  // Equivalent to the constructor; the providers are stored, not called.
  public static TaskListViewModel_Factory create(Provider<TaskRepository> repositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<ProgressReportRepository> progressReportRepositoryProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<JavaKotlinRealTimeTrackerWrapper> realTimeTrackerProvider,
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    return new TaskListViewModel_Factory(repositoryProvider, appRepositoryProvider, progressReportRepositoryProvider, configurationProvider, permissionInfoProvider, realTimeTrackerProvider, resourceProvider, eventBusProvider);
  }

  // Constructs the view model without member injection, so a direct caller must set the resource
  // provider and event bus itself, as get() does.
  public static TaskListViewModel newInstance(TaskRepository repository,
      AppRepository appRepository, ProgressReportRepository progressReportRepository,
      ConfigurationProvider configurationProvider, PermissionInfoProvider permissionInfoProvider,
      JavaKotlinRealTimeTrackerWrapper realTimeTracker) {
    return new TaskListViewModel(repository, appRepository, progressReportRepository, configurationProvider, permissionInfoProvider, realTimeTracker);
  }
}
