/*
 * Sets WorkReportFragment's navigator field through Dagger: each injectMembers call fetches one
 * Navigator from the provider given at construction and passes it to the static injectNavigator,
 * which writes the field.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkReportFragment_MembersInjector implements MembersInjector<WorkReportFragment> {
  private final Provider<Navigator> navigatorProvider;

  public WorkReportFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<WorkReportFragment> create(Provider<Navigator> navigatorProvider) {
    return new WorkReportFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(WorkReportFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  // Writes the package-private field directly, so this class and the fragment must stay in the
  // same package.
  public static void injectNavigator(WorkReportFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
