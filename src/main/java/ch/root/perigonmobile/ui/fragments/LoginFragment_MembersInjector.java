/*
 * Supplies LoginFragment's navigation controller and auth state storage fields from two Dagger
 * providers. Each injectMembers call draws one value from each provider and passes it to the
 * matching static setter, which writes the package-visible field directly. The create factory and
 * the constructor build the same injector.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.authorization.IAuthStateStorage;
import ch.root.perigonmobile.ui.common.SetupNavigationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<SetupNavigationController> _navigationControllerProvider;

  private final Provider<IAuthStateStorage> _authStateStorageProvider;

  public LoginFragment_MembersInjector(
      Provider<SetupNavigationController> _navigationControllerProvider,
      Provider<IAuthStateStorage> _authStateStorageProvider) {
    this._navigationControllerProvider = _navigationControllerProvider;
    this._authStateStorageProvider = _authStateStorageProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<SetupNavigationController> _navigationControllerProvider,
      Provider<IAuthStateStorage> _authStateStorageProvider) {
    return new LoginFragment_MembersInjector(_navigationControllerProvider,
        _authStateStorageProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // LoginFragment reads the auth state storage in onActivityCreated and uses the controller
    // after a successful login, so both fields must be set before then.
    inject_navigationController(instance, _navigationControllerProvider.get());
    inject_authStateStorage(instance, _authStateStorageProvider.get());
  }

  public static void inject_navigationController(LoginFragment instance,
      SetupNavigationController _navigationController) {
    instance._navigationController = _navigationController;
  }

  public static void inject_authStateStorage(LoginFragment instance,
      IAuthStateStorage _authStateStorage) {
    instance._authStateStorage = _authStateStorage;
  }
}
