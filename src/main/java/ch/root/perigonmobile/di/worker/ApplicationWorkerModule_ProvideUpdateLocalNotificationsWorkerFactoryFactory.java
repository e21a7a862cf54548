/*
 * Provides the WorkerFactory for UpdateCustomerToDoNotificationsWorker, reached through the module
 * method named provideUpdateLocalNotificationsWorkerFactory. get() resolves the worker's members
 * injector from the stored provider and passes it on, and the module wraps it with the worker's
 * constructor. Each call builds a new factory and checks that it is not null.
 */
package ch.root.perigonmobile.di.worker;

import ch.root.perigonmobile.perigoninfodata.folder.UpdateCustomerToDoNotificationsWorker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationWorkerModule_ProvideUpdateLocalNotificationsWorkerFactoryFactory implements Factory<WorkerFactory> {
  /**
   * Typed to UpdateCustomerToDoNotificationsWorker, matching the map key used in the module.
   */
  private final Provider<MembersInjector<UpdateCustomerToDoNotificationsWorker>> membersInjectorProvider;

  public ApplicationWorkerModule_ProvideUpdateLocalNotificationsWorkerFactoryFactory(
      Provider<MembersInjector<UpdateCustomerToDoNotificationsWorker>> membersInjectorProvider) {
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public WorkerFactory get() {
    // The lookup is repeated on every call, so no factory instance is shared between calls.
    return provideUpdateLocalNotificationsWorkerFactory(membersInjectorProvider.get());
  }

  public static ApplicationWorkerModule_ProvideUpdateLocalNotificationsWorkerFactoryFactory create(
      Provider<MembersInjector<UpdateCustomerToDoNotificationsWorker>> membersInjectorProvider) {
    return new ApplicationWorkerModule_ProvideUpdateLocalNotificationsWorkerFactoryFactory(membersInjectorProvider);
  }

  public static WorkerFactory provideUpdateLocalNotificationsWorkerFactory(
      MembersInjector<UpdateCustomerToDoNotificationsWorker> membersInjector) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(ApplicationWorkerModule.provideUpdateLocalNotificationsWorkerFactory(membersInjector));
  }
}
