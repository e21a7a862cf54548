/*
 * Supplies ResourceDao by forwarding Dagger's get to RoomModule.provideResourceDao, which reads it
 * from the shared database; a null result throws.
 */
package ch.root.perigonmobile.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideResourceDaoFactory implements Factory<ResourceDao> {
  @Override
  public ResourceDao get() {
    return provideResourceDao();
  }

  /**
   * The factory has no dependencies, so a single shared instance is returned.
   */
  public static RoomModule_ProvideResourceDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResourceDao provideResourceDao() {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideResourceDao());
  }

  private static final class InstanceHolder {
    private static final RoomModule_ProvideResourceDaoFactory INSTANCE = new RoomModule_ProvideResourceDaoFactory();
  }
}
