/*
 * Builds ImportantNotesOfTheDayViewModel for dependency injection in two phases. get() first
 * resolves seven providers and calls the constructor through newInstance, then resolves two more
 * providers and passes their values to NavigationViewModel's member-injection methods. All nine
 * providers are stored at construction, but none is resolved until get() runs, and every call
 * creates a new view model. EventBus and ResourceProvider each have two providers: one feeds the
 * constructor and the other feeds member injection.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.CustomerRepository;
import ch.root.perigonmobile.repository.PerigonInfoRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ImportantNotesOfTheDayViewModel_Factory implements Factory<ImportantNotesOfTheDayViewModel> {
  private final Provider<EventBus> busProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<PerigonInfoRepository> perigonInfoRepositoryProvider;

  /**
   * Used only for injectSetResourceProvider after construction, separate from resourceProvider,
   * which feeds the constructor.
   */
  private final Provider<ResourceProvider> navigationResourceProvider;

  /**
   * Used only for injectSetEventBus after construction, separate from busProvider, which feeds the
   * constructor.
   */
  private final Provider<EventBus> eventBusProvider;

  public ImportantNotesOfTheDayViewModel_Factory(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<PerigonInfoRepository> perigonInfoRepositoryProvider,
      Provider<ResourceProvider> navigationResourceProvider,
      Provider<EventBus> eventBusProvider) {
    this.busProvider = busProvider;
    this.resourceProvider = resourceProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.permissionInfoProvider = permissionInfoProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.perigonInfoRepositoryProvider = perigonInfoRepositoryProvider;
    this.navigationResourceProvider = navigationResourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ImportantNotesOfTheDayViewModel get() {
    ImportantNotesOfTheDayViewModel instance = newInstance(busProvider.get(), resourceProvider.get(), addressRepositoryProvider.get(), scheduleRepositoryProvider.get(), permissionInfoProvider.get(), customerRepositoryProvider.get(), perigonInfoRepositoryProvider.get());
    // Member injection runs after the constructor has returned. By then the constructor has
    // already stored its own EventBus and ResourceProvider arguments and built its LiveData
    // chains; these two calls then run in this order.
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, navigationResourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * Static entry point: wraps the nine providers without resolving any of them.
   */
  public static ImportantNotesOfTheDayViewModel_Factory create(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<PerigonInfoRepository> perigonInfoRepositoryProvider,
      Provider<ResourceProvider> navigationResourceProvider, Provider<EventBus> eventBusProvider) {
    return new ImportantNotesOfTheDayViewModel_Factory(busProvider, resourceProvider, addressRepositoryProvider, scheduleRepositoryProvider, permissionInfoProvider, customerRepositoryProvider, perigonInfoRepositoryProvider, navigationResourceProvider, eventBusProvider);
  }

  /**
   * Takes the seven constructor dependencies already resolved and performs no member injection;
   * only get() does that.
   */
  public static ImportantNotesOfTheDayViewModel newInstance(EventBus eventBus,
      ResourceProvider resourceProvider, AddressRepository addressRepository,
      ScheduleRepository scheduleRepository, PermissionInfoProvider permissionInfoProvider,
      CustomerRepository customerRepository, PerigonInfoRepository perigonInfoRepository) {
    return new ImportantNotesOfTheDayViewModel(eventBus, resourceProvider, addressRepository, scheduleRepository, permissionInfoProvider, customerRepository, perigonInfoRepository);
  }
}
