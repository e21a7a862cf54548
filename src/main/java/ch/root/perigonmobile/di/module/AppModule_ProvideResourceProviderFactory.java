/*
 * Produces a ResourceProvider by passing the PerigonMobileApplication from the injected provider
 * to AppModule.provideResourceProvider, then checking the result for null.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.common.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideResourceProviderFactory implements Factory<ResourceProvider> {
  private final Provider<PerigonMobileApplication> applicationProvider;

  public AppModule_ProvideResourceProviderFactory(
      Provider<PerigonMobileApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ResourceProvider get() {
    // The application is resolved on each call, and the module method runs each time. The factory
    // caches nothing.
    return provideResourceProvider(applicationProvider.get());
  }

  public static AppModule_ProvideResourceProviderFactory create(
      Provider<PerigonMobileApplication> applicationProvider) {
    return new AppModule_ProvideResourceProviderFactory(applicationProvider);
  }

  public static ResourceProvider provideResourceProvider(PerigonMobileApplication application) {
    // Usable without a factory instance. A null from the module still ends in a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.provideResourceProvider(application));
  }
}
