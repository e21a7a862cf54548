/*
 * Builds UseDefaultCustomerViewModel instances for Dagger's dependency graph. The constructor
 * stores three Providers, and each get() call resolves all three and passes them to newInstance in
 * resource, address repository, schedule repository order. create() is the static entry point the
 * graph uses to obtain a factory. newInstance lets a caller that already holds the dependencies
 * build the view model directly, reaching the constructor's package-private access from the same
 * package.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseDefaultCustomerViewModel_Factory implements Factory<UseDefaultCustomerViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  /**
   * Stores the providers without resolving them; no dependency is fetched until get() runs.
   */
  public UseDefaultCustomerViewModel_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider) {
    this.resourceProvider = resourceProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
  }

  @Override
  public UseDefaultCustomerViewModel get() {
    // Each call builds a new view model, so whether its repositories are shared is decided by the
    // providers, not here.
    return newInstance(resourceProvider.get(), addressRepositoryProvider.get(), scheduleRepositoryProvider.get());
  }

  public static UseDefaultCustomerViewModel_Factory create(
      Provider<ResourceProvider> resourceProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider) {
    // Wraps the given providers as they are; a separate factory object is made per call.
    return new UseDefaultCustomerViewModel_Factory(resourceProvider, addressRepositoryProvider, scheduleRepositoryProvider);
  }

  public static UseDefaultCustomerViewModel newInstance(ResourceProvider resourceProvider,
      AddressRepository addressRepository, ScheduleRepository scheduleRepository) {
    return new UseDefaultCustomerViewModel(resourceProvider, addressRepository, scheduleRepository);
  }
}
