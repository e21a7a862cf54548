/*
 * Supplies AssignmentDao to Dagger by calling RoomModule.provideAssignmentDao on every get, with
 * no caching in the factory itself.
 */
package ch.root.perigonmobile.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideAssignmentDaoFactory implements Factory<AssignmentDao> {
  @Override
  public AssignmentDao get() {
    return provideAssignmentDao();
  }

  public static RoomModule_ProvideAssignmentDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AssignmentDao provideAssignmentDao() {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideAssignmentDao());
  }

  /**
   * Created when InstanceHolder is first accessed, which happens the first time create runs.
   */
  private static final class InstanceHolder {
    private static final RoomModule_ProvideAssignmentDaoFactory INSTANCE = new RoomModule_ProvideAssignmentDaoFactory();
  }
}
