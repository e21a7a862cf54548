/*
 * Supplies the map entry value for PlannedCustomerToDoOfflineModeWorker. The component builds this
 * class once through create, with a provider of the worker's members injector. Every get() then
 * fetches the injector and calls
 * ApplicationWorkerModule.providePlannedCustomerToDoOfflineModeWorkerFactory, receiving a fresh
 * AssistedWorkerFactory that will construct the worker and inject its fields.
 */
package ch.root.perigonmobile.di.worker;

import ch.root.perigonmobile.perigoninfodata.folder.PlannedCustomerToDoOfflineModeWorker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationWorkerModule_ProvidePlannedCustomerToDoOfflineModeWorkerFactoryFactory implements Factory<WorkerFactory> {
  /**
   * Kept as a provider so the injector is fetched only when get() runs.
   */
  private final Provider<MembersInjector<PlannedCustomerToDoOfflineModeWorker>> membersInjectorProvider;

  public ApplicationWorkerModule_ProvidePlannedCustomerToDoOfflineModeWorkerFactoryFactory(
      Provider<MembersInjector<PlannedCustomerToDoOfflineModeWorker>> membersInjectorProvider) {
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public WorkerFactory get() {
    // Nothing is cached, so two calls yield two distinct factory objects.
    return providePlannedCustomerToDoOfflineModeWorkerFactory(membersInjectorProvider.get());
  }

  public static ApplicationWorkerModule_ProvidePlannedCustomerToDoOfflineModeWorkerFactoryFactory create(
      Provider<MembersInjector<PlannedCustomerToDoOfflineModeWorker>> membersInjectorProvider) {
    return new ApplicationWorkerModule_ProvidePlannedCustomerToDoOfflineModeWorkerFactoryFactory(membersInjectorProvider);
  }

  public static WorkerFactory providePlannedCustomerToDoOfflineModeWorkerFactory(
      MembersInjector<PlannedCustomerToDoOfflineModeWorker> membersInjector) {
    // Static path for callers that already hold the resolved members injector. It applies the same
    // non-null check as get().
    return Preconditions.checkNotNullFromProvides(ApplicationWorkerModule.providePlannedCustomerToDoOfflineModeWorkerFactory(membersInjector));
  }
}
