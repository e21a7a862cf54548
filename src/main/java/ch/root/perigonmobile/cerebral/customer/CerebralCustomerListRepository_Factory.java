/*
 * Supplies CerebralCustomerListRepository instances for dependency injection. The constructor
 * stores three providers, and each get() call pulls a DAO, an AddressBookService and a
 * ConfigurationProvider from them and passes these to newInstance. create builds the factory from
 * the providers. newInstance builds the repository straight from values that are already resolved,
 * without going through any provider.
 */
package ch.root.perigonmobile.cerebral.customer;

import ch.root.perigonmobile.api.AddressBookService;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CerebralCustomerListRepository_Factory implements Factory<CerebralCustomerListRepository> {
  private final Provider<CerebralCustomerListDao> daoProvider;

  private final Provider<AddressBookService> serviceProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  public CerebralCustomerListRepository_Factory(Provider<CerebralCustomerListDao> daoProvider,
      Provider<AddressBookService> serviceProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    this.daoProvider = daoProvider;
    this.serviceProvider = serviceProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CerebralCustomerListRepository get() {
    // The providers are queried in constructor-parameter order; whether repeated calls share
    // objects depends on how each provider is bound.
    return newInstance(daoProvider.get(), serviceProvider.get(), configurationProvider.get());
  }

  public static CerebralCustomerListRepository_Factory create(
      Provider<CerebralCustomerListDao> daoProvider, Provider<AddressBookService> serviceProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    return new CerebralCustomerListRepository_Factory(daoProvider, serviceProvider, configurationProvider);
  }

  public static CerebralCustomerListRepository newInstance(CerebralCustomerListDao dao,
      AddressBookService service, ConfigurationProvider configurationProvider) {
    return new CerebralCustomerListRepository(dao, service, configurationProvider);
  }
}
