/*
 * Fills the navigator field of a TasksFragment from a Provider. create and the constructor store
 * the provider, and each injectMembers call gets a Navigator from it and hands it to
 * injectNavigator.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TasksFragment_MembersInjector implements MembersInjector<TasksFragment> {
  private final Provider<Navigator> navigatorProvider;

  public TasksFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<TasksFragment> create(Provider<Navigator> navigatorProvider) {
    return new TasksFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(TasksFragment instance) {
    // Asks the provider again on every injection rather than caching one Navigator in this object.
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(TasksFragment instance, Navigator navigator) {
    // Writes the field directly, so TasksFragment.navigator must stay visible within this package.
    instance.navigator = navigator;
  }
}
