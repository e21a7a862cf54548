/*
 * Dagger factory for CustomerRepository that holds providers for CustomerDao and ClientDao. Each
 * get() resolves both providers and builds a new repository through newInstance.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.dao.CustomerDao;
import ch.root.perigonmobile.db.ClientDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomerRepository_Factory implements Factory<CustomerRepository> {
  private final Provider<CustomerDao> customerDaoProvider;

  private final Provider<ClientDao> clientDaoProvider;

  public CustomerRepository_Factory(Provider<CustomerDao> customerDaoProvider,
      Provider<ClientDao> clientDaoProvider) {
    this.customerDaoProvider = customerDaoProvider;
    this.clientDaoProvider = clientDaoProvider;
  }

  @Override
  public CustomerRepository get() {
    // Resolves both DAOs at call time, not when the factory is created.
    return newInstance(customerDaoProvider.get(), clientDaoProvider.get());
  }

  public static CustomerRepository_Factory create(Provider<CustomerDao> customerDaoProvider,
      Provider<ClientDao> clientDaoProvider) {
    return new CustomerRepository_Factory(customerDaoProvider, clientDaoProvider);
  }

  // Calls the package-private injected constructor with DAOs supplied by the caller.
  public static CustomerRepository newInstance(CustomerDao customerDao, ClientDao clientDao) {
    return new CustomerRepository(customerDao, clientDao);
  }
}
