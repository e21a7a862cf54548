/*
 * Fills ChangePasswordDialogFragment's two injected fields, navigator and _settingsRepository,
 * from the two providers passed to the constructor or to create. On every call, injectMembers
 * takes one value from each provider's get and assigns it through that field's static helper. The
 * helpers write the package-private fields directly, so each can also be called on its own to set
 * a single field.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.repository.SettingsRepository;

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
public final class ChangePasswordDialogFragment_MembersInjector implements MembersInjector<ChangePasswordDialogFragment> {
  // Supplies the Navigator; its get is called once per injectMembers call.
  private final Provider<Navigator> navigatorProvider;

  // Supplies the SettingsRepository, which is likewise fetched once per injection.
  private final Provider<SettingsRepository> _settingsRepositoryProvider;

  public ChangePasswordDialogFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<SettingsRepository> _settingsRepositoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this._settingsRepositoryProvider = _settingsRepositoryProvider;
  }

  public static MembersInjector<ChangePasswordDialogFragment> create(
      Provider<Navigator> navigatorProvider,
      Provider<SettingsRepository> _settingsRepositoryProvider) {
    return new ChangePasswordDialogFragment_MembersInjector(navigatorProvider, _settingsRepositoryProvider);
  }

  @Override
  public void injectMembers(ChangePasswordDialogFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
    inject_settingsRepository(instance, _settingsRepositoryProvider.get());
  }

  @InjectedFieldSignature("ch.root.perigonmobile.ui.fragments.ChangePasswordDialogFragment.navigator")
  public static void injectNavigator(ChangePasswordDialogFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("ch.root.perigonmobile.ui.fragments.ChangePasswordDialogFragment._settingsRepository")
  public static void inject_settingsRepository(ChangePasswordDialogFragment instance,
      SettingsRepository _settingsRepository) {
    instance._settingsRepository = _settingsRepository;
  }
}
