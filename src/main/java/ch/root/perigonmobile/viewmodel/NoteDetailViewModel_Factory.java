/*
 * Dagger factory that builds NoteDetailViewModel. get() calls the constructor with a bus, the
 * address repository and the permission provider. It then runs the inherited setter injection for
 * the resource provider and the event bus. Two separate EventBus providers are held, one for the
 * constructor argument and one for the setter. Each call to get() creates a new instance and asks
 * every provider for a value.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NoteDetailViewModel_Factory implements Factory<NoteDetailViewModel> {
  private final Provider<EventBus> busProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  public NoteDetailViewModel_Factory(Provider<EventBus> busProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    this.busProvider = busProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.permissionInfoProvider = permissionInfoProvider;
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public NoteDetailViewModel get() {
    // The constructor assigns eventBus from busProvider. The setter injection below then replaces
    // it with eventBusProvider's instance, which is the bus used afterwards and unregistered in
    // onCleared.
    NoteDetailViewModel instance = newInstance(busProvider.get(), addressRepositoryProvider.get(), permissionInfoProvider.get());
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, resourceProvider.get());
    // This must follow construction, because the setters need an existing instance.
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the five providers in a new factory.
   */
  public static NoteDetailViewModel_Factory create(Provider<EventBus> busProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    return new NoteDetailViewModel_Factory(busProvider, addressRepositoryProvider, permissionInfoProvider, resourceProvider, eventBusProvider);
  }

  /**
   * Builds the view model without any setter injection; callers get no resource provider unless
   * they inject one.
   */
  public static NoteDetailViewModel newInstance(EventBus bus, AddressRepository addressRepository,
      PermissionInfoProvider permissionInfoProvider) {
    return new NoteDetailViewModel(bus, addressRepository, permissionInfoProvider);
  }
}
