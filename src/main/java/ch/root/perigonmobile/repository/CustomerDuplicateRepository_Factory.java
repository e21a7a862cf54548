/*
 * Dagger factory that builds a CustomerDuplicateRepository from a DataService provider and an
 * AddressRepository provider. Each get() queries both providers again and constructs a new
 * repository.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.api.DataService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomerDuplicateRepository_Factory implements Factory<CustomerDuplicateRepository> {
  private final Provider<DataService> dataServiceProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  public CustomerDuplicateRepository_Factory(Provider<DataService> dataServiceProvider,
      Provider<AddressRepository> addressRepositoryProvider) {
    this.dataServiceProvider = dataServiceProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public CustomerDuplicateRepository get() {
    // Any scoping comes from the providers, since a new repository object is created on each call.
    return newInstance(dataServiceProvider.get(), addressRepositoryProvider.get());
  }

  // Static entry point that wraps the two providers without resolving them yet.
  public static CustomerDuplicateRepository_Factory create(
      Provider<DataService> dataServiceProvider,
      Provider<AddressRepository> addressRepositoryProvider) {
    return new CustomerDuplicateRepository_Factory(dataServiceProvider, addressRepositoryProvider);
  }

  // Calls the package-private constructor directly with already-resolved dependencies.
  public static CustomerDuplicateRepository newInstance(DataService dataService,
      AddressRepository addressRepository) {
    return new CustomerDuplicateRepository(dataService, addressRepository);
  }
}
