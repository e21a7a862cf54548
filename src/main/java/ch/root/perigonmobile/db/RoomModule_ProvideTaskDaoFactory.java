/*
 * Supplies TaskDao to Dagger with its members injected. The factory holds a Provider of the
 * MembersInjector and passes the injector to RoomModule.provideTaskDao. Each create call returns a
 * new factory bound to the given provider.
 */
package ch.root.perigonmobile.db;

import ch.root.perigonmobile.infrastructure.task.db.TaskDao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideTaskDaoFactory implements Factory<TaskDao> {
  private final Provider<MembersInjector<TaskDao>> membersInjectorProvider;

  public RoomModule_ProvideTaskDaoFactory(
      Provider<MembersInjector<TaskDao>> membersInjectorProvider) {
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public TaskDao get() {
    // The injector is taken from the provider each time, so no injector is resolved until a
    // TaskDao is requested; a null DAO throws.
    return provideTaskDao(membersInjectorProvider.get());
  }

  public static RoomModule_ProvideTaskDaoFactory create(
      Provider<MembersInjector<TaskDao>> membersInjectorProvider) {
    return new RoomModule_ProvideTaskDaoFactory(membersInjectorProvider);
  }

  public static TaskDao provideTaskDao(MembersInjector<TaskDao> membersInjector) {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideTaskDao(membersInjector));
  }
}
