/*
 * Fills the _navigationController field of a QrCodeReaderFragment. Each injectMembers call takes a
 * controller from the provider and assigns it directly, so the field must stay reachable from this
 * package.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.ui.common.MedicationImportNavigationController;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QrCodeReaderFragment_MembersInjector implements MembersInjector<QrCodeReaderFragment> {
  // Asked once per injection, not once per injector.
  private final Provider<MedicationImportNavigationController> _navigationControllerProvider;

  public QrCodeReaderFragment_MembersInjector(
      Provider<MedicationImportNavigationController> _navigationControllerProvider) {
    this._navigationControllerProvider = _navigationControllerProvider;
  }

  public static MembersInjector<QrCodeReaderFragment> create(
      Provider<MedicationImportNavigationController> _navigationControllerProvider) {
    return new QrCodeReaderFragment_MembersInjector(_navigationControllerProvider);
  }

  @Override
  public void injectMembers(QrCodeReaderFragment instance) {
    inject_navigationController(instance, _navigationControllerProvider.get());
  }

  // Static so that the field can also be set without an injector instance.
  public static void inject_navigationController(QrCodeReaderFragment instance,
      MedicationImportNavigationController _navigationController) {
    instance._navigationController = _navigationController;
  }
}
