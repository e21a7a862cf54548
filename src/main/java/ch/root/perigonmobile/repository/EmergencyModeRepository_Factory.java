/*
 * Builds EmergencyModeRepository instances for Dagger from twelve injected providers. The
 * providers are stored once at construction. Each get() call resolves eleven of them into concrete
 * values and passes them to newInstance, together with the DataService provider, which stays
 * unresolved. newInstance then calls the repository constructor. create is the static entry point
 * that wires a factory from providers, while newInstance lets callers build a repository directly
 * from ready dependencies. The parameter order is the same in the constructor, create and
 * newInstance, so adding or reordering a dependency means changing all three together with the
 * repository constructor.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.db.AddressDao;
import ch.root.perigonmobile.db.AddressRelationDao;
import ch.root.perigonmobile.db.ContactDao;
import ch.root.perigonmobile.db.EmployeeDao;
import ch.root.perigonmobile.db.IrSensorDao;
import ch.root.perigonmobile.db.ProductDao;
import ch.root.perigonmobile.db.ProjectDao;
import ch.root.perigonmobile.repository.implementation.SettingsProvider;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmergencyModeRepository_Factory implements Factory<EmergencyModeRepository> {
  /**
   * Passed through as a Provider rather than resolved, so the repository itself decides when, and
   * how often, to obtain a DataService.
   */
  private final Provider<DataService> dataServiceProvider;

  /**
   * This and the remaining providers are resolved on every get() call, so any scoping of the daos
   * and helper objects comes from how those providers were bound, not from this factory.
   */
  private final Provider<AddressDao> addressDaoProvider;

  private final Provider<ContactDao> contactDaoProvider;

  private final Provider<AddressRelationDao> relationDaoProvider;

  private final Provider<EmployeeDao> employeeDaoProvider;

  private final Provider<ProjectDao> projectDaoProvider;

  private final Provider<ProductDao> productDaoProvider;

  private final Provider<IrSensorDao> irSensorDaoProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  /**
   * Only stores the providers; none is asked for a value here, so no dependency is created until
   * get() runs.
   */
  public EmergencyModeRepository_Factory(Provider<DataService> dataServiceProvider,
      Provider<AddressDao> addressDaoProvider, Provider<ContactDao> contactDaoProvider,
      Provider<AddressRelationDao> relationDaoProvider,
      Provider<EmployeeDao> employeeDaoProvider, Provider<ProjectDao> projectDaoProvider,
      Provider<ProductDao> productDaoProvider, Provider<IrSensorDao> irSensorDaoProvider,
      Provider<ResourceProvider> resourceProvider, Provider<SettingsProvider> settingsProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    this.dataServiceProvider = dataServiceProvider;
    this.addressDaoProvider = addressDaoProvider;
    this.contactDaoProvider = contactDaoProvider;
    this.relationDaoProvider = relationDaoProvider;
    this.employeeDaoProvider = employeeDaoProvider;
    this.projectDaoProvider = projectDaoProvider;
    this.productDaoProvider = productDaoProvider;
    this.irSensorDaoProvider = irSensorDaoProvider;
    this.resourceProvider = resourceProvider;
    this.settingsProvider = settingsProvider;
    this.configurationProvider = configurationProvider;
    this.permissionInfoProvider = permissionInfoProvider;
  }

  @Override
  public EmergencyModeRepository get() {
    // Each call constructs a new EmergencyModeRepository and asks each dao and helper provider for
    // a value at that moment.
    return newInstance(dataServiceProvider, addressDaoProvider.get(), contactDaoProvider.get(), relationDaoProvider.get(), employeeDaoProvider.get(), projectDaoProvider.get(), productDaoProvider.get(), irSensorDaoProvider.get(), resourceProvider.get(), settingsProvider.get(), configurationProvider.get(), permissionInfoProvider.get());
  }

  public static EmergencyModeRepository_Factory create(
      Provider<DataService> dataServiceProvider, Provider<AddressDao> addressDaoProvider,
      Provider<ContactDao> contactDaoProvider, Provider<AddressRelationDao> relationDaoProvider,
      Provider<EmployeeDao> employeeDaoProvider, Provider<ProjectDao> projectDaoProvider,
      Provider<ProductDao> productDaoProvider, Provider<IrSensorDao> irSensorDaoProvider,
      Provider<ResourceProvider> resourceProvider, Provider<SettingsProvider> settingsProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    // Resolves nothing either; it just wraps the given providers in a new factory.
    return new EmergencyModeRepository_Factory(dataServiceProvider, addressDaoProvider, contactDaoProvider, relationDaoProvider, employeeDaoProvider, projectDaoProvider, productDaoProvider, irSensorDaoProvider, resourceProvider, settingsProvider, configurationProvider, permissionInfoProvider);
  }

  public static EmergencyModeRepository newInstance(Provider<DataService> dataServiceProvider,
      AddressDao addressDao, ContactDao contactDao, AddressRelationDao relationDao,
      EmployeeDao employeeDao, ProjectDao projectDao, ProductDao productDao, IrSensorDao irSensorDao,
      ResourceProvider resourceProvider, SettingsProvider settingsProvider,
      ConfigurationProvider configurationProvider, PermissionInfoProvider permissionInfoProvider) {
    // Forwards its arguments positionally to the repository constructor, so their order must match
    // that constructor's parameter list.
    return new EmergencyModeRepository(dataServiceProvider, addressDao, contactDao, relationDao, employeeDao, projectDao, productDao, irSensorDao, resourceProvider, settingsProvider, configurationProvider, permissionInfoProvider);
  }
}
