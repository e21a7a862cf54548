/*
 * Builds CustomerDetailsViewModel for Dagger in two stages. get first calls the constructor with
 * seven provider values, then calls two NavigationViewModel member-injection setters with a second
 * resource provider and a second event bus provider. The static create and newInstance methods
 * build the factory or the view model directly, but newInstance performs only the constructor
 * stage.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.care.assessment.AssessmentPermissionInfoProvider;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CustomerDetailsViewModel_Factory implements Factory<CustomerDetailsViewModel> {
  /**
   * Supplies the event bus passed to the constructor.
   */
  private final Provider<EventBus> busProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<AssessmentPermissionInfoProvider> assessmentPermissionInfoProvider;

  /**
   * Kept separate from resourceProvider because it feeds the NavigationViewModel setter rather
   * than the constructor, even though both have the same type.
   */
  private final Provider<ResourceProvider> resourceProvider2;

  /**
   * Like resourceProvider2, this one is only used for member injection after construction.
   */
  private final Provider<EventBus> eventBusProvider;

  public CustomerDetailsViewModel_Factory(Provider<EventBus> busProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<AssessmentPermissionInfoProvider> assessmentPermissionInfoProvider,
      Provider<ResourceProvider> resourceProvider2, Provider<EventBus> eventBusProvider) {
    this.busProvider = busProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.permissionInfoProvider = permissionInfoProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.configurationProvider = configurationProvider;
    this.assessmentPermissionInfoProvider = assessmentPermissionInfoProvider;
    this.resourceProvider2 = resourceProvider2;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public CustomerDetailsViewModel get() {
    // Each provider is queried on every get, so each call builds a separate view model. The
    // argument order must match the constructor: bus, address repository, permissions, schedule
    // repository, resources, configuration, then assessment permissions.
    CustomerDetailsViewModel instance = newInstance(busProvider.get(), addressRepositoryProvider.get(), permissionInfoProvider.get(), scheduleRepositoryProvider.get(), resourceProvider.get(), configurationProvider.get(), assessmentPermissionInfoProvider.get());
    // Member injection runs after the constructor returns, so nothing in the constructor can rely
    // on values delivered by these setters.
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, resourceProvider2.get());
    // This setter is called last, after the constructor has already assigned the event bus it was
    // given.
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * The parameter order mirrors the constructor of the factory; the last two providers are the
   * member-injection ones.
   */
  public static CustomerDetailsViewModel_Factory create(Provider<EventBus> busProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<AssessmentPermissionInfoProvider> assessmentPermissionInfoProvider,
      Provider<ResourceProvider> resourceProvider2, Provider<EventBus> eventBusProvider) {
    return new CustomerDetailsViewModel_Factory(busProvider, addressRepositoryProvider, permissionInfoProvider, scheduleRepositoryProvider, resourceProvider, configurationProvider, assessmentPermissionInfoProvider, resourceProvider2, eventBusProvider);
  }

  /**
   * Callers using this directly get an instance whose NavigationViewModel setters have not been
   * called; only get performs those two injections.
   */
  public static CustomerDetailsViewModel newInstance(EventBus eventBus,
      AddressRepository addressRepository, PermissionInfoProvider permissionInfoProvider,
      ScheduleRepository scheduleRepository, ResourceProvider resourceProvider,
      ConfigurationProvider configurationProvider,
      AssessmentPermissionInfoProvider assessmentPermissionInfoProvider) {
    return new CustomerDetailsViewModel(eventBus, addressRepository, permissionInfoProvider, scheduleRepository, resourceProvider, configurationProvider, assessmentPermissionInfoProvider);
  }
}
