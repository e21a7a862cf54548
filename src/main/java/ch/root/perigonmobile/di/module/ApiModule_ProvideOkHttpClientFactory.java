/*
 * Dagger factory for the OkHttpClient built by ApiModule.provideOkHttpClient. It has no
 * dependencies, so it is a stateless singleton, created lazily when create() first touches
 * InstanceHolder. Each get() calls the module method again.
 */
package ch.root.perigonmobile.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static ApiModule_ProvideOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(ApiModule.provideOkHttpClient());
  }

  private static final class InstanceHolder {
    private static final ApiModule_ProvideOkHttpClientFactory INSTANCE = new ApiModule_ProvideOkHttpClientFactory();
  }
}
