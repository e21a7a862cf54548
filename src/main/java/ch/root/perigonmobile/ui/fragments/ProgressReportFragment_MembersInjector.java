/*
 * Fills the navigator field of a ProgressReportFragment. Each injectMembers call takes a Navigator
 * from the provider and writes it directly into the field, so that field must stay reachable from
 * this package.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProgressReportFragment_MembersInjector implements MembersInjector<ProgressReportFragment> {
  private final Provider<Navigator> navigatorProvider;

  public ProgressReportFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ProgressReportFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new ProgressReportFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ProgressReportFragment instance) {
    // The provider is asked on every injection, so each fragment instance gets whatever that
    // provider hands out at that moment.
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(ProgressReportFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
