/*
 * Adapts ApiModule.provideAuthenticationService to a Factory. Unlike the other endpoint factories
 * it holds no client provider, because the module method creates its own HTTP client. get()
 * resolves settings and resources on every call and rejects a null endpoint.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.api.AuthenticationService;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideAuthenticationServiceFactory implements Factory<AuthenticationService> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public ApiModule_ProvideAuthenticationServiceFactory(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public AuthenticationService get() {
    // Each call yields a new endpoint backed by a new HTTP client and the service address current
    // at that moment.
    return provideAuthenticationService(settingsRepositoryProvider.get(), resourceProvider.get());
  }

  public static ApiModule_ProvideAuthenticationServiceFactory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    // Only stores the two providers; nothing is resolved until get() runs.
    return new ApiModule_ProvideAuthenticationServiceFactory(settingsRepositoryProvider, resourceProvider);
  }

  public static AuthenticationService provideAuthenticationService(
      SettingsRepository settingsRepository, ResourceProvider resourceProvider) {
    // Throws a NullPointerException when the module returns null, so callers never receive a null
    // endpoint.
    return Preconditions.checkNotNullFromProvides(ApiModule.provideAuthenticationService(settingsRepository, resourceProvider));
  }
}
