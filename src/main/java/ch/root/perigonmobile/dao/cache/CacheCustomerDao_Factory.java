/*
 * Dagger factory for CacheCustomerDao that shares one factory object through its holder.
 */
package ch.root.perigonmobile.dao.cache;

import dagger.internal.Factory;

public final class CacheCustomerDao_Factory implements Factory<CacheCustomerDao> {
  @Override
  public CacheCustomerDao get() {
    // Each call returns a new dao, separate from CacheCustomerDao.getInstance().
    return newInstance();
  }

  public static CacheCustomerDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CacheCustomerDao newInstance() {
    return new CacheCustomerDao();
  }

  private static final class InstanceHolder {
    private static final CacheCustomerDao_Factory INSTANCE = new CacheCustomerDao_Factory();
  }
}
