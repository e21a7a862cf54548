/*
 * Builds EmergencyModeViewModel instances for dependency injection. The constructor only stores
 * the four providers. Each get() call then asks every provider for a value, in
 * constructor-argument order, and passes them to newInstance, which calls the view model
 * constructor. create() is the static entry point that wraps providers into a factory, and
 * newInstance() builds a view model from dependencies that are already resolved. Nothing is
 * cached, so each get() returns a new view model.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.EmergencyModeRepository;
import ch.root.perigonmobile.repository.LoginRepository;
import ch.root.perigonmobile.vo.User;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmergencyModeViewModel_Factory implements Factory<EmergencyModeViewModel> {
  private final Provider<EmergencyModeRepository> emergencyModeRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<User> currentUserProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  public EmergencyModeViewModel_Factory(
      Provider<EmergencyModeRepository> emergencyModeRepositoryProvider,
      Provider<ResourceProvider> resourceProvider, Provider<User> currentUserProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    this.emergencyModeRepositoryProvider = emergencyModeRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.currentUserProvider = currentUserProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public EmergencyModeViewModel get() {
    // Dependencies are resolved here on every call, not when the factory is built, so the current
    // user comes from whatever the provider supplies at that moment.
    return newInstance(emergencyModeRepositoryProvider.get(), resourceProvider.get(), currentUserProvider.get(), loginRepositoryProvider.get());
  }

  public static EmergencyModeViewModel_Factory create(
      Provider<EmergencyModeRepository> emergencyModeRepositoryProvider,
      Provider<ResourceProvider> resourceProvider, Provider<User> currentUserProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    return new EmergencyModeViewModel_Factory(emergencyModeRepositoryProvider, resourceProvider, currentUserProvider, loginRepositoryProvider);
  }

  public static EmergencyModeViewModel newInstance(
      EmergencyModeRepository emergencyModeRepository, ResourceProvider resourceProvider,
      User currentUser, LoginRepository loginRepository) {
    return new EmergencyModeViewModel(emergencyModeRepository, resourceProvider, currentUser, loginRepository);
  }
}
