/*
 * Supplies a PermissionInfoProvider to a RefreshProgressReportsWorker through its setter.
 * injectMembers takes a value from the Provider on each call and passes it to the static
 * injectSetPermissionInfoProvider. That method sits in the worker's package, so it can reach the
 * package-private setter. It must run before the worker's startWork, which fails while the
 * provider is missing.
 */
package ch.root.perigonmobile.care.progressreport;

import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefreshProgressReportsWorker_MembersInjector implements MembersInjector<RefreshProgressReportsWorker> {
  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  public RefreshProgressReportsWorker_MembersInjector(
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    this.permissionInfoProvider = permissionInfoProvider;
  }

  public static MembersInjector<RefreshProgressReportsWorker> create(
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    return new RefreshProgressReportsWorker_MembersInjector(permissionInfoProvider);
  }

  @Override
  public void injectMembers(RefreshProgressReportsWorker instance) {
    injectSetPermissionInfoProvider(instance, permissionInfoProvider.get());
  }

  public static void injectSetPermissionInfoProvider(RefreshProgressReportsWorker instance,
      PermissionInfoProvider permissionInfoProvider) {
    instance.setPermissionInfoProvider(permissionInfoProvider);
  }
}
