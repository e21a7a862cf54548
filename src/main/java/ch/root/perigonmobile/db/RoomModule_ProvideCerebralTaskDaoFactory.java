/*
 * Provides CerebralTaskDao through Dagger. The object comes from
 * RoomModule.provideCerebralTaskDao, which returns the database's Cerebral task Room DAO under
 * this type without member injection.
 */
package ch.root.perigonmobile.db;

import ch.root.perigonmobile.cerebral.task.CerebralTaskDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideCerebralTaskDaoFactory implements Factory<CerebralTaskDao> {
  @Override
  public CerebralTaskDao get() {
    return provideCerebralTaskDao();
  }

  public static RoomModule_ProvideCerebralTaskDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module is turned into an exception here rather than returned.
   */
  public static CerebralTaskDao provideCerebralTaskDao() {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideCerebralTaskDao());
  }

  private static final class InstanceHolder {
    private static final RoomModule_ProvideCerebralTaskDaoFactory INSTANCE = new RoomModule_ProvideCerebralTaskDaoFactory();
  }
}
