/*
 * Stateless Dagger Factory that returns the result of RoomModule.provideClientDao and throws if
 * that result is null.
 */
package ch.root.perigonmobile.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideClientDaoFactory implements Factory<ClientDao> {
  @Override
  public ClientDao get() {
    return provideClientDao();
  }

  /**
   * Returns the lazily created factory from InstanceHolder; every call yields the same object.
   */
  public static RoomModule_ProvideClientDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClientDao provideClientDao() {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideClientDao());
  }

  private static final class InstanceHolder {
    private static final RoomModule_ProvideClientDaoFactory INSTANCE = new RoomModule_ProvideClientDaoFactory();
  }
}
