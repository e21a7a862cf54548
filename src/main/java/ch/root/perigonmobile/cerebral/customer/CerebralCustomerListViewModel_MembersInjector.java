/*
 * Injects the inherited NavigationViewModel members into a CerebralCustomerListViewModel that
 * already exists. injectMembers pulls a ResourceProvider and then an EventBus from the stored
 * providers and hands each to the matching NavigationViewModel setter helper. This is the same
 * member work that the view model factory's get() does after construction, applied here to an
 * instance created elsewhere. create only wraps the two providers.
 */
package ch.root.perigonmobile.cerebral.customer;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.viewmodel.NavigationViewModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CerebralCustomerListViewModel_MembersInjector implements MembersInjector<CerebralCustomerListViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  public CerebralCustomerListViewModel_MembersInjector(
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<CerebralCustomerListViewModel> create(
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    return new CerebralCustomerListViewModel_MembersInjector(resourceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(CerebralCustomerListViewModel instance) {
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, resourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
  }
}
