/*
 * Injects the resource provider and event bus into an existing `PlannedTimesViewModel` through
 * `NavigationViewModel`'s member setters, reading a value from each Provider on every call.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PlannedTimesViewModel_MembersInjector implements MembersInjector<PlannedTimesViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  public PlannedTimesViewModel_MembersInjector(Provider<ResourceProvider> resourceProvider,
      Provider<EventBus> eventBusProvider) {
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PlannedTimesViewModel> create(
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    return new PlannedTimesViewModel_MembersInjector(resourceProvider, eventBusProvider);
  }

  /**
   * Sets the resource provider first and then the event bus; both are stored in
   * `NavigationViewModel` fields.
   */
  @Override
  public void injectMembers(PlannedTimesViewModel instance) {
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, resourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
  }
}
