/*
 * Supplies the PerigonMobileApplication from AppModule.providePerigonMobileApplication. That
 * method takes no parameters, so one shared, stateless factory instance is used.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.PerigonMobileApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePerigonMobileApplicationFactory implements Factory<PerigonMobileApplication> {
  @Override
  public PerigonMobileApplication get() {
    return providePerigonMobileApplication();
  }

  public static AppModule_ProvidePerigonMobileApplicationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PerigonMobileApplication providePerigonMobileApplication() {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of letting dependents get null.
    return Preconditions.checkNotNullFromProvides(AppModule.providePerigonMobileApplication());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidePerigonMobileApplicationFactory INSTANCE = new AppModule_ProvidePerigonMobileApplicationFactory();
  }
}
