/*
 * A dependency injector fills the six setter-injected collaborators of a
 * CerebralCustomerListRoomDao: the configuration provider and five DAOs. It holds one Provider per
 * dependency and resolves none of them until injectMembers runs. injectMembers then calls get() on
 * each provider and passes the result to a static helper that calls the matching setter. Whether
 * instances are shared across DAOs is decided by each provider's scope, not here.
 */
package ch.root.perigonmobile.db;

import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CerebralCustomerListRoomDao_MembersInjector implements MembersInjector<CerebralCustomerListRoomDao> {
  /**
   * The providers are stored unresolved; each get() happens only at injection time.
   */
  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<AddressDao> addressDaoProvider;

  private final Provider<ClientDao> clientDaoProvider;

  private final Provider<ProjectDao> projectDaoProvider;

  private final Provider<ResourceDao> resourceDaoProvider;

  private final Provider<ResourceGroupDao> resourceGroupDaoProvider;

  public CerebralCustomerListRoomDao_MembersInjector(
      Provider<ConfigurationProvider> configurationProvider, Provider<AddressDao> addressDaoProvider,
      Provider<ClientDao> clientDaoProvider, Provider<ProjectDao> projectDaoProvider,
      Provider<ResourceDao> resourceDaoProvider, Provider<ResourceGroupDao> resourceGroupDaoProvider) {
    this.configurationProvider = configurationProvider;
    this.addressDaoProvider = addressDaoProvider;
    this.clientDaoProvider = clientDaoProvider;
    this.projectDaoProvider = projectDaoProvider;
    this.resourceDaoProvider = resourceDaoProvider;
    this.resourceGroupDaoProvider = resourceGroupDaoProvider;
  }

  /**
   * This is the same as calling the constructor and exists as a static factory.
   */
  public static MembersInjector<CerebralCustomerListRoomDao> create(
      Provider<ConfigurationProvider> configurationProvider, Provider<AddressDao> addressDaoProvider,
      Provider<ClientDao> clientDaoProvider, Provider<ProjectDao> projectDaoProvider,
      Provider<ResourceDao> resourceDaoProvider, Provider<ResourceGroupDao> resourceGroupDaoProvider) {
    return new CerebralCustomerListRoomDao_MembersInjector(configurationProvider, addressDaoProvider, clientDaoProvider, projectDaoProvider, resourceDaoProvider, resourceGroupDaoProvider);
  }

  /**
   * The setters are called in a fixed order: configuration, address, client, project, resource,
   * then resource group. A setter that relies on another dependency must come after it here.
   */
  @Override
  public void injectMembers(CerebralCustomerListRoomDao instance) {
    injectSetConfigurationProvider(instance, configurationProvider.get());
    injectSetAddressDao(instance, addressDaoProvider.get());
    injectSetClientDao(instance, clientDaoProvider.get());
    injectSetProjectDao(instance, projectDaoProvider.get());
    injectSetResourceDao(instance, resourceDaoProvider.get());
    injectSetResourceGroupDao(instance, resourceGroupDaoProvider.get());
  }

  /**
   * These static helpers let the setters be called without an injector instance.
   */
  public static void injectSetConfigurationProvider(CerebralCustomerListRoomDao instance,
      ConfigurationProvider configurationProvider) {
    instance.setConfigurationProvider(configurationProvider);
  }

  public static void injectSetAddressDao(CerebralCustomerListRoomDao instance,
      AddressDao addressDao) {
    instance.setAddressDao(addressDao);
  }

  public static void injectSetClientDao(CerebralCustomerListRoomDao instance, ClientDao clientDao) {
    instance.setClientDao(clientDao);
  }

  public static void injectSetProjectDao(CerebralCustomerListRoomDao instance,
      ProjectDao projectDao) {
    instance.setProjectDao(projectDao);
  }

  public static void injectSetResourceDao(CerebralCustomerListRoomDao instance,
      ResourceDao resourceDao) {
    instance.setResourceDao(resourceDao);
  }

  public static void injectSetResourceGroupDao(CerebralCustomerListRoomDao instance,
      ResourceGroupDao resourceGroupDao) {
    instance.setResourceGroupDao(resourceGroupDao);
  }
}
