/*
 * Dagger MembersInjector that fills five fields of a TimeTrackingFragment: resource provider,
 * event bus, configuration, permission info and navigator. injectMembers resolves each Provider at
 * injection time and hands the value to a static setter, which assigns the field directly. The
 * fragment's fields must therefore be accessible from this package. The static setters can also be
 * called one at a time to set a single field.
 */
package ch.root.perigonmobile.timetracking.realtime;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TimeTrackingFragment_MembersInjector implements MembersInjector<TimeTrackingFragment> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Providers are held unresolved; nothing is obtained until injectMembers runs.
   */
  public TimeTrackingFragment_MembersInjector(Provider<ResourceProvider> resourceProvider,
      Provider<EventBus> eventBusProvider, Provider<ConfigurationProvider> configurationProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<Navigator> navigatorProvider) {
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
    this.configurationProvider = configurationProvider;
    this.permissionInfoProvider = permissionInfoProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<TimeTrackingFragment> create(
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<Navigator> navigatorProvider) {
    return new TimeTrackingFragment_MembersInjector(resourceProvider, eventBusProvider, configurationProvider, permissionInfoProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(TimeTrackingFragment instance) {
    injectResourceProvider(instance, resourceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectConfigurationProvider(instance, configurationProvider.get());
    injectPermissionInfoProvider(instance, permissionInfoProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectResourceProvider(TimeTrackingFragment instance,
      ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  /**
   * The EventBus is only stored on the fragment; this injector does not register the fragment with
   * it.
   */
  public static void injectEventBus(TimeTrackingFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectConfigurationProvider(TimeTrackingFragment instance,
      ConfigurationProvider configurationProvider) {
    instance.configurationProvider = configurationProvider;
  }

  public static void injectPermissionInfoProvider(TimeTrackingFragment instance,
      PermissionInfoProvider permissionInfoProvider) {
    instance.permissionInfoProvider = permissionInfoProvider;
  }

  public static void injectNavigator(TimeTrackingFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
