/*
 * Builds SettingsViewModel instances from providers of the settings repository and resources. get
 * asks both providers on every call and passes the values to newInstance.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public SettingsViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each call creates a new ViewModel, whose constructor immediately loads the current settings.
    return newInstance(settingsRepositoryProvider.get(), resourceProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new SettingsViewModel_Factory(settingsRepositoryProvider, resourceProvider);
  }

  /**
   * Argument order matches the SettingsViewModel constructor: repository first, then resources.
   */
  public static SettingsViewModel newInstance(SettingsRepository settingsRepository,
      ResourceProvider resourceProvider) {
    return new SettingsViewModel(settingsRepository, resourceProvider);
  }
}
