/*
 * Builds SetupViewModel instances for Dagger from three Providers held in final fields. get()
 * pulls a value from each Provider in constructor parameter order and passes them to newInstance,
 * which calls the package-private constructor. create is the static entry point that wraps the
 * Providers without resolving them.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.SettingsRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SetupViewModel_Factory implements Factory<SetupViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public SetupViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.configurationProvider = configurationProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public SetupViewModel get() {
    // Each call queries every Provider again, so whether dependencies are shared between
    // ViewModels depends on how those Providers are scoped, not on this factory.
    return newInstance(settingsRepositoryProvider.get(), configurationProvider.get(), resourceProvider.get());
  }

  public static SetupViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new SetupViewModel_Factory(settingsRepositoryProvider, configurationProvider, resourceProvider);
  }

  // Lets a caller construct the ViewModel directly from already resolved dependencies, without
  // going through the Providers.
  public static SetupViewModel newInstance(SettingsRepository settingsRepository,
      ConfigurationProvider configurationProvider, ResourceProvider resourceProvider) {
    return new SetupViewModel(settingsRepository, configurationProvider, resourceProvider);
  }
}
