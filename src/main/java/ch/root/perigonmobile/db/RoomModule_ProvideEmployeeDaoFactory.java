/*
 * Factory through which Dagger obtains EmployeeDao. Its get takes no inputs and calls
 * RoomModule.provideEmployeeDao each time.
 */
package ch.root.perigonmobile.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideEmployeeDaoFactory implements Factory<EmployeeDao> {
  @Override
  public EmployeeDao get() {
    return provideEmployeeDao();
  }

  public static RoomModule_ProvideEmployeeDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if the module yields null, so consumers never see a null DAO.
   */
  public static EmployeeDao provideEmployeeDao() {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideEmployeeDao());
  }

  private static final class InstanceHolder {
    private static final RoomModule_ProvideEmployeeDaoFactory INSTANCE = new RoomModule_ProvideEmployeeDaoFactory();
  }
}
