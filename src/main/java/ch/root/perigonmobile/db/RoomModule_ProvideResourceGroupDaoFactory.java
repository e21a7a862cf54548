/*
 * Dagger Factory for ResourceGroupDao. The database accessor for this DAO is package-private, so
 * the lookup stays in this package through RoomModule.
 */
package ch.root.perigonmobile.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideResourceGroupDaoFactory implements Factory<ResourceGroupDao> {
  @Override
  public ResourceGroupDao get() {
    return provideResourceGroupDao();
  }

  public static RoomModule_ProvideResourceGroupDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module throws rather than being returned.
   */
  public static ResourceGroupDao provideResourceGroupDao() {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideResourceGroupDao());
  }

  private static final class InstanceHolder {
    private static final RoomModule_ProvideResourceGroupDaoFactory INSTANCE = new RoomModule_ProvideResourceGroupDaoFactory();
  }
}
