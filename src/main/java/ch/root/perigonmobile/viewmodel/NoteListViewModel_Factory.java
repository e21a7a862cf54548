/*
 * Builds NoteListViewModel instances for Dagger. get() constructs the view model with its four
 * constructor dependencies, then injects the inherited NavigationViewModel members, the resource
 * provider and the event bus, from two further providers. Each get() call asks every provider
 * again and returns a new instance. create and newInstance are static entry points for making the
 * factory and for plain construction.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.dao.SettingsDao;
import ch.root.perigonmobile.repository.AddressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NoteListViewModel_Factory implements Factory<NoteListViewModel> {
  private final Provider<EventBus> busProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<ResourceProvider> navigationResourceProvider;

  private final Provider<EventBus> navigationEventBusProvider;

  public NoteListViewModel_Factory(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<ResourceProvider> navigationResourceProvider,
      Provider<EventBus> navigationEventBusProvider) {
    this.busProvider = busProvider;
    this.resourceProvider = resourceProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.navigationResourceProvider = navigationResourceProvider;
    this.navigationEventBusProvider = navigationEventBusProvider;
  }

  @Override
  public NoteListViewModel get() {
    // Constructor injection runs first; the member injections below then set the inherited
    // resource provider and event bus again, so those fields end up holding the values from the
    // navigation providers.
    NoteListViewModel instance = newInstance(busProvider.get(), resourceProvider.get(), addressRepositoryProvider.get(), settingsDaoProvider.get());
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, navigationResourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, navigationEventBusProvider.get());
    return instance;
  }

  public static NoteListViewModel_Factory create(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<ResourceProvider> navigationResourceProvider,
      Provider<EventBus> navigationEventBusProvider) {
    // Argument order matters: the two EventBus providers and the two ResourceProvider providers
    // share a type, so swapping them would still compile.
    return new NoteListViewModel_Factory(busProvider, resourceProvider, addressRepositoryProvider, settingsDaoProvider, navigationResourceProvider, navigationEventBusProvider);
  }

  /**
   * Constructs the view model without any member injection.
   */
  public static NoteListViewModel newInstance(EventBus bus, ResourceProvider resourceProvider,
      AddressRepository addressRepository, SettingsDao settingsDao) {
    return new NoteListViewModel(bus, resourceProvider, addressRepository, settingsDao);
  }
}
