/*
 * Dagger factory for CacheAddressDao that shares one factory object through its holder.
 */
package ch.root.perigonmobile.dao.cache;

import dagger.internal.Factory;

public final class CacheAddressDao_Factory implements Factory<CacheAddressDao> {
  @Override
  public CacheAddressDao get() {
    // Each call builds a new dao, separate from CacheAddressDao.getInstance().
    return newInstance();
  }

  public static CacheAddressDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CacheAddressDao newInstance() {
    return new CacheAddressDao();
  }

  private static final class InstanceHolder {
    private static final CacheAddressDao_Factory INSTANCE = new CacheAddressDao_Factory();
  }
}
