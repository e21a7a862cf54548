/*
 * Dagger members injector that sets MedicationImportActivity's navigation controller from a single
 * provider. The provider is stored when the injector is built and asked for a value on each
 * injectMembers call.
 */
package ch.root.perigonmobile.ui.activities;

import ch.root.perigonmobile.ui.common.MedicationImportNavigationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedicationImportActivity_MembersInjector implements MembersInjector<MedicationImportActivity> {
  private final Provider<MedicationImportNavigationController> _navigationControllerProvider;

  public MedicationImportActivity_MembersInjector(
      Provider<MedicationImportNavigationController> _navigationControllerProvider) {
    this._navigationControllerProvider = _navigationControllerProvider;
  }

  public static MembersInjector<MedicationImportActivity> create(
      Provider<MedicationImportNavigationController> _navigationControllerProvider) {
    return new MedicationImportActivity_MembersInjector(_navigationControllerProvider);
  }

  @Override
  public void injectMembers(MedicationImportActivity instance) {
    // A new value is requested from the provider on every injection rather than once when the
    // injector is built.
    inject_navigationController(instance, _navigationControllerProvider.get());
  }

  public static void inject_navigationController(MedicationImportActivity instance,
      MedicationImportNavigationController _navigationController) {
    // The field is written directly, so it must stay non-private and visible from this package.
    instance._navigationController = _navigationController;
  }
}
