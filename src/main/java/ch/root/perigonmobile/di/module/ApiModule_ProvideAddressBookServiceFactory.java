/*
 * Adapts ApiModule.provideAddressBookService to a Factory: it holds providers for the HTTP client,
 * the settings repository and the resource provider, resolves all three on each get() and passes
 * them to the module method. A null endpoint is rejected instead of being returned.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.api.AddressBookService;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideAddressBookServiceFactory implements Factory<AddressBookService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Despite its name, this is a Provider of ResourceProvider; get() unwraps it on every call.
   */
  private final Provider<ResourceProvider> resourceProvider;

  public ApiModule_ProvideAddressBookServiceFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public AddressBookService get() {
    // Every call builds a new endpoint. With the module's scopes this reuses the singleton client
    // but reads the service address from settings again.
    return provideAddressBookService(okHttpClientProvider.get(), settingsRepositoryProvider.get(), resourceProvider.get());
  }

  public static ApiModule_ProvideAddressBookServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    // Equivalent to the constructor; the three providers are stored unchanged and nothing is
    // resolved until get().
    return new ApiModule_ProvideAddressBookServiceFactory(okHttpClientProvider, settingsRepositoryProvider, resourceProvider);
  }

  public static AddressBookService provideAddressBookService(OkHttpClient okHttpClient,
      SettingsRepository settingsRepository, ResourceProvider resourceProvider) {
    // checkNotNullFromProvides turns a null from createEndpoint into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApiModule.provideAddressBookService(okHttpClient, settingsRepository, resourceProvider));
  }
}
