/*
 * Builds ScheduleRepository instances for Dagger from twelve dependencies, keeping one
 * javax.inject.Provider per constructor parameter. The static create method wraps a set of
 * providers in a factory. get() then asks every provider for a value on each call and passes the
 * results, in constructor order, to newInstance, which calls the ScheduleRepository constructor
 * directly. newInstance can also be used on its own when the dependencies are already at hand.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.dao.CustomerDao;
import ch.root.perigonmobile.dao.ScheduleDao;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.db.AddressDao;
import ch.root.perigonmobile.db.AssignmentItemDao;
import ch.root.perigonmobile.db.ClientDao;
import ch.root.perigonmobile.db.ProductDao;
import ch.root.perigonmobile.db.ProjectDao;
import ch.root.perigonmobile.db.ResourceDao;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PerigonMobileSessionInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleRepository_Factory implements Factory<ScheduleRepository> {
  private final Provider<ScheduleDao> scheduleDaoProvider;

  private final Provider<CustomerDao> customerDaoProvider;

  private final Provider<ch.root.perigonmobile.db.ProjectDao> projectDaoProvider;

  /**
   * This provider and the next one supply two different AddressDao types. This one is the db
   * package type; the next one is the dao package type, passed on as addressDaoOld.
   */
  private final Provider<ch.root.perigonmobile.db.AddressDao> addressDaoProvider;

  private final Provider<ch.root.perigonmobile.dao.AddressDao> addressDaoOldProvider;

  private final Provider<ch.root.perigonmobile.db.ProductDao> productDaoProvider;

  private final Provider<SessionDao> sessionDaoProvider;

  private final Provider<ch.root.perigonmobile.db.ClientDao> clientDaoProvider;

  private final Provider<ch.root.perigonmobile.db.AssignmentItemDao> assignmentItemDaoProvider;

  /**
   * Despite its name, this field is a Provider whose value is a ConfigurationProvider object. It
   * is not itself the configuration.
   */
  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<PerigonMobileSessionInfoProvider> sessionInfoProvider;

  private final Provider<ResourceDao> resourceDaoProvider;

  public ScheduleRepository_Factory(Provider<ScheduleDao> scheduleDaoProvider,
      Provider<CustomerDao> customerDaoProvider,
      Provider<ch.root.perigonmobile.db.ProjectDao> projectDaoProvider,
      Provider<ch.root.perigonmobile.db.AddressDao> addressDaoProvider,
      Provider<ch.root.perigonmobile.dao.AddressDao> addressDaoOldProvider,
      Provider<ch.root.perigonmobile.db.ProductDao> productDaoProvider,
      Provider<SessionDao> sessionDaoProvider,
      Provider<ch.root.perigonmobile.db.ClientDao> clientDaoProvider,
      Provider<ch.root.perigonmobile.db.AssignmentItemDao> assignmentItemDaoProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<PerigonMobileSessionInfoProvider> sessionInfoProvider,
      Provider<ResourceDao> resourceDaoProvider) {
    this.scheduleDaoProvider = scheduleDaoProvider;
    this.customerDaoProvider = customerDaoProvider;
    this.projectDaoProvider = projectDaoProvider;
    this.addressDaoProvider = addressDaoProvider;
    this.addressDaoOldProvider = addressDaoOldProvider;
    this.productDaoProvider = productDaoProvider;
    this.sessionDaoProvider = sessionDaoProvider;
    this.clientDaoProvider = clientDaoProvider;
    this.assignmentItemDaoProvider = assignmentItemDaoProvider;
    this.configurationProvider = configurationProvider;
    this.sessionInfoProvider = sessionInfoProvider;
    this.resourceDaoProvider = resourceDaoProvider;
  }

  @Override
  public ScheduleRepository get() {
    // All twelve providers are queried on every call, so each call builds a new repository.
    // Whether the DAOs inside it are shared or new depends on how each provider is scoped.
    return newInstance(scheduleDaoProvider.get(), customerDaoProvider.get(), projectDaoProvider.get(), addressDaoProvider.get(), addressDaoOldProvider.get(), productDaoProvider.get(), sessionDaoProvider.get(), clientDaoProvider.get(), assignmentItemDaoProvider.get(), configurationProvider.get(), sessionInfoProvider.get(), resourceDaoProvider.get());
  }

  /**
   * Takes the same twelve providers in the same order as the constructor and only stores them. No
   * provider is queried until get() is called.
   */
  public static ScheduleRepository_Factory create(Provider<ScheduleDao> scheduleDaoProvider,
      Provider<CustomerDao> customerDaoProvider,
      Provider<ch.root.perigonmobile.db.ProjectDao> projectDaoProvider,
      Provider<ch.root.perigonmobile.db.AddressDao> addressDaoProvider,
      Provider<ch.root.perigonmobile.dao.AddressDao> addressDaoOldProvider,
      Provider<ch.root.perigonmobile.db.ProductDao> productDaoProvider,
      Provider<SessionDao> sessionDaoProvider,
      Provider<ch.root.perigonmobile.db.ClientDao> clientDaoProvider,
      Provider<ch.root.perigonmobile.db.AssignmentItemDao> assignmentItemDaoProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<PerigonMobileSessionInfoProvider> sessionInfoProvider,
      Provider<ResourceDao> resourceDaoProvider) {
    return new ScheduleRepository_Factory(scheduleDaoProvider, customerDaoProvider, projectDaoProvider, addressDaoProvider, addressDaoOldProvider, productDaoProvider, sessionDaoProvider, clientDaoProvider, assignmentItemDaoProvider, configurationProvider, sessionInfoProvider, resourceDaoProvider);
  }

  /**
   * The unqualified ProjectDao, AddressDao, ProductDao, ClientDao and AssignmentItemDao here
   * resolve to the db package imports. Only the old address DAO is spelled out in full.
   */
  public static ScheduleRepository newInstance(ScheduleDao scheduleDao,
      CustomerDao customerDao, ProjectDao projectDao, AddressDao addressDao,
      ch.root.perigonmobile.dao.AddressDao addressDaoOld, ProductDao productDao,
      SessionDao sessionDao, ClientDao clientDao, AssignmentItemDao assignmentItemDao,
      ConfigurationProvider configurationProvider,
      PerigonMobileSessionInfoProvider sessionInfoProvider, ResourceDao resourceDao) {
    // Arguments are passed positionally, so a change to the ScheduleRepository constructor must be
    // mirrored here, in the fields, in both provider lists and in get().
    return new ScheduleRepository(scheduleDao, customerDao, projectDao, addressDao, addressDaoOld, productDao, sessionDao, clientDao, assignmentItemDao, configurationProvider, sessionInfoProvider, resourceDao);
  }
}
