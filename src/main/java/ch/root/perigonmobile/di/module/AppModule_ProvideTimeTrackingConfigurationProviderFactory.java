/*
 * Supplies the ConfigurationProvider from domain.timetracking, a different type from the util
 * ConfigurationProvider despite the shared simple name. get() takes a PermissionInfoProvider from
 * the injected provider and hands it to AppModule.provideTimeTrackingConfigurationProvider.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.domain.timetracking.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTimeTrackingConfigurationProviderFactory implements Factory<ConfigurationProvider> {
  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  public AppModule_ProvideTimeTrackingConfigurationProviderFactory(
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    this.permissionInfoProvider = permissionInfoProvider;
  }

  @Override
  public ConfigurationProvider get() {
    // The permission info is fetched anew on each call, so the module always receives whatever the
    // bound provider returns at that moment.
    return provideTimeTrackingConfigurationProvider(permissionInfoProvider.get());
  }

  public static AppModule_ProvideTimeTrackingConfigurationProviderFactory create(
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    return new AppModule_ProvideTimeTrackingConfigurationProviderFactory(permissionInfoProvider);
  }

  public static ConfigurationProvider provideTimeTrackingConfigurationProvider(
      PermissionInfoProvider permissionInfoProvider) {
    // A null result from the module triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.provideTimeTrackingConfigurationProvider(permissionInfoProvider));
  }
}
