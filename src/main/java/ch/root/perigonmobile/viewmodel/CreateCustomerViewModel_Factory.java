/*
 * Builds CreateCustomerViewModel for Dagger from two providers. get resolves both dependencies and
 * constructs a new view model, while newInstance lets callers that already hold the dependencies
 * build one directly.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.repository.CustomerRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateCustomerViewModel_Factory implements Factory<CreateCustomerViewModel> {
  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  public CreateCustomerViewModel_Factory(Provider<ConfigurationProvider> configurationProvider,
      Provider<CustomerRepository> customerRepositoryProvider) {
    this.configurationProvider = configurationProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  @Override
  public CreateCustomerViewModel get() {
    // The providers are asked for values on every call, so each get produces a separate view model
    // instance; whether the dependencies themselves are shared depends on how they are bound.
    return newInstance(configurationProvider.get(), customerRepositoryProvider.get());
  }

  public static CreateCustomerViewModel_Factory create(
      Provider<ConfigurationProvider> configurationProvider,
      Provider<CustomerRepository> customerRepositoryProvider) {
    return new CreateCustomerViewModel_Factory(configurationProvider, customerRepositoryProvider);
  }

  /**
   * Plain constructor call with no provider lookups; the argument order must match
   * CreateCustomerViewModel's constructor.
   */
  public static CreateCustomerViewModel newInstance(ConfigurationProvider configurationProvider,
      CustomerRepository customerRepository) {
    return new CreateCustomerViewModel(configurationProvider, customerRepository);
  }
}
