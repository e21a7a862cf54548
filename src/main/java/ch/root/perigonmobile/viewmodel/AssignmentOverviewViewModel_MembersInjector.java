/*
 * Sets the resource provider and event bus on an AssignmentOverviewViewModel that already exists,
 * delegating to the NavigationViewModel setter helpers. Each injectMembers call takes a fresh
 * value from both providers. Only these two inherited members are set; the view model's
 * constructor dependencies are untouched.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AssignmentOverviewViewModel_MembersInjector implements MembersInjector<AssignmentOverviewViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  public AssignmentOverviewViewModel_MembersInjector(
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<AssignmentOverviewViewModel> create(
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    return new AssignmentOverviewViewModel_MembersInjector(resourceProvider, eventBusProvider);
  }

  /**
   * Same calls and order as the setter step in AssignmentOverviewViewModel_Factory.get(), so an
   * instance built either way ends up with both members set.
   */
  @Override
  public void injectMembers(AssignmentOverviewViewModel instance) {
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, resourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
  }
}
