/*
 * Dagger factory for IdentityRepository: it holds one DataService provider and resolves it on each
 * get(), so every call yields a new repository bound to whatever DataService that provider
 * returns.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.api.DataService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityRepository_Factory implements Factory<IdentityRepository> {
  private final Provider<DataService> dataServiceProvider;

  public IdentityRepository_Factory(Provider<DataService> dataServiceProvider) {
    this.dataServiceProvider = dataServiceProvider;
  }

  @Override
  public IdentityRepository get() {
    return newInstance(dataServiceProvider.get());
  }

  public static IdentityRepository_Factory create(Provider<DataService> dataServiceProvider) {
    return new IdentityRepository_Factory(dataServiceProvider);
  }

  /**
   * Lets callers build the repository directly from an existing DataService.
   */
  public static IdentityRepository newInstance(DataService dataService) {
    return new IdentityRepository(dataService);
  }
}
