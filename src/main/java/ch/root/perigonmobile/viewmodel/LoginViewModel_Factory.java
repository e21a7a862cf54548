/*
 * Builds LoginViewModel for Dagger by pulling a LoginRepository and a SettingsRepository from
 * their providers and passing them to the package-private constructor. create wraps the two
 * providers, and newInstance builds directly from instances that are already available.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.repository.LoginRepository;
import ch.root.perigonmobile.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public LoginViewModel_Factory(Provider<LoginRepository> loginRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Both providers are asked again on each call, so whether repositories are shared depends on
    // how they are bound.
    return newInstance(loginRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<LoginRepository> loginRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new LoginViewModel_Factory(loginRepositoryProvider, settingsRepositoryProvider);
  }

  public static LoginViewModel newInstance(LoginRepository loginRepository,
      SettingsRepository settingsRepository) {
    return new LoginViewModel(loginRepository, settingsRepository);
  }
}
