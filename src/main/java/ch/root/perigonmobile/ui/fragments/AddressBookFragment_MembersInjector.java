/*
 * Fills AddressBookFragment's injected _navigator field. The Provider is stored at construction,
 * and each injectMembers call takes a Navigator from it.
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
public final class AddressBookFragment_MembersInjector implements MembersInjector<AddressBookFragment> {
  private final Provider<Navigator> _navigatorProvider;

  public AddressBookFragment_MembersInjector(Provider<Navigator> _navigatorProvider) {
    this._navigatorProvider = _navigatorProvider;
  }

  public static MembersInjector<AddressBookFragment> create(
      Provider<Navigator> _navigatorProvider) {
    return new AddressBookFragment_MembersInjector(_navigatorProvider);
  }

  @Override
  public void injectMembers(AddressBookFragment instance) {
    inject_navigator(instance, _navigatorProvider.get());
  }

  @InjectedFieldSignature("ch.root.perigonmobile.ui.fragments.AddressBookFragment._navigator")
  public static void inject_navigator(AddressBookFragment instance, Navigator _navigator) {
    // Writes the field directly, so _navigator must stay visible to this package and must not
    // become private or final.
    instance._navigator = _navigator;
  }
}
