/*
 * Builds the WorkerFactory for UpdateNotificationsWorker. create stores a provider of that
 * worker's members injector, and each get() resolves it and calls
 * ApplicationWorkerModule.provideUpdateNotificationsWorkerFactory. That method returns an
 * AssistedWorkerFactory combining the worker's (Context, WorkerParameters) constructor with the
 * injector. The result is null-checked before it is returned.
 */
package ch.root.perigonmobile.di.worker;

import ch.root.perigonmobile.systemdata.UpdateNotificationsWorker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationWorkerModule_ProvideUpdateNotificationsWorkerFactoryFactory implements Factory<WorkerFactory> {
  /**
   * Held unresolved, so constructing this class needs no injector yet.
   */
  private final Provider<MembersInjector<UpdateNotificationsWorker>> membersInjectorProvider;

  public ApplicationWorkerModule_ProvideUpdateNotificationsWorkerFactoryFactory(
      Provider<MembersInjector<UpdateNotificationsWorker>> membersInjectorProvider) {
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public WorkerFactory get() {
    // Resolution is deferred to this point, so each call obtains the injector anew.
    return provideUpdateNotificationsWorkerFactory(membersInjectorProvider.get());
  }

  public static ApplicationWorkerModule_ProvideUpdateNotificationsWorkerFactoryFactory create(
      Provider<MembersInjector<UpdateNotificationsWorker>> membersInjectorProvider) {
    return new ApplicationWorkerModule_ProvideUpdateNotificationsWorkerFactoryFactory(membersInjectorProvider);
  }

  public static WorkerFactory provideUpdateNotificationsWorkerFactory(
      MembersInjector<UpdateNotificationsWorker> membersInjector) {
    // Null results fail here with NullPointerException instead of reaching the worker map.
    return Preconditions.checkNotNullFromProvides(ApplicationWorkerModule.provideUpdateNotificationsWorkerFactory(membersInjector));
  }
}
