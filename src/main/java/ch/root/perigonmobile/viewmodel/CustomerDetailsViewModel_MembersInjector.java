/*
 * Sets the ResourceProvider and the EventBus on a CustomerDetailsViewModel after it has been
 * constructed. It sets neither field itself and instead reuses the static setter helpers of
 * NavigationViewModel_MembersInjector.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CustomerDetailsViewModel_MembersInjector implements MembersInjector<CustomerDetailsViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  public CustomerDetailsViewModel_MembersInjector(Provider<ResourceProvider> resourceProvider,
      Provider<EventBus> eventBusProvider) {
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<CustomerDetailsViewModel> create(
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    return new CustomerDetailsViewModel_MembersInjector(resourceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(CustomerDetailsViewModel instance) {
    // Each call reads a value from both providers, and the resource provider is set before the
    // event bus.
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, resourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
  }
}
