/*
 * Fills the fragment's navigator field. injectMembers asks the provider for a navigator on each
 * call and passes it to the static setter, which writes the package-visible field directly.
 * Because the setter is static, it can also be used without an injector instance.
 */
package ch.root.perigonmobile.cerebral.customer;

import ch.root.perigonmobile.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CerebralCustomerListFragment_MembersInjector implements MembersInjector<CerebralCustomerListFragment> {
  private final Provider<Navigator> _navigatorProvider;

  public CerebralCustomerListFragment_MembersInjector(Provider<Navigator> _navigatorProvider) {
    this._navigatorProvider = _navigatorProvider;
  }

  public static MembersInjector<CerebralCustomerListFragment> create(
      Provider<Navigator> _navigatorProvider) {
    return new CerebralCustomerListFragment_MembersInjector(_navigatorProvider);
  }

  @Override
  public void injectMembers(CerebralCustomerListFragment instance) {
    inject_navigator(instance, _navigatorProvider.get());
  }

  public static void inject_navigator(CerebralCustomerListFragment instance, Navigator _navigator) {
    instance._navigator = _navigator;
  }
}
