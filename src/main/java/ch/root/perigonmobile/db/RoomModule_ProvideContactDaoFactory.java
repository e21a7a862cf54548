/*
 * Forwards each Dagger request for ContactDao to RoomModule.provideContactDao, with a null check
 * that throws instead of returning null.
 */
package ch.root.perigonmobile.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideContactDaoFactory implements Factory<ContactDao> {
  @Override
  public ContactDao get() {
    return provideContactDao();
  }

  public static RoomModule_ProvideContactDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactDao provideContactDao() {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideContactDao());
  }

  /**
   * Initialized once, on first use, through the JVM's thread-safe class initialization.
   */
  private static final class InstanceHolder {
    private static final RoomModule_ProvideContactDaoFactory INSTANCE = new RoomModule_ProvideContactDaoFactory();
  }
}
