/*
 * Fills PlannedTimesFragment's navigator field from a Provider of Navigator: the constructor or
 * create stores the provider, and each injectMembers call takes a Navigator from it and assigns it
 * through injectNavigator.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlannedTimesFragment_MembersInjector implements MembersInjector<PlannedTimesFragment> {
  private final Provider<Navigator> navigatorProvider;

  public PlannedTimesFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<PlannedTimesFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new PlannedTimesFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(PlannedTimesFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Writes the field directly, so navigator in PlannedTimesFragment cannot be private.
   */
  public static void injectNavigator(PlannedTimesFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
