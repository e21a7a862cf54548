/*
 * Dagger-generated injector that fills SettingsFragment's navigation controller field from a
 * provider; it holds no other state.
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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SetupNavigationController> _navigationControllerProvider;

  public SettingsFragment_MembersInjector(
      Provider<SetupNavigationController> _navigationControllerProvider) {
    this._navigationControllerProvider = _navigationControllerProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SetupNavigationController> _navigationControllerProvider) {
    return new SettingsFragment_MembersInjector(_navigationControllerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Asks the provider for a value on each call; whether that value is a new instance depends on
    // how the controller is bound.
    inject_navigationController(instance, _navigationControllerProvider.get());
  }

  @InjectedFieldSignature("ch.root.perigonmobile.ui.fragments.SettingsFragment._navigationController")
  public static void inject_navigationController(SettingsFragment instance,
      SetupNavigationController _navigationController) {
    // This direct write works only because the field is package-private and this class is in the
    // same package.
    instance._navigationController = _navigationController;
  }
}
