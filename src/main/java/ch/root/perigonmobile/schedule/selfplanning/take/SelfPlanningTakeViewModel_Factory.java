/*
 * Creates SelfPlanningTakeViewModel instances as a Dagger Factory. get pulls a repository from the
 * provider and passes it to newInstance, which calls the constructor, and create wraps a provider
 * into this factory. Each get builds a new view model and asks the provider again.
 */
package ch.root.perigonmobile.schedule.selfplanning.take;

import ch.root.perigonmobile.infrastructure.selfplanning.SelfPlanningRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SelfPlanningTakeViewModel_Factory implements Factory<SelfPlanningTakeViewModel> {
  private final Provider<SelfPlanningRepositoryImpl> _selfPlanningRepositoryImplProvider;

  public SelfPlanningTakeViewModel_Factory(
      Provider<SelfPlanningRepositoryImpl> _selfPlanningRepositoryImplProvider) {
    this._selfPlanningRepositoryImplProvider = _selfPlanningRepositoryImplProvider;
  }

  @Override
  public SelfPlanningTakeViewModel get() {
    return newInstance(_selfPlanningRepositoryImplProvider.get());
  }

  public static SelfPlanningTakeViewModel_Factory create(
      Provider<SelfPlanningRepositoryImpl> _selfPlanningRepositoryImplProvider) {
    return new SelfPlanningTakeViewModel_Factory(_selfPlanningRepositoryImplProvider);
  }

  // Can be called directly with a ready repository, skipping the provider entirely.
  public static SelfPlanningTakeViewModel newInstance(
      SelfPlanningRepositoryImpl _selfPlanningRepositoryImpl) {
    return new SelfPlanningTakeViewModel(_selfPlanningRepositoryImpl);
  }
}
