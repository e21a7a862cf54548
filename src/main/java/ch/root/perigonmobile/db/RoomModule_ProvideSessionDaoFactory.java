/*
 * Provides SessionDao, a type from another package, to Dagger by forwarding get to
 * RoomModule.provideSessionDao.
 */
package ch.root.perigonmobile.db;

import ch.root.perigonmobile.dao.SessionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideSessionDaoFactory implements Factory<SessionDao> {
  @Override
  public SessionDao get() {
    return provideSessionDao();
  }

  public static RoomModule_ProvideSessionDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Callable without a factory instance; wraps the module call in a check that throws on null.
   */
  public static SessionDao provideSessionDao() {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideSessionDao());
  }

  /**
   * One instance, made on first use.
   */
  private static final class InstanceHolder {
    private static final RoomModule_ProvideSessionDaoFactory INSTANCE = new RoomModule_ProvideSessionDaoFactory();
  }
}
