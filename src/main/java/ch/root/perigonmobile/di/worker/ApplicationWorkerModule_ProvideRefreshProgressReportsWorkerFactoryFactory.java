/*
 * Creates the WorkerFactory registered for RefreshProgressReportsWorker. A provider of the
 * worker's members injector is captured at construction. get() resolves it and hands it to
 * ApplicationWorkerModule.provideRefreshProgressReportsWorkerFactory, whose result pairs the
 * worker's constructor with that injector. Null results are rejected before being returned.
 */
package ch.root.perigonmobile.di.worker;

import ch.root.perigonmobile.care.progressreport.RefreshProgressReportsWorker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationWorkerModule_ProvideRefreshProgressReportsWorkerFactoryFactory implements Factory<WorkerFactory> {
  /**
   * Stored as a provider so the injector is obtained only when a factory is requested.
   */
  private final Provider<MembersInjector<RefreshProgressReportsWorker>> membersInjectorProvider;

  public ApplicationWorkerModule_ProvideRefreshProgressReportsWorkerFactoryFactory(
      Provider<MembersInjector<RefreshProgressReportsWorker>> membersInjectorProvider) {
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public WorkerFactory get() {
    // Each call resolves the injector again and returns a new factory.
    return provideRefreshProgressReportsWorkerFactory(membersInjectorProvider.get());
  }

  public static ApplicationWorkerModule_ProvideRefreshProgressReportsWorkerFactoryFactory create(
      Provider<MembersInjector<RefreshProgressReportsWorker>> membersInjectorProvider) {
    return new ApplicationWorkerModule_ProvideRefreshProgressReportsWorkerFactoryFactory(membersInjectorProvider);
  }

  public static WorkerFactory provideRefreshProgressReportsWorkerFactory(
      MembersInjector<RefreshProgressReportsWorker> membersInjector) {
    // Both get() and direct callers pass through this check, so a null never leaves the class.
    return Preconditions.checkNotNullFromProvides(ApplicationWorkerModule.provideRefreshProgressReportsWorkerFactory(membersInjector));
  }
}
