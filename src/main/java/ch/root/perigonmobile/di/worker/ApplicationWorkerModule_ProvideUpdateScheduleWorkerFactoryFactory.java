/*
 * Yields the WorkerFactory for UpdateScheduleWorker by resolving the worker's members injector
 * from a stored provider and passing it to
 * ApplicationWorkerModule.provideUpdateScheduleWorkerFactory. create is the construction path used
 * when wiring the component. get() repeats the whole lookup on each call and returns a new factory
 * every time.
 */
package ch.root.perigonmobile.di.worker;

import ch.root.perigonmobile.scheduledata.UpdateScheduleWorker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationWorkerModule_ProvideUpdateScheduleWorkerFactoryFactory implements Factory<WorkerFactory> {
  /**
   * Provider of the injector, resolved only inside get().
   */
  private final Provider<MembersInjector<UpdateScheduleWorker>> membersInjectorProvider;

  public ApplicationWorkerModule_ProvideUpdateScheduleWorkerFactoryFactory(
      Provider<MembersInjector<UpdateScheduleWorker>> membersInjectorProvider) {
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public WorkerFactory get() {
    // Unscoped, so two calls give two separate factory objects.
    return provideUpdateScheduleWorkerFactory(membersInjectorProvider.get());
  }

  public static ApplicationWorkerModule_ProvideUpdateScheduleWorkerFactoryFactory create(
      Provider<MembersInjector<UpdateScheduleWorker>> membersInjectorProvider) {
    return new ApplicationWorkerModule_ProvideUpdateScheduleWorkerFactoryFactory(membersInjectorProvider);
  }

  public static WorkerFactory provideUpdateScheduleWorkerFactory(
      MembersInjector<UpdateScheduleWorker> membersInjector) {
    // Rejects a null module result with NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationWorkerModule.provideUpdateScheduleWorkerFactory(membersInjector));
  }
}
