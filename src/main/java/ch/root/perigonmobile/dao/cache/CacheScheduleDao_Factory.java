/*
 * Dagger factory that builds CacheScheduleDao from a DataCache and an AddressDao provider. The
 * AddressDao here is the one in the db package, not the dao-package interface that CacheAddressDao
 * implements.
 */
package ch.root.perigonmobile.dao.cache;

import ch.root.perigonmobile.db.AddressDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheScheduleDao_Factory implements Factory<CacheScheduleDao> {
  private final Provider<DataCache> dataCacheProvider;

  private final Provider<AddressDao> addressDaoProvider;

  public CacheScheduleDao_Factory(Provider<DataCache> dataCacheProvider,
      Provider<AddressDao> addressDaoProvider) {
    this.dataCacheProvider = dataCacheProvider;
    this.addressDaoProvider = addressDaoProvider;
  }

  @Override
  public CacheScheduleDao get() {
    // Both providers are queried anew on each get, DataCache first, so each schedule dao gets
    // fresh provider results.
    return newInstance(dataCacheProvider.get(), addressDaoProvider.get());
  }

  public static CacheScheduleDao_Factory create(Provider<DataCache> dataCacheProvider,
      Provider<AddressDao> addressDaoProvider) {
    // Unlike the no-argument factories, each create call returns a new factory bound to the given
    // providers.
    return new CacheScheduleDao_Factory(dataCacheProvider, addressDaoProvider);
  }

  public static CacheScheduleDao newInstance(DataCache dataCache, AddressDao addressDao) {
    return new CacheScheduleDao(dataCache, addressDao);
  }
}
