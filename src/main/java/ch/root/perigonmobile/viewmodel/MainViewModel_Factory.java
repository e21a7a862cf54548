/*
 * Builds MainViewModel instances for Dagger from ten injected providers. The constructor or the
 * static create method stores the providers. Each get call resolves every provider once and hands
 * the ten values, in a fixed order, to newInstance, which calls the MainViewModel constructor.
 * newInstance can also be called directly with ready values, with no providers involved.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.domain.task.TaskRepository;
import ch.root.perigonmobile.repository.PerigonInfoRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PerigonMobileSessionInfoProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unchecked")
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * The providers are kept unresolved, so no dependency is created until get runs. Each get call
   * asks every provider again, and whether that gives a shared or a fresh object depends on how
   * the provider was bound.
   */
  private final Provider<EventBus> busProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<SessionDao> sessionDaoProvider;

  private final Provider<PerigonInfoRepository> perigonInfoRepositoryProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<TaskRepository> taskRepositoryProvider;

  private final Provider<PerigonMobileSessionInfoProvider> sessionInfoProvider;

  /**
   * Only stores the ten providers without resolving them, so building the factory creates none of
   * the dependencies. The parameter order here is the order that create passes them in.
   */
  public MainViewModel_Factory(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider, Provider<SessionDao> sessionDaoProvider,
      Provider<PerigonInfoRepository> perigonInfoRepositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<PerigonMobileSessionInfoProvider> sessionInfoProvider) {
    this.busProvider = busProvider;
    this.resourceProvider = resourceProvider;
    this.sessionDaoProvider = sessionDaoProvider;
    this.perigonInfoRepositoryProvider = perigonInfoRepositoryProvider;
    this.permissionInfoProvider = permissionInfoProvider;
    this.configurationProvider = configurationProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
    this.sessionInfoProvider = sessionInfoProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are resolved left to right, one get each, and the values are passed by position.
    // Each call returns a new MainViewModel, because newInstance always constructs one with new.
    return newInstance(busProvider.get(), resourceProvider.get(), sessionDaoProvider.get(), perigonInfoRepositoryProvider.get(), permissionInfoProvider.get(), configurationProvider.get(), workReportRepositoryProvider.get(), scheduleRepositoryProvider.get(), taskRepositoryProvider.get(), sessionInfoProvider.get());
  }

  /**
   * Static entry point equivalent to the public constructor. It does no caching, so every call
   * yields a separate factory.
   */
  public static MainViewModel_Factory create(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider, Provider<SessionDao> sessionDaoProvider,
      Provider<PerigonInfoRepository> perigonInfoRepositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<PerigonMobileSessionInfoProvider> sessionInfoProvider) {
    return new MainViewModel_Factory(busProvider, resourceProvider, sessionDaoProvider, perigonInfoRepositoryProvider, permissionInfoProvider, configurationProvider, workReportRepositoryProvider, scheduleRepositoryProvider, taskRepositoryProvider, sessionInfoProvider);
  }

  /**
   * Creates the view model from values that are already resolved, without any provider. The
   * arguments go straight through to the MainViewModel constructor in the same order, so callers
   * that hold the dependencies themselves can build it.
   */
  public static MainViewModel newInstance(EventBus bus, ResourceProvider resourceProvider,
      SessionDao sessionDao, PerigonInfoRepository perigonInfoRepository,
      PermissionInfoProvider permissionInfoProvider, ConfigurationProvider configurationProvider,
      WorkReportRepository workReportRepository, ScheduleRepository scheduleRepository,
      TaskRepository taskRepository, PerigonMobileSessionInfoProvider sessionInfoProvider) {
    return new MainViewModel(bus, resourceProvider, sessionDao, perigonInfoRepository, permissionInfoProvider, configurationProvider, workReportRepository, scheduleRepository, taskRepository, sessionInfoProvider);
  }
}
