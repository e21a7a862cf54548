/*
 * Fills AppInitializationFragment's injected _navigationController field. The Provider is stored
 * at construction. Each injectMembers call takes one SetupNavigationController from it and assigns
 * it.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.ui.common.SetupNavigationController;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppInitializationFragment_MembersInjector implements MembersInjector<AppInitializationFragment> {
  private final Provider<SetupNavigationController> _navigationControllerProvider;

  public AppInitializationFragment_MembersInjector(
      Provider<SetupNavigationController> _navigationControllerProvider) {
    this._navigationControllerProvider = _navigationControllerProvider;
  }

  public static MembersInjector<AppInitializationFragment> create(
      Provider<SetupNavigationController> _navigationControllerProvider) {
    return new AppInitializationFragment_MembersInjector(_navigationControllerProvider);
  }

  @Override
  public void injectMembers(AppInitializationFragment instance) {
    inject_navigationController(instance, _navigationControllerProvider.get());
  }

  @InjectedFieldSignature("ch.root.perigonmobile.ui.fragments.AppInitializationFragment._navigationController")
  public static void inject_navigationController(AppInitializationFragment instance,
      SetupNavigationController _navigationController) {
    // The field is written directly, so _navigationController must stay package-visible and
    // non-final for this assignment to compile.
    instance._navigationController = _navigationController;
  }
}
