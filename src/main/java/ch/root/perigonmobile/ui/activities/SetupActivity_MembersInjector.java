/*
 * Dagger members injector that sets SetupActivity's navigation controller from its provider on
 * each injectMembers call.
 */
package ch.root.perigonmobile.ui.activities;

import ch.root.perigonmobile.ui.common.SetupNavigationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetupActivity_MembersInjector implements MembersInjector<SetupActivity> {
  private final Provider<SetupNavigationController> _navigationControllerProvider;

  public SetupActivity_MembersInjector(
      Provider<SetupNavigationController> _navigationControllerProvider) {
    this._navigationControllerProvider = _navigationControllerProvider;
  }

  public static MembersInjector<SetupActivity> create(
      Provider<SetupNavigationController> _navigationControllerProvider) {
    return new SetupActivity_MembersInjector(_navigationControllerProvider);
  }

  @Override
  public void injectMembers(SetupActivity instance) {
    // The click handler and the setup observer both call this controller, so it has to be set
    // before either of them runs.
    inject_navigationController(instance, _navigationControllerProvider.get());
  }

  public static void inject_navigationController(SetupActivity instance,
      SetupNavigationController _navigationController) {
    // The field is written directly, so it must stay non-private and visible from this package.
    instance._navigationController = _navigationController;
  }
}
