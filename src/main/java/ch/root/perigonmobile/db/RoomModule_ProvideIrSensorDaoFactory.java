/*
 * Dagger Factory for IrSensorDao that delegates get to RoomModule.provideIrSensorDao through the
 * static method, which null-checks the result.
 */
package ch.root.perigonmobile.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideIrSensorDaoFactory implements Factory<IrSensorDao> {
  @Override
  public IrSensorDao get() {
    return provideIrSensorDao();
  }

  /**
   * Shares one instance because the factory keeps no fields.
   */
  public static RoomModule_ProvideIrSensorDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IrSensorDao provideIrSensorDao() {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideIrSensorDao());
  }

  private static final class InstanceHolder {
    private static final RoomModule_ProvideIrSensorDaoFactory INSTANCE = new RoomModule_ProvideIrSensorDaoFactory();
  }
}
