/*
 * Builds AssignmentDbModifier instances for Dagger from one Provider per DAO. Each get call pulls
 * a value from every provider and passes the values to the constructor in the order assignment,
 * address, product, project and employee, then client. The factory keeps no instance, so each get
 * builds a new modifier, and whether the DAOs are shared depends on how their providers are
 * scoped. create wraps a set of providers, while newInstance takes ready-made DAOs and skips the
 * providers entirely.
 */
package ch.root.perigonmobile.cerebral.task;

import ch.root.perigonmobile.db.AddressDao;
import ch.root.perigonmobile.db.AssignmentDao;
import ch.root.perigonmobile.db.ClientDao;
import ch.root.perigonmobile.db.EmployeeDao;
import ch.root.perigonmobile.db.ProductDao;
import ch.root.perigonmobile.db.ProjectDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssignmentDbModifier_Factory implements Factory<AssignmentDbModifier> {
  private final Provider<AssignmentDao> assignmentDaoProvider;

  private final Provider<AddressDao> addressDaoProvider;

  private final Provider<ProductDao> productDaoProvider;

  private final Provider<ProjectDao> projectDaoProvider;

  private final Provider<EmployeeDao> employeeDaoProvider;

  private final Provider<ClientDao> clientDaoProvider;

  public AssignmentDbModifier_Factory(Provider<AssignmentDao> assignmentDaoProvider,
      Provider<AddressDao> addressDaoProvider, Provider<ProductDao> productDaoProvider,
      Provider<ProjectDao> projectDaoProvider, Provider<EmployeeDao> employeeDaoProvider,
      Provider<ClientDao> clientDaoProvider) {
    this.assignmentDaoProvider = assignmentDaoProvider;
    this.addressDaoProvider = addressDaoProvider;
    this.productDaoProvider = productDaoProvider;
    this.projectDaoProvider = projectDaoProvider;
    this.employeeDaoProvider = employeeDaoProvider;
    this.clientDaoProvider = clientDaoProvider;
  }

  @Override
  public AssignmentDbModifier get() {
    // The providers are asked in constructor-parameter order, and each one is asked once per call.
    return newInstance(assignmentDaoProvider.get(), addressDaoProvider.get(), productDaoProvider.get(), projectDaoProvider.get(), employeeDaoProvider.get(), clientDaoProvider.get());
  }

  public static AssignmentDbModifier_Factory create(
      Provider<AssignmentDao> assignmentDaoProvider, Provider<AddressDao> addressDaoProvider,
      Provider<ProductDao> productDaoProvider, Provider<ProjectDao> projectDaoProvider,
      Provider<EmployeeDao> employeeDaoProvider, Provider<ClientDao> clientDaoProvider) {
    return new AssignmentDbModifier_Factory(assignmentDaoProvider, addressDaoProvider, productDaoProvider, projectDaoProvider, employeeDaoProvider, clientDaoProvider);
  }

  /**
   * This sits in the same package as the modifier, which lets it reach the package-private
   * constructor.
   */
  public static AssignmentDbModifier newInstance(AssignmentDao assignmentDao,
      AddressDao addressDao, ProductDao productDao, ProjectDao projectDao,
      EmployeeDao employeeDao, ClientDao clientDao) {
    return new AssignmentDbModifier(assignmentDao, addressDao, productDao, projectDao, employeeDao, clientDao);
  }
}
