/*
 * Performs setter injection for ImportantNotesOfTheDayViewModel: the two providers given to create
 * are kept, and each injectMembers call fetches one value from each and passes it to the
 * NavigationViewModel setters, resource provider first, then event bus.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ImportantNotesOfTheDayViewModel_MembersInjector implements MembersInjector<ImportantNotesOfTheDayViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  public ImportantNotesOfTheDayViewModel_MembersInjector(Provider<ResourceProvider> resourceProvider,
      Provider<EventBus> eventBusProvider) {
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ImportantNotesOfTheDayViewModel> create(
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    return new ImportantNotesOfTheDayViewModel_MembersInjector(resourceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(ImportantNotesOfTheDayViewModel instance) {
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, resourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
  }
}
