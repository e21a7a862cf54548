/*
 * Supplies a User by passing the PerigonMobileApplication from the injected provider to
 * AppModule.provideUser.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.vo.User;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserFactory implements Factory<User> {
  private final Provider<PerigonMobileApplication> applicationProvider;

  public AppModule_ProvideUserFactory(Provider<PerigonMobileApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public User get() {
    // Each get() asks the module for the user again, so any caching lies with the module method or
    // the binding scope.
    return provideUser(applicationProvider.get());
  }

  public static AppModule_ProvideUserFactory create(
      Provider<PerigonMobileApplication> applicationProvider) {
    return new AppModule_ProvideUserFactory(applicationProvider);
  }

  public static User provideUser(PerigonMobileApplication application) {
    // A null user from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.provideUser(application));
  }
}
