/*
 * Injects the Navigator into CaptureMeasurementDialogFragment's _navigator field. create wraps a
 * provider, and each injectMembers call takes one value from the provider's get and hands it to
 * inject_navigator, which assigns the field directly. That field is package-private, which is what
 * lets this class in the same package write it.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.navigation.Navigator;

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
public final class CaptureMeasurementDialogFragment_MembersInjector implements MembersInjector<CaptureMeasurementDialogFragment> {
  private final Provider<Navigator> _navigatorProvider;

  public CaptureMeasurementDialogFragment_MembersInjector(Provider<Navigator> _navigatorProvider) {
    this._navigatorProvider = _navigatorProvider;
  }

  public static MembersInjector<CaptureMeasurementDialogFragment> create(
      Provider<Navigator> _navigatorProvider) {
    return new CaptureMeasurementDialogFragment_MembersInjector(_navigatorProvider);
  }

  @Override
  public void injectMembers(CaptureMeasurementDialogFragment instance) {
    inject_navigator(instance, _navigatorProvider.get());
  }

  @InjectedFieldSignature("ch.root.perigonmobile.ui.fragments.CaptureMeasurementDialogFragment._navigator")
  public static void inject_navigator(CaptureMeasurementDialogFragment instance, Navigator _navigator) {
    instance._navigator = _navigator;
  }
}
