/*
 * Adapts ApiModule.provideSelfPlanningService to a Factory. It stores providers for the client,
 * the settings repository and the resource provider, resolves them on every get() and hands the
 * results to the module method, which builds the endpoint. A null endpoint is rejected rather than
 * injected.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.infrastructure.selfplanning.api.SelfPlanningService;
import ch.root.perigonmobile.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideSelfPlanningServiceFactory implements Factory<SelfPlanningService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * A Provider of ResourceProvider, not the ResourceProvider itself; it is unwrapped once per
   * get().
   */
  private final Provider<ResourceProvider> resourceProvider;

  public ApiModule_ProvideSelfPlanningServiceFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public SelfPlanningService get() {
    // No result is cached, so each call yields a new endpoint; the singleton client is reused, but
    // the service address is read again.
    return provideSelfPlanningService(okHttpClientProvider.get(), settingsRepositoryProvider.get(), resourceProvider.get());
  }

  public static ApiModule_ProvideSelfPlanningServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    // Stores the providers as given; resolution waits until get().
    return new ApiModule_ProvideSelfPlanningServiceFactory(okHttpClientProvider, settingsRepositoryProvider, resourceProvider);
  }

  public static SelfPlanningService provideSelfPlanningService(OkHttpClient okHttpClient,
      SettingsRepository settingsRepository, ResourceProvider resourceProvider) {
    // Any null coming back from createEndpoint becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ApiModule.provideSelfPlanningService(okHttpClient, settingsRepository, resourceProvider));
  }
}
