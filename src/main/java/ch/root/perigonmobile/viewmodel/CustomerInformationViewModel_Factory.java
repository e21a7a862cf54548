/*
 * Dagger Factory that creates CustomerInformationViewModel from six providers, one per constructor
 * argument. get() asks each provider for a value on every call and passes them in constructor
 * order to newInstance, so every get() returns a new view model. create() wraps a set of providers
 * into a factory, and newInstance builds the view model directly from already resolved
 * dependencies.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.AppRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomerInformationViewModel_Factory implements Factory<CustomerInformationViewModel> {
  // One provider per constructor parameter; each is stored unchanged and only read in get().
  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ConfigurationProvider> configProvider;

  public CustomerInformationViewModel_Factory(Provider<AddressRepository> addressRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ResourceProvider> resourceProvider, Provider<ConfigurationProvider> configProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.permissionInfoProvider = permissionInfoProvider;
    this.resourceProvider = resourceProvider;
    this.configProvider = configProvider;
  }

  @Override
  public CustomerInformationViewModel get() {
    // The argument order must match the view model constructor: address, schedule and app
    // repositories, then permission, resource and configuration providers.
    return newInstance(addressRepositoryProvider.get(), scheduleRepositoryProvider.get(), appRepositoryProvider.get(), permissionInfoProvider.get(), resourceProvider.get(), configProvider.get());
  }

  // Static entry point equivalent to the constructor, returning a new factory on each call.
  public static CustomerInformationViewModel_Factory create(
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ResourceProvider> resourceProvider, Provider<ConfigurationProvider> configProvider) {
    return new CustomerInformationViewModel_Factory(addressRepositoryProvider, scheduleRepositoryProvider, appRepositoryProvider, permissionInfoProvider, resourceProvider, configProvider);
  }

  // Lives in the view model's package, so it can reach the package-private constructor annotated
  // with @Inject.
  public static CustomerInformationViewModel newInstance(AddressRepository addressRepository,
      ScheduleRepository scheduleRepository, AppRepository appRepository,
      PermissionInfoProvider permissionInfoProvider, ResourceProvider resourceProvider,
      ConfigurationProvider config) {
    return new CustomerInformationViewModel(addressRepository, scheduleRepository, appRepository, permissionInfoProvider, resourceProvider, config);
  }
}
