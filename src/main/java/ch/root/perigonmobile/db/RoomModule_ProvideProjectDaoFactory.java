/*
 * Builds ProjectDao instances for Dagger. It holds a Provider of the MembersInjector that
 * RoomModule uses to fill the DAO's injected fields. Each create call makes a new factory, since
 * the factory carries that provider.
 */
package ch.root.perigonmobile.db;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideProjectDaoFactory implements Factory<ProjectDao> {
  private final Provider<MembersInjector<ProjectDao>> membersInjectorProvider;

  public RoomModule_ProvideProjectDaoFactory(
      Provider<MembersInjector<ProjectDao>> membersInjectorProvider) {
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public ProjectDao get() {
    // Resolves the injector on each call, then lets RoomModule fetch and inject the DAO; a null
    // result throws.
    return provideProjectDao(membersInjectorProvider.get());
  }

  public static RoomModule_ProvideProjectDaoFactory create(
      Provider<MembersInjector<ProjectDao>> membersInjectorProvider) {
    return new RoomModule_ProvideProjectDaoFactory(membersInjectorProvider);
  }

  public static ProjectDao provideProjectDao(MembersInjector<ProjectDao> membersInjector) {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideProjectDao(membersInjector));
  }
}
