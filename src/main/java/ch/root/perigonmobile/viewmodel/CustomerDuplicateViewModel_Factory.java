/*
 * Builds CustomerDuplicateViewModel for Dagger from providers of its three repositories. get()
 * resolves all three providers on every call and passes them to newInstance, so each call returns
 * a new view model.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.CustomerDuplicateRepository;
import ch.root.perigonmobile.repository.CustomerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerDuplicateViewModel_Factory implements Factory<CustomerDuplicateViewModel> {
  private final Provider<CustomerDuplicateRepository> customerDuplicateRepositoryProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  public CustomerDuplicateViewModel_Factory(
      Provider<CustomerDuplicateRepository> customerDuplicateRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider) {
    this.customerDuplicateRepositoryProvider = customerDuplicateRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  @Override
  public CustomerDuplicateViewModel get() {
    // Providers are read in constructor parameter order. Whether each repository is shared or
    // fresh depends on the provider's scope.
    return newInstance(customerDuplicateRepositoryProvider.get(), addressRepositoryProvider.get(), customerRepositoryProvider.get());
  }

  /**
   * Only wraps the providers, so no repository is resolved until get() is called.
   */
  public static CustomerDuplicateViewModel_Factory create(
      Provider<CustomerDuplicateRepository> customerDuplicateRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider) {
    return new CustomerDuplicateViewModel_Factory(customerDuplicateRepositoryProvider, addressRepositoryProvider, customerRepositoryProvider);
  }

  /**
   * Plain constructor call for callers that already hold the three repositories.
   */
  public static CustomerDuplicateViewModel newInstance(
      CustomerDuplicateRepository customerDuplicateRepository, AddressRepository addressRepository,
      CustomerRepository customerRepository) {
    return new CustomerDuplicateViewModel(customerDuplicateRepository, addressRepository, customerRepository);
  }
}
