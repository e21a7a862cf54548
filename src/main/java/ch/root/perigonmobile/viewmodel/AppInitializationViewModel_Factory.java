/*
 * Builds AppInitializationViewModel instances for Dagger: get() pulls an
 * AppInitializationRepository from the held provider and passes it to the static newInstance,
 * which calls the view model's constructor directly.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.repository.AppInitializationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInitializationViewModel_Factory implements Factory<AppInitializationViewModel> {
  private final Provider<AppInitializationRepository> appInitializationRepositoryProvider;

  public AppInitializationViewModel_Factory(
      Provider<AppInitializationRepository> appInitializationRepositoryProvider) {
    this.appInitializationRepositoryProvider = appInitializationRepositoryProvider;
  }

  @Override
  public AppInitializationViewModel get() {
    // The provider is asked again on every get(), so whether view models share one repository
    // depends on how that provider is scoped.
    return newInstance(appInitializationRepositoryProvider.get());
  }

  public static AppInitializationViewModel_Factory create(
      Provider<AppInitializationRepository> appInitializationRepositoryProvider) {
    return new AppInitializationViewModel_Factory(appInitializationRepositoryProvider);
  }

  public static AppInitializationViewModel newInstance(
      AppInitializationRepository appInitializationRepository) {
    return new AppInitializationViewModel(appInitializationRepository);
  }
}
