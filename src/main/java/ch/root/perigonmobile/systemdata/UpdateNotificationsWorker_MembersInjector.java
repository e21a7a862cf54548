/*
 * Supplies UpdateNotificationsWorker with its permission provider by calling the package-private
 * setter from the same package. injectMembers asks the Provider for a value on each call and
 * passes it to injectSetPermissionInfoProvider.
 */
package ch.root.perigonmobile.systemdata;

import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateNotificationsWorker_MembersInjector implements MembersInjector<UpdateNotificationsWorker> {
  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  public UpdateNotificationsWorker_MembersInjector(
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    this.permissionInfoProvider = permissionInfoProvider;
  }

  public static MembersInjector<UpdateNotificationsWorker> create(
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    return new UpdateNotificationsWorker_MembersInjector(permissionInfoProvider);
  }

  @Override
  public void injectMembers(UpdateNotificationsWorker instance) {
    // Must run before startWork; otherwise executeWorkAsync finds the provider null and fails the
    // run.
    injectSetPermissionInfoProvider(instance, permissionInfoProvider.get());
  }

  public static void injectSetPermissionInfoProvider(UpdateNotificationsWorker instance,
      PermissionInfoProvider permissionInfoProvider) {
    instance.setPermissionInfoProvider(permissionInfoProvider);
  }
}
