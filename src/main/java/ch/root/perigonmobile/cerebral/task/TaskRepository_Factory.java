/*
 * Builds TaskRepository instances for Dagger's dependency injection. The constructor stores one
 * javax.inject Provider per dependency. Each call to get pulls a value from every provider and
 * hands them to newInstance, which calls the TaskRepository constructor. create is a static
 * shorthand for the constructor. Providers are read only inside get, so no dependency is resolved
 * until a repository is requested.
 */
package ch.root.perigonmobile.cerebral.task;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.dao.ScheduleDao;
import ch.root.perigonmobile.db.AddressDao;
import ch.root.perigonmobile.db.ClientDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class TaskRepository_Factory implements Factory<TaskRepository> {
  /**
   * Every provider is queried again on each get, so whether repositories share a dependency
   * instance depends on how that provider is scoped.
   */
  private final Provider<CerebralDataService> cerebralDataServiceProvider;

  private final Provider<AssignmentDbModifier> assignmentDbModifierProvider;

  private final Provider<CerebralTaskDao> cerebralTaskDaoProvider;

  private final Provider<ScheduleDao> scheduleDaoProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<AddressDao> addressDaoProvider;

  private final Provider<ClientDao> clientDaoProvider;

  public TaskRepository_Factory(Provider<CerebralDataService> cerebralDataServiceProvider,
      Provider<AssignmentDbModifier> assignmentDbModifierProvider,
      Provider<CerebralTaskDao> cerebralTaskDaoProvider,
      Provider<ScheduleDao> scheduleDaoProvider, Provider<ResourceProvider> resourceProvider,
      Provider<AddressDao> addressDaoProvider, Provider<ClientDao> clientDaoProvider) {
    this.cerebralDataServiceProvider = cerebralDataServiceProvider;
    this.assignmentDbModifierProvider = assignmentDbModifierProvider;
    this.cerebralTaskDaoProvider = cerebralTaskDaoProvider;
    this.scheduleDaoProvider = scheduleDaoProvider;
    this.resourceProvider = resourceProvider;
    this.addressDaoProvider = addressDaoProvider;
    this.clientDaoProvider = clientDaoProvider;
  }

  @Override
  public TaskRepository get() {
    // Arguments follow newInstance's parameter order. Its second parameter is typed Object, so the
    // compiler does not check what goes there, and a mismatch surfaces only at runtime.
    return newInstance(cerebralDataServiceProvider.get(), assignmentDbModifierProvider.get(), cerebralTaskDaoProvider.get(), scheduleDaoProvider.get(), resourceProvider.get(), addressDaoProvider.get(), clientDaoProvider.get());
  }

  public static TaskRepository_Factory create(
      Provider<CerebralDataService> cerebralDataServiceProvider,
      Provider<AssignmentDbModifier> assignmentDbModifierProvider,
      Provider<CerebralTaskDao> cerebralTaskDaoProvider,
      Provider<ScheduleDao> scheduleDaoProvider, Provider<ResourceProvider> resourceProvider,
      Provider<AddressDao> addressDaoProvider, Provider<ClientDao> clientDaoProvider) {
    return new TaskRepository_Factory(cerebralDataServiceProvider, assignmentDbModifierProvider, cerebralTaskDaoProvider, scheduleDaoProvider, resourceProvider, addressDaoProvider, clientDaoProvider);
  }

  public static TaskRepository newInstance(CerebralDataService cerebralDataService,
      Object assignmentDbModifier, CerebralTaskDao cerebralTaskDao,
      ScheduleDao scheduleDao, ResourceProvider resourceProvider, AddressDao addressDao,
      ClientDao clientDao) {
    // The cast throws ClassCastException if the second argument is not an AssignmentDbModifier. A
    // null argument passes the cast unchanged.
    return new TaskRepository(cerebralDataService, (AssignmentDbModifier) assignmentDbModifier, cerebralTaskDao, scheduleDao, resourceProvider, addressDao, clientDao);
  }
}
