/*
 * Builds CustomerInfoStrategy.Live instances for Dagger from Providers of AddressRepository and
 * CustomerInfoStrategy. get() resolves both on every call and hands them to newInstance, which
 * reaches the nested class's package-private constructor from this package, so a new Live object
 * is created per call unless scoping is applied elsewhere.
 */
package ch.root.perigonmobile.util.vo;

import ch.root.perigonmobile.repository.AddressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerInfoStrategy_Live_Factory implements Factory<CustomerInfoStrategy.Live> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<CustomerInfoStrategy> strategyProvider;

  public CustomerInfoStrategy_Live_Factory(Provider<AddressRepository> addressRepositoryProvider,
      Provider<CustomerInfoStrategy> strategyProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.strategyProvider = strategyProvider;
  }

  @Override
  public CustomerInfoStrategy.Live get() {
    return newInstance(addressRepositoryProvider.get(), strategyProvider.get());
  }

  public static CustomerInfoStrategy_Live_Factory create(
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<CustomerInfoStrategy> strategyProvider) {
    // Stores the providers only; no repository or strategy is obtained here.
    return new CustomerInfoStrategy_Live_Factory(addressRepositoryProvider, strategyProvider);
  }

  public static CustomerInfoStrategy.Live newInstance(AddressRepository addressRepository,
      CustomerInfoStrategy strategy) {
    return new CustomerInfoStrategy.Live(addressRepository, strategy);
  }
}
