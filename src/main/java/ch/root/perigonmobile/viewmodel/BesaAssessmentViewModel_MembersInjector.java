/*
 * Injects a BesaAssessmentViewModel with its ResourceProvider and EventBus after the object has
 * been constructed. Each value is taken from its Provider at injection time and handed to the
 * static injectors of NavigationViewModel_MembersInjector.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BesaAssessmentViewModel_MembersInjector implements MembersInjector<BesaAssessmentViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  public BesaAssessmentViewModel_MembersInjector(Provider<ResourceProvider> resourceProvider,
      Provider<EventBus> eventBusProvider) {
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<BesaAssessmentViewModel> create(
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    return new BesaAssessmentViewModel_MembersInjector(resourceProvider, eventBusProvider);
  }

  // Calls get() on each provider once per injected instance, so the providers' own scoping decides
  // whether view models share a ResourceProvider or EventBus. The resource provider is set before
  // the event bus.
  @Override
  public void injectMembers(BesaAssessmentViewModel instance) {
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, resourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
  }
}
