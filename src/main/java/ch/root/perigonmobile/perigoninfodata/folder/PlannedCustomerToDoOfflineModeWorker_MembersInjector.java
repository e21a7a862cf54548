/*
 * Passes the worker's permission provider into its package-private setter. injectMembers takes a
 * value from the Provider on each call and hands it to the static injectSetPermissionInfoProvider,
 * which does nothing more than call the setter. The create method is a static factory equivalent
 * to calling the constructor.
 */
package ch.root.perigonmobile.perigoninfodata.folder;

import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class PlannedCustomerToDoOfflineModeWorker_MembersInjector implements MembersInjector<PlannedCustomerToDoOfflineModeWorker> {
  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  public PlannedCustomerToDoOfflineModeWorker_MembersInjector(
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    this.permissionInfoProvider = permissionInfoProvider;
  }

  public static MembersInjector<PlannedCustomerToDoOfflineModeWorker> create(
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    return new PlannedCustomerToDoOfflineModeWorker_MembersInjector(permissionInfoProvider);
  }

  @Override
  public void injectMembers(PlannedCustomerToDoOfflineModeWorker instance) {
    // get() is called once per injected worker, so whether workers share one provider instance
    // depends on how that Provider is bound.
    injectSetPermissionInfoProvider(instance, permissionInfoProvider.get());
  }

  public static void injectSetPermissionInfoProvider(PlannedCustomerToDoOfflineModeWorker instance,
      PermissionInfoProvider permissionInfoProvider) {
    instance.setPermissionInfoProvider(permissionInfoProvider);
  }
}
