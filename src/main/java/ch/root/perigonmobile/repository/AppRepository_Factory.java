/*
 * Creates AppRepository instances for dependency injection from a single application provider. get
 * resolves the provider on every call and passes the result to newInstance, which calls the public
 * constructor.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.PerigonMobileApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRepository_Factory implements Factory<AppRepository> {
  private final Provider<PerigonMobileApplication> applicationProvider;

  public AppRepository_Factory(Provider<PerigonMobileApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppRepository get() {
    return newInstance(applicationProvider.get());
  }

  public static AppRepository_Factory create(
      Provider<PerigonMobileApplication> applicationProvider) {
    return new AppRepository_Factory(applicationProvider);
  }

  public static AppRepository newInstance(PerigonMobileApplication application) {
    return new AppRepository(application);
  }
}
