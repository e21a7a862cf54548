/*
 * Dagger factory for CacheWorkReportDao: get() takes a DataCache and a ProductDao from the two
 * providers and constructs a new DAO on every call. The static create and newInstance build the
 * factory or the DAO directly from providers or instances.
 */
package ch.root.perigonmobile.dao.cache;

import ch.root.perigonmobile.db.ProductDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheWorkReportDao_Factory implements Factory<CacheWorkReportDao> {
  private final Provider<DataCache> cacheProvider;

  private final Provider<ProductDao> productDaoProvider;

  public CacheWorkReportDao_Factory(Provider<DataCache> cacheProvider,
      Provider<ProductDao> productDaoProvider) {
    this.cacheProvider = cacheProvider;
    this.productDaoProvider = productDaoProvider;
  }

  @Override
  public CacheWorkReportDao get() {
    return newInstance(cacheProvider.get(), productDaoProvider.get());
  }

  public static CacheWorkReportDao_Factory create(Provider<DataCache> cacheProvider,
      Provider<ProductDao> productDaoProvider) {
    return new CacheWorkReportDao_Factory(cacheProvider, productDaoProvider);
  }

  public static CacheWorkReportDao newInstance(DataCache cache, ProductDao productDao) {
    return new CacheWorkReportDao(cache, productDao);
  }
}
