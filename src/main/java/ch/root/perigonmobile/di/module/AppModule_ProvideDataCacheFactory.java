/*
 * Supplies a DataCache from the argument-free AppModule.provideDataCache. Because the factory
 * holds no state, one shared instance serves every caller.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.dao.cache.DataCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDataCacheFactory implements Factory<DataCache> {
  @Override
  public DataCache get() {
    return provideDataCache();
  }

  public static AppModule_ProvideDataCacheFactory create() {
    // The holder idiom delays creating that instance until create() first touches InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static DataCache provideDataCache() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideDataCache());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideDataCacheFactory INSTANCE = new AppModule_ProvideDataCacheFactory();
  }
}
