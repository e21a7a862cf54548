/*
 * Dagger members injector for NavigationViewModel. It holds one provider for the resource provider
 * and one for the event bus. injectMembers takes an instance from each provider and passes it to
 * the view model's package-private setters. The static inject helpers let subclass factories and
 * injectors in this package run the same setter injection on their own instances.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NavigationViewModel_MembersInjector implements MembersInjector<NavigationViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  public NavigationViewModel_MembersInjector(Provider<ResourceProvider> resourceProvider,
      Provider<EventBus> eventBusProvider) {
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<NavigationViewModel> create(
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    return new NavigationViewModel_MembersInjector(resourceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(NavigationViewModel instance) {
    // The resource provider is injected first and the event bus second. Each call to injectMembers
    // asks both providers for a value.
    injectSetResourceProvider(instance, resourceProvider.get());
    injectSetEventBus(instance, eventBusProvider.get());
  }

  /**
   * Declared static so other generated classes can inject into a subclass instance without
   * building this injector.
   */
  public static void injectSetResourceProvider(NavigationViewModel instance,
      ResourceProvider resourceProvider) {
    instance.setResourceProvider(resourceProvider);
  }

  public static void injectSetEventBus(NavigationViewModel instance, EventBus eventBus) {
    instance.setEventBus(eventBus);
  }
}
