package ch.root.perigonmobile.dao.cache;

import dagger.internal.Factory;

/**
 * Dagger factory for CachePlannedTimeDetailsDao that shares one factory object through its holder.
 */
public final class CachePlannedTimeDetailsDao_Factory implements Factory<CachePlannedTimeDetailsDao> {
  @Override
  public CachePlannedTimeDetailsDao get() {
    // Each get builds a new dao, separate from the instance getInstance returns.
    return newInstance();
  }

  public static CachePlannedTimeDetailsDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CachePlannedTimeDetailsDao newInstance() {
    return new CachePlannedTimeDetailsDao();
  }

  private static final class InstanceHolder {
    private static final CachePlannedTimeDetailsDao_Factory INSTANCE = new CachePlannedTimeDetailsDao_Factory();
  }
}
