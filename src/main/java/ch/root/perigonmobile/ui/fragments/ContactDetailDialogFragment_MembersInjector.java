/*
 * Copies a Navigator into ContactDetailDialogFragment's package-visible _navigator field. The
 * constructor and create keep a Navigator provider. Each injectMembers call asks that provider for
 * a Navigator and passes it to the static inject_navigator, which assigns the field directly.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactDetailDialogFragment_MembersInjector implements MembersInjector<ContactDetailDialogFragment> {
  private final Provider<Navigator> _navigatorProvider;

  public ContactDetailDialogFragment_MembersInjector(Provider<Navigator> _navigatorProvider) {
    this._navigatorProvider = _navigatorProvider;
  }

  public static MembersInjector<ContactDetailDialogFragment> create(
      Provider<Navigator> _navigatorProvider) {
    return new ContactDetailDialogFragment_MembersInjector(_navigatorProvider);
  }

  @Override
  public void injectMembers(ContactDetailDialogFragment instance) {
    inject_navigator(instance, _navigatorProvider.get());
  }

  public static void inject_navigator(ContactDetailDialogFragment instance,
      Navigator _navigator) {
    instance._navigator = _navigator;
  }
}
