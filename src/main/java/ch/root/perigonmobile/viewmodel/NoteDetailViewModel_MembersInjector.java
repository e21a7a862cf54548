/*
 * Members injector for NoteDetailViewModel. The class declares no injected fields or setters of
 * its own, so this injector only fills the inherited resource provider and event bus. It does so
 * through the static helpers of NavigationViewModel_MembersInjector.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NoteDetailViewModel_MembersInjector implements MembersInjector<NoteDetailViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  public NoteDetailViewModel_MembersInjector(Provider<ResourceProvider> resourceProvider,
      Provider<EventBus> eventBusProvider) {
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<NoteDetailViewModel> create(
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    return new NoteDetailViewModel_MembersInjector(resourceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(NoteDetailViewModel instance) {
    // Same order as the parent injector: the resource provider first, then the event bus. The bus
    // set here replaces any bus assigned in the constructor.
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, resourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
  }
}
