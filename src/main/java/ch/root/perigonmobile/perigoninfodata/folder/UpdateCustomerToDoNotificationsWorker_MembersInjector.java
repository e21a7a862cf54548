/*
 * Injects a PermissionInfoProvider into an UpdateCustomerToDoNotificationsWorker through its
 * package-private setter. injectMembers takes a fresh value from the Dagger Provider on each call,
 * and the static inject method does the same for a value the caller already holds.
 */
package ch.root.perigonmobile.perigoninfodata.folder;

import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateCustomerToDoNotificationsWorker_MembersInjector implements MembersInjector<UpdateCustomerToDoNotificationsWorker> {
  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  public UpdateCustomerToDoNotificationsWorker_MembersInjector(
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    this.permissionInfoProvider = permissionInfoProvider;
  }

  public static MembersInjector<UpdateCustomerToDoNotificationsWorker> create(
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    return new UpdateCustomerToDoNotificationsWorker_MembersInjector(permissionInfoProvider);
  }

  @Override
  public void injectMembers(UpdateCustomerToDoNotificationsWorker instance) {
    // The worker fails its work when this value is null or denies reading customer to-dos, so this
    // call must run before startWork.
    injectSetPermissionInfoProvider(instance, permissionInfoProvider.get());
  }

  /**
   * Static, so a caller holding a PermissionInfoProvider can inject it without building an
   * injector.
   */
  public static void injectSetPermissionInfoProvider(UpdateCustomerToDoNotificationsWorker instance,
      PermissionInfoProvider permissionInfoProvider) {
    instance.setPermissionInfoProvider(permissionInfoProvider);
  }
}
