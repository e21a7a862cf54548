/*
 * Assigns AssignmentOverviewFragment's package-visible navigator and permission provider fields
 * from the providers it holds. create or the constructor stores the two providers; injectMembers
 * then fetches one value from each and writes it through the static setters. The static setters
 * can also be called on their own to set a single field. Nothing here checks the fetched values,
 * so whatever each provider returns is assigned as is.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AssignmentOverviewFragment_MembersInjector implements MembersInjector<AssignmentOverviewFragment> {
  // Stored unresolved; get is called only when injectMembers runs, once per injection.
  private final Provider<Navigator> navigatorProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  public AssignmentOverviewFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    this.navigatorProvider = navigatorProvider;
    this.permissionInfoProvider = permissionInfoProvider;
  }

  // Factory that is equivalent to calling the constructor.
  public static MembersInjector<AssignmentOverviewFragment> create(
      Provider<Navigator> navigatorProvider, Provider<PermissionInfoProvider> permissionInfoProvider) {
    return new AssignmentOverviewFragment_MembersInjector(navigatorProvider, permissionInfoProvider);
  }

  @Override
  public void injectMembers(AssignmentOverviewFragment instance) {
    // The navigator is assigned before the permission provider; the two assignments do not depend
    // on each other.
    injectNavigator(instance, navigatorProvider.get());
    injectPermissionInfoProvider(instance, permissionInfoProvider.get());
  }

  // Writes the field directly, which works because the field is package-visible in the same
  // package.
  public static void injectNavigator(AssignmentOverviewFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPermissionInfoProvider(AssignmentOverviewFragment instance,
      PermissionInfoProvider permissionInfoProvider) {
    instance.permissionInfoProvider = permissionInfoProvider;
  }
}
