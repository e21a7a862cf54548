/*
 * Supplies a LockProvider by passing the PerigonMobileApplication from the injected provider to
 * AppModule.provideLockProvider. The module's result is checked for null.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.util.LockProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLockProviderFactory implements Factory<LockProvider> {
  private final Provider<PerigonMobileApplication> applicationProvider;

  public AppModule_ProvideLockProviderFactory(Provider<PerigonMobileApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LockProvider get() {
    // Resolves the application and calls the module on every call. Any single-instance behaviour
    // comes from scoping outside this factory.
    return provideLockProvider(applicationProvider.get());
  }

  public static AppModule_ProvideLockProviderFactory create(
      Provider<PerigonMobileApplication> applicationProvider) {
    return new AppModule_ProvideLockProviderFactory(applicationProvider);
  }

  public static LockProvider provideLockProvider(PerigonMobileApplication application) {
    // Throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideLockProvider(application));
  }
}
