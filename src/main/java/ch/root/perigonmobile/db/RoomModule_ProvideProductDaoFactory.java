/*
 * Hands ProductDao to Dagger. Its get calls RoomModule.provideProductDao and passes the result
 * through a not-null check that throws on null.
 */
package ch.root.perigonmobile.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideProductDaoFactory implements Factory<ProductDao> {
  @Override
  public ProductDao get() {
    return provideProductDao();
  }

  public static RoomModule_ProvideProductDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProductDao provideProductDao() {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideProductDao());
  }

  /**
   * The holder class defers creating the instance until create is first called.
   */
  private static final class InstanceHolder {
    private static final RoomModule_ProvideProductDaoFactory INSTANCE = new RoomModule_ProvideProductDaoFactory();
  }
}
