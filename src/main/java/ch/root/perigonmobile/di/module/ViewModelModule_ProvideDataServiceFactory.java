/*
 * Produces CerebralDataService instances by pulling the HTTP client, settings repository and
 * resource provider from their providers and passing them to ViewModelModule.provideDataService.
 * The component calls create once with the providers. Each later get() resolves all three inputs
 * afresh and builds a new endpoint, and a precondition check rejects a null result.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.cerebral.task.CerebralDataService;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ViewModelModule_ProvideDataServiceFactory implements Factory<CerebralDataService> {
  /**
   * Providers are stored rather than their values, so nothing is resolved until get() runs.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public ViewModelModule_ProvideDataServiceFactory(Provider<OkHttpClient> clientProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.clientProvider = clientProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public CerebralDataService get() {
    // Arguments are evaluated left to right: the client, then the settings repository, then the
    // resource provider.
    return provideDataService(clientProvider.get(), settingsRepositoryProvider.get(), resourceProvider.get());
  }

  public static ViewModelModule_ProvideDataServiceFactory create(
      Provider<OkHttpClient> clientProvider, Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new ViewModelModule_ProvideDataServiceFactory(clientProvider, settingsRepositoryProvider, resourceProvider);
  }

  public static CerebralDataService provideDataService(OkHttpClient client,
      SettingsRepository settingsRepository, ResourceProvider resourceProvider) {
    // Throws NullPointerException if the module method returns null, since the binding is not
    // marked nullable.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.provideDataService(client, settingsRepository, resourceProvider));
  }
}
