/*
 * Adapts ApiModule.provideDataService to a Factory. The three dependency providers are stored at
 * construction and resolved together on each get(), whose results go to the module method. A null
 * endpoint is rejected by the static helper, which callers may also use directly.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideDataServiceFactory implements Factory<DataService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public ApiModule_ProvideDataServiceFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public DataService get() {
    // Order of resolution follows the parameter order; each call creates a new endpoint that
    // shares the singleton client and uses the service address current at that moment.
    return provideDataService(okHttpClientProvider.get(), settingsRepositoryProvider.get(), resourceProvider.get());
  }

  public static ApiModule_ProvideDataServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    // Equivalent to the constructor; the providers are kept as given and not resolved yet.
    return new ApiModule_ProvideDataServiceFactory(okHttpClientProvider, settingsRepositoryProvider, resourceProvider);
  }

  public static DataService provideDataService(OkHttpClient okHttpClient,
      SettingsRepository settingsRepository, ResourceProvider resourceProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // the graph never hands out a null DataService.
    return Preconditions.checkNotNullFromProvides(ApiModule.provideDataService(okHttpClient, settingsRepository, resourceProvider));
  }
}
