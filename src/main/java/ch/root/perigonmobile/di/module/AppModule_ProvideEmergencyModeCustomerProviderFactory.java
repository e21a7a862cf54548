/*
 * Builds an EmergencyModeCustomerProvider. get() reads the PerigonMobileApplication from the
 * injected provider and passes it through the static method, which calls
 * AppModule.provideEmergencyModeCustomerProvider and adds the null check.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.util.EmergencyModeCustomerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideEmergencyModeCustomerProviderFactory implements Factory<EmergencyModeCustomerProvider> {
  /**
   * Source of the application. It is read on every get(), so the factory itself holds no
   * application reference.
   */
  private final Provider<PerigonMobileApplication> applicationProvider;

  public AppModule_ProvideEmergencyModeCustomerProviderFactory(
      Provider<PerigonMobileApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EmergencyModeCustomerProvider get() {
    return provideEmergencyModeCustomerProvider(applicationProvider.get());
  }

  public static AppModule_ProvideEmergencyModeCustomerProviderFactory create(
      Provider<PerigonMobileApplication> applicationProvider) {
    return new AppModule_ProvideEmergencyModeCustomerProviderFactory(applicationProvider);
  }

  public static EmergencyModeCustomerProvider provideEmergencyModeCustomerProvider(
      PerigonMobileApplication application) {
    // A null returned by the module raises a NullPointerException here rather than reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.provideEmergencyModeCustomerProvider(application));
  }
}
