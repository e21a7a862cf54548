/*
 * Builds AddressRepository instances for dependency injection by holding one javax.inject Provider
 * for each constructor argument of the repository. The create method wraps a set of providers in a
 * factory. Each get call then pulls a value from every provider and hands them to newInstance,
 * which calls the AddressRepository constructor directly. The factory caches nothing itself.
 * Whether repeated get calls share DAOs, services or rate limiters depends only on how the
 * supplied providers are scoped.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.dao.CustomerDao;
import ch.root.perigonmobile.dao.NoteDao;
import ch.root.perigonmobile.db.AddressDao;
import ch.root.perigonmobile.db.AddressRelationDao;
import ch.root.perigonmobile.db.ClientDao;
import ch.root.perigonmobile.db.ContactDao;
import ch.root.perigonmobile.db.EmployeeDao;
import ch.root.perigonmobile.db.ProjectDao;
import ch.root.perigonmobile.db.ResourceDao;
import ch.root.perigonmobile.util.EmergencyModeCustomerProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.RateLimiter;
import ch.root.perigonmobile.util.SessionInstanceProvider;

import dagger.internal.Factory;

import java.util.UUID;

import javax.inject.Provider;

/**
 * The fields hold the providers in the same order as the AddressRepository constructor parameters,
 * and get and newInstance pass them on in that order.
 */
public final class AddressRepository_Factory implements Factory<AddressRepository> {
  private final Provider<AddressDao> addressDaoProvider;

  private final Provider<CustomerDao> customerDaoProvider;

  private final Provider<ProjectDao> projectDaoProvider;

  private final Provider<ClientDao> clientDaoProvider;

  private final Provider<EmployeeDao> employeeDaoProvider;

  private final Provider<ResourceDao> resourceDaoProvider;

  private final Provider<NoteDao> noteDaoProvider;

  private final Provider<ContactDao> contactDaoProvider;

  private final Provider<AddressRelationDao> addressRelationDaoProvider;

  private final Provider<DataService> dataServiceProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<EmergencyModeCustomerProvider> emergencyModeCustomerProvider;

  /**
   * This provider yields a SessionInstanceProvider wrapper, not a RateLimiter, so the repository
   * receives the wrapper for its contact rate limiter.
   */
  private final Provider<SessionInstanceProvider<RateLimiter<UUID>>> contactRateLimiterProvider;

  private final Provider<ResourceProvider> resourceProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is built until get runs.
   * Providers are not checked for null here; a null one only fails when get dereferences it.
   */
  public AddressRepository_Factory(Provider<AddressDao> addressDaoProvider,
      Provider<CustomerDao> customerDaoProvider, Provider<ProjectDao> projectDaoProvider,
      Provider<ClientDao> clientDaoProvider, Provider<EmployeeDao> employeeDaoProvider,
      Provider<ResourceDao> resourceDaoProvider, Provider<NoteDao> noteDaoProvider,
      Provider<ContactDao> contactDaoProvider, Provider<AddressRelationDao> addressRelationDaoProvider,
      Provider<DataService> dataServiceProvider, Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<EmergencyModeCustomerProvider> emergencyModeCustomerProvider,
      Provider<SessionInstanceProvider<RateLimiter<UUID>>> contactRateLimiterProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.addressDaoProvider = addressDaoProvider;
    this.customerDaoProvider = customerDaoProvider;
    this.projectDaoProvider = projectDaoProvider;
    this.clientDaoProvider = clientDaoProvider;
    this.employeeDaoProvider = employeeDaoProvider;
    this.resourceDaoProvider = resourceDaoProvider;
    this.noteDaoProvider = noteDaoProvider;
    this.contactDaoProvider = contactDaoProvider;
    this.addressRelationDaoProvider = addressRelationDaoProvider;
    this.dataServiceProvider = dataServiceProvider;
    this.permissionInfoProvider = permissionInfoProvider;
    this.emergencyModeCustomerProvider = emergencyModeCustomerProvider;
    this.contactRateLimiterProvider = contactRateLimiterProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public AddressRepository get() {
    // Resolves every provider on each call, in constructor order. Unscoped providers therefore
    // give each new repository its own dependencies, while scoped ones return shared instances. If
    // any provider throws, creation stops before the constructor runs.
    return newInstance(addressDaoProvider.get(), customerDaoProvider.get(), projectDaoProvider.get(), clientDaoProvider.get(), employeeDaoProvider.get(), resourceDaoProvider.get(), noteDaoProvider.get(), contactDaoProvider.get(), addressRelationDaoProvider.get(), dataServiceProvider.get(), permissionInfoProvider.get(), emergencyModeCustomerProvider.get(), contactRateLimiterProvider.get(), resourceProvider.get());
  }

  /**
   * Static entry point that only forwards the fourteen providers to the constructor. It resolves
   * none of them.
   */
  public static AddressRepository_Factory create(Provider<AddressDao> addressDaoProvider,
      Provider<CustomerDao> customerDaoProvider, Provider<ProjectDao> projectDaoProvider,
      Provider<ClientDao> clientDaoProvider, Provider<EmployeeDao> employeeDaoProvider,
      Provider<ResourceDao> resourceDaoProvider, Provider<NoteDao> noteDaoProvider,
      Provider<ContactDao> contactDaoProvider, Provider<AddressRelationDao> addressRelationDaoProvider,
      Provider<DataService> dataServiceProvider, Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<EmergencyModeCustomerProvider> emergencyModeCustomerProvider,
      Provider<SessionInstanceProvider<RateLimiter<UUID>>> contactRateLimiterProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new AddressRepository_Factory(addressDaoProvider, customerDaoProvider, projectDaoProvider, clientDaoProvider, employeeDaoProvider, resourceDaoProvider, noteDaoProvider, contactDaoProvider, addressRelationDaoProvider, dataServiceProvider, permissionInfoProvider, emergencyModeCustomerProvider, contactRateLimiterProvider, resourceProvider);
  }

  /**
   * Lets a caller build a repository from dependencies it has already resolved, skipping the
   * providers. Several parameters share types with neighbours only by position, so arguments must
   * follow the constructor order exactly.
   */
  public static AddressRepository newInstance(AddressDao addressDao, CustomerDao customerDao,
      ProjectDao projectDao, ClientDao clientDao, EmployeeDao employeeDao,
      ResourceDao resourceDao, NoteDao noteDao, ContactDao contactDao,
      AddressRelationDao addressRelationDao, DataService dataService,
      PermissionInfoProvider permissionInfoProvider,
      EmergencyModeCustomerProvider emergencyModeCustomerProvider,
      SessionInstanceProvider<RateLimiter<UUID>> contactRateLimiter,
      ResourceProvider resourceProvider) {
    return new AddressRepository(addressDao, customerDao, projectDao, clientDao, employeeDao, resourceDao, noteDao, contactDao, addressRelationDao, dataService, permissionInfoProvider, emergencyModeCustomerProvider, contactRateLimiter, resourceProvider);
  }
}
