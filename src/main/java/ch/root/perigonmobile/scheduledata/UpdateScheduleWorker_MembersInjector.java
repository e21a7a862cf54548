/*
 * Supplies UpdateScheduleWorker with its PermissionInfoProvider. injectMembers takes a value from
 * the Provider each time it is called and passes it to the worker's @Inject setter. This must
 * happen before doWork, which otherwise fails because the provider is missing.
 */
package ch.root.perigonmobile.scheduledata;

import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateScheduleWorker_MembersInjector implements MembersInjector<UpdateScheduleWorker> {
  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  public UpdateScheduleWorker_MembersInjector(Provider<PermissionInfoProvider> permissionInfoProvider) {
    this.permissionInfoProvider = permissionInfoProvider;
  }

  public static MembersInjector<UpdateScheduleWorker> create(Provider<PermissionInfoProvider> permissionInfoProvider) {
    return new UpdateScheduleWorker_MembersInjector(permissionInfoProvider);
  }

  @Override
  public void injectMembers(UpdateScheduleWorker instance) {
    // Provider.get is called at each injection, so each worker receives whatever the binding
    // yields at that moment.
    injectSetPermissionInfoProvider(instance, permissionInfoProvider.get());
  }

  public static void injectSetPermissionInfoProvider(UpdateScheduleWorker instance,
      PermissionInfoProvider permissionInfoProvider) {
    instance.setPermissionInfoProvider(permissionInfoProvider);
  }
}
