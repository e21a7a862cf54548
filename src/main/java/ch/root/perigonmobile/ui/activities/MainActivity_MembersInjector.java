/*
 * Fills MainActivity's dependency fields from eleven Dagger providers. The providers are passed in
 * once through the constructor or create and then stored. Each injectMembers call asks every
 * provider for a value and hands it to one static helper per dependency, in a fixed order. Ten of
 * the helpers write straight into fields of the activity. The cleanup task instead goes through
 * the activity's injectCleanupDbTask method, so that method's own logic runs as part of injection.
 */
package ch.root.perigonmobile.ui.activities;

import ch.root.perigonmobile.authorization.IAuthStateStorage;
import ch.root.perigonmobile.cerebral.task.JavaKotlinRealTimeTrackerWrapper;
import ch.root.perigonmobile.common.EventMediator;
import ch.root.perigonmobile.db.CleanupDbTask;
import ch.root.perigonmobile.infrastructure.timetracking.TimeTrackerTypePersister;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.redesignadapter.ScheduleDataAdapter;
import ch.root.perigonmobile.repository.SettingsRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are stored instead of their values, so each injectMembers call gets its own get()
   * result. Whether that result is a new object or a shared one depends on how each binding is
   * scoped.
   */
  private final Provider<EventBus> busProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<ScheduleDataAdapter.ChangeSubscription> scheduleChangeSubscriptionProvider;

  private final Provider<SettingsRepository> _settingsRepositoryProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<IAuthStateStorage> _authStateStorageProvider;

  private final Provider<JavaKotlinRealTimeTrackerWrapper> _realTimeTrackerProvider;

  private final Provider<TimeTrackerTypePersister> timeTrackerTypePersisterProvider;

  private final Provider<EventMediator> eventMediatorProvider;

  private final Provider<CleanupDbTask> cleanupDbTaskProvider;

  /**
   * Each provider is kept exactly as given. Nothing is fetched until injectMembers runs, so
   * building this injector creates none of the dependencies.
   */
  public MainActivity_MembersInjector(Provider<EventBus> busProvider,
      Provider<Navigator> navigatorProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ScheduleDataAdapter.ChangeSubscription> scheduleChangeSubscriptionProvider,
      Provider<SettingsRepository> _settingsRepositoryProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<IAuthStateStorage> _authStateStorageProvider,
      Provider<JavaKotlinRealTimeTrackerWrapper> _realTimeTrackerProvider,
      Provider<TimeTrackerTypePersister> timeTrackerTypePersisterProvider,
      Provider<EventMediator> eventMediatorProvider,
      Provider<CleanupDbTask> cleanupDbTaskProvider) {
    this.busProvider = busProvider;
    this.navigatorProvider = navigatorProvider;
    this.permissionInfoProvider = permissionInfoProvider;
    this.scheduleChangeSubscriptionProvider = scheduleChangeSubscriptionProvider;
    this._settingsRepositoryProvider = _settingsRepositoryProvider;
    this.configurationProvider = configurationProvider;
    this._authStateStorageProvider = _authStateStorageProvider;
    this._realTimeTrackerProvider = _realTimeTrackerProvider;
    this.timeTrackerTypePersisterProvider = timeTrackerTypePersisterProvider;
    this.eventMediatorProvider = eventMediatorProvider;
    this.cleanupDbTaskProvider = cleanupDbTaskProvider;
  }

  /**
   * Static entry point that does the same as the constructor but returns the MembersInjector
   * interface type, so callers need not depend on this concrete class.
   */
  public static MembersInjector<MainActivity> create(Provider<EventBus> busProvider,
      Provider<Navigator> navigatorProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ScheduleDataAdapter.ChangeSubscription> scheduleChangeSubscriptionProvider,
      Provider<SettingsRepository> _settingsRepositoryProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<IAuthStateStorage> _authStateStorageProvider,
      Provider<JavaKotlinRealTimeTrackerWrapper> _realTimeTrackerProvider,
      Provider<TimeTrackerTypePersister> timeTrackerTypePersisterProvider,
      Provider<EventMediator> eventMediatorProvider,
      Provider<CleanupDbTask> cleanupDbTaskProvider) {
    return new MainActivity_MembersInjector(busProvider, navigatorProvider, permissionInfoProvider, scheduleChangeSubscriptionProvider, _settingsRepositoryProvider, configurationProvider, _authStateStorageProvider, _realTimeTrackerProvider, timeTrackerTypePersisterProvider, eventMediatorProvider, cleanupDbTaskProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Values are fetched and assigned one at a time. If one provider's get throws, the fields
    // handled before it are already set and the later ones stay unset.
    injectBus(instance, busProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPermissionInfoProvider(instance, permissionInfoProvider.get());
    injectScheduleChangeSubscription(instance, scheduleChangeSubscriptionProvider.get());
    inject_settingsRepository(instance, _settingsRepositoryProvider.get());
    injectConfigurationProvider(instance, configurationProvider.get());
    inject_authStateStorage(instance, _authStateStorageProvider.get());
    inject_realTimeTracker(instance, _realTimeTrackerProvider.get());
    injectTimeTrackerTypePersister(instance, timeTrackerTypePersisterProvider.get());
    injectEventMediator(instance, eventMediatorProvider.get());
    // This is the only step that calls a method on the activity instead of assigning a field.
    injectInjectCleanupDbTask(instance, cleanupDbTaskProvider.get());
  }

  public static void injectBus(MainActivity instance, EventBus bus) {
    // A direct field write like this needs the field on MainActivity to be non-private and visible
    // from this package. Making it private breaks this helper.
    instance.bus = bus;
  }

  public static void injectNavigator(MainActivity instance, Navigator navigator) {
    // Each helper can also be called alone to set a single dependency without running the other
    // providers.
    instance.navigator = navigator;
  }

  public static void injectPermissionInfoProvider(MainActivity instance,
      PermissionInfoProvider permissionInfoProvider) {
    instance.permissionInfoProvider = permissionInfoProvider;
  }

  public static void injectScheduleChangeSubscription(MainActivity instance,
      ScheduleDataAdapter.ChangeSubscription scheduleChangeSubscription) {
    // The subscription type is nested in ScheduleDataAdapter, so its provider yields that nested
    // type and not the adapter itself.
    instance.scheduleChangeSubscription = scheduleChangeSubscription;
  }

  public static void inject_settingsRepository(MainActivity instance,
      SettingsRepository _settingsRepository) {
    // Helper names copy the field names, leading underscore included, so renaming a field on the
    // activity means renaming the matching helper.
    instance._settingsRepository = _settingsRepository;
  }

  public static void injectConfigurationProvider(MainActivity instance,
      ConfigurationProvider configurationProvider) {
    instance.configurationProvider = configurationProvider;
  }

  public static void inject_authStateStorage(MainActivity instance,
      IAuthStateStorage _authStateStorage) {
    instance._authStateStorage = _authStateStorage;
  }

  public static void inject_realTimeTracker(MainActivity instance,
      JavaKotlinRealTimeTrackerWrapper _realTimeTracker) {
    // The activity receives the wrapper object itself, not a value unwrapped from it.
    instance._realTimeTracker = _realTimeTracker;
  }

  public static void injectTimeTrackerTypePersister(MainActivity instance,
      TimeTrackerTypePersister timeTrackerTypePersister) {
    instance.timeTrackerTypePersister = timeTrackerTypePersister;
  }

  public static void injectEventMediator(MainActivity instance, EventMediator eventMediator) {
    instance.eventMediator = eventMediator;
  }

  public static void injectInjectCleanupDbTask(MainActivity instance, CleanupDbTask cleanupDbTask) {
    // The activity method decides how the task is stored or started, so any work it does happens
    // during injection, before injectMembers returns.
    instance.injectCleanupDbTask(cleanupDbTask);
  }
}
