/*
 * Makes BinAssignmentDao, a type from another package, available through Dagger by forwarding get
 * to RoomModule.provideBinAssignmentDao.
 */
package ch.root.perigonmobile.db;

import ch.root.perigonmobile.shouldbeininfrastructuremodule.BinAssignmentDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideBinAssignmentDaoFactory implements Factory<BinAssignmentDao> {
  @Override
  public BinAssignmentDao get() {
    return provideBinAssignmentDao();
  }

  public static RoomModule_ProvideBinAssignmentDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Public and static, so callers can obtain the DAO without a factory instance; a null from the
   * module throws here.
   */
  public static BinAssignmentDao provideBinAssignmentDao() {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideBinAssignmentDao());
  }

  private static final class InstanceHolder {
    private static final RoomModule_ProvideBinAssignmentDaoFactory INSTANCE = new RoomModule_ProvideBinAssignmentDaoFactory();
  }
}
