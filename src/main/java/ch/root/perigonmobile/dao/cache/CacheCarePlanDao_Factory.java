package ch.root.perigonmobile.dao.cache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds CacheCarePlanDao instances from a DataCache provider.
 */
public final class CacheCarePlanDao_Factory implements Factory<CacheCarePlanDao> {
  private final Provider<DataCache> cacheProvider;

  public CacheCarePlanDao_Factory(Provider<DataCache> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public CacheCarePlanDao get() {
    // The provider is asked again on each get, so every new dao receives whatever DataCache the
    // provider returns at that moment.
    return newInstance(cacheProvider.get());
  }

  public static CacheCarePlanDao_Factory create(Provider<DataCache> cacheProvider) {
    return new CacheCarePlanDao_Factory(cacheProvider);
  }

  public static CacheCarePlanDao newInstance(DataCache cache) {
    return new CacheCarePlanDao(cache);
  }
}
