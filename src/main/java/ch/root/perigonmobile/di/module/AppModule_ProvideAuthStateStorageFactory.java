/*
 * Hands the PerigonMobileApplication from the injected provider to
 * AppModule.provideAuthStateStorage to produce an IAuthStateStorage. The static method can be
 * called without a factory instance and still applies the null check.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.authorization.IAuthStateStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAuthStateStorageFactory implements Factory<IAuthStateStorage> {
  private final Provider<PerigonMobileApplication> applicationProvider;

  public AppModule_ProvideAuthStateStorageFactory(
      Provider<PerigonMobileApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public IAuthStateStorage get() {
    // The application is looked up on every get() call, not once at construction.
    return provideAuthStateStorage(applicationProvider.get());
  }

  public static AppModule_ProvideAuthStateStorageFactory create(
      Provider<PerigonMobileApplication> applicationProvider) {
    return new AppModule_ProvideAuthStateStorageFactory(applicationProvider);
  }

  public static IAuthStateStorage provideAuthStateStorage(PerigonMobileApplication application) {
    // A null from the module ends in a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.provideAuthStateStorage(application));
  }
}
