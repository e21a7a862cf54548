/*
 * Passes the application from the injected provider to AppModule.provideConfigurationProvider to
 * supply a ConfigurationProvider from the util package. A null result is rejected.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideConfigurationProviderFactory implements Factory<ConfigurationProvider> {
  private final Provider<PerigonMobileApplication> applicationProvider;

  public AppModule_ProvideConfigurationProviderFactory(
      Provider<PerigonMobileApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConfigurationProvider get() {
    // Each call fetches the application and calls the module anew; nothing is cached in this
    // factory.
    return provideConfigurationProvider(applicationProvider.get());
  }

  public static AppModule_ProvideConfigurationProviderFactory create(
      Provider<PerigonMobileApplication> applicationProvider) {
    return new AppModule_ProvideConfigurationProviderFactory(applicationProvider);
  }

  public static ConfigurationProvider provideConfigurationProvider(
      PerigonMobileApplication application) {
    // The null check turns a null from the module into a NullPointerException instead of an
    // injected null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideConfigurationProvider(application));
  }
}
