/*
 * Produces the WorkerFactory for LogoutWorker. get() resolves a members injector for the worker
 * and passes it to ApplicationWorkerModule.provideLogoutWorkerFactory, which wraps it with the
 * worker's constructor in an AssistedWorkerFactory. Each get() creates a new factory object.
 */
package ch.root.perigonmobile.di.worker;

import ch.root.perigonmobile.systemdata.LogoutWorker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationWorkerModule_ProvideLogoutWorkerFactoryFactory implements Factory<WorkerFactory> {
  /**
   * The injector is resolved lazily, on each get().
   */
  private final Provider<MembersInjector<LogoutWorker>> membersInjectorProvider;

  public ApplicationWorkerModule_ProvideLogoutWorkerFactoryFactory(
      Provider<MembersInjector<LogoutWorker>> membersInjectorProvider) {
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public WorkerFactory get() {
    return provideLogoutWorkerFactory(membersInjectorProvider.get());
  }

  public static ApplicationWorkerModule_ProvideLogoutWorkerFactoryFactory create(
      Provider<MembersInjector<LogoutWorker>> membersInjectorProvider) {
    return new ApplicationWorkerModule_ProvideLogoutWorkerFactoryFactory(membersInjectorProvider);
  }

  public static WorkerFactory provideLogoutWorkerFactory(
      MembersInjector<LogoutWorker> membersInjector) {
    // A null from the module method raises NullPointerException. The module always returns a newly
    // constructed object, so this check only enforces the non-null contract.
    return Preconditions.checkNotNullFromProvides(ApplicationWorkerModule.provideLogoutWorkerFactory(membersInjector));
  }
}
