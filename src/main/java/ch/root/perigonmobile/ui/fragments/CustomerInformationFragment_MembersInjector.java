/*
 * Fills a CustomerInformationFragment's injected field. injectMembers takes a Navigator from the
 * stored provider on each call and assigns it through injectNavigator, which writes the
 * package-visible navigator field. Callers can also use injectNavigator directly with a given
 * Navigator. create is a static factory wrapping the provider.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerInformationFragment_MembersInjector implements MembersInjector<CustomerInformationFragment> {
  private final Provider<Navigator> navigatorProvider;

  public CustomerInformationFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<CustomerInformationFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new CustomerInformationFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(CustomerInformationFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(CustomerInformationFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
