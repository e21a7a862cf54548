/*
 * Fills the three setter-injected dependencies of a ProjectDao through Dagger's MembersInjector
 * contract. The constructor stores one Provider per dependency. At injection time injectMembers
 * asks each provider for a value and passes it to the matching static inject method, which calls
 * the DAO's setter. The static methods can also be called one by one without an injector instance.
 */
package ch.root.perigonmobile.db;

import ch.root.perigonmobile.dao.ScheduleDao;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProjectDao_MembersInjector implements MembersInjector<ProjectDao> {
  private final Provider<ch.root.perigonmobile.dao.AddressDao> addressDaoProvider;

  private final Provider<ScheduleDao> scheduleDaoProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  public ProjectDao_MembersInjector(Provider<ch.root.perigonmobile.dao.AddressDao> addressDaoProvider,
      Provider<ScheduleDao> scheduleDaoProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    this.addressDaoProvider = addressDaoProvider;
    this.scheduleDaoProvider = scheduleDaoProvider;
    this.configurationProvider = configurationProvider;
  }

  public static MembersInjector<ProjectDao> create(
      Provider<ch.root.perigonmobile.dao.AddressDao> addressDaoProvider, Provider<ScheduleDao> scheduleDaoProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    return new ProjectDao_MembersInjector(addressDaoProvider, scheduleDaoProvider, configurationProvider);
  }

  @Override
  public void injectMembers(ProjectDao instance) {
    // Each call fetches values from the providers at that moment, in the order address DAO,
    // schedule DAO, configuration provider, so a provider that returns new instances gives each
    // injected DAO its own.
    injectSetAddressDao(instance, addressDaoProvider.get());
    injectSetScheduleDao(instance, scheduleDaoProvider.get());
    injectSetConfigurationProvider(instance, configurationProvider.get());
  }

  public static void injectSetAddressDao(ProjectDao instance, ch.root.perigonmobile.dao.AddressDao addressDao) {
    instance.setAddressDao(addressDao);
  }

  public static void injectSetScheduleDao(ProjectDao instance, ScheduleDao scheduleDao) {
    instance.setScheduleDao(scheduleDao);
  }

  public static void injectSetConfigurationProvider(ProjectDao instance,
      ConfigurationProvider configurationProvider) {
    instance.setConfigurationProvider(configurationProvider);
  }
}
