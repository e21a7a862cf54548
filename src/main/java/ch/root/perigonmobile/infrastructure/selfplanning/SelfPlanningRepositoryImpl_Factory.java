/*
 * Dagger factory for SelfPlanningRepositoryImpl. get fetches a SelfPlanningService and a
 * ResourceProvider from their providers on every call and passes them to newInstance, which calls
 * the constructor directly. create wraps the two providers. No instance is kept, so each get
 * returns a new repository.
 */
package ch.root.perigonmobile.infrastructure.selfplanning;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.infrastructure.selfplanning.api.SelfPlanningService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelfPlanningRepositoryImpl_Factory implements Factory<SelfPlanningRepositoryImpl> {
  private final Provider<SelfPlanningService> _serviceProvider;

  private final Provider<ResourceProvider> _resourceProvider;

  public SelfPlanningRepositoryImpl_Factory(Provider<SelfPlanningService> _serviceProvider,
      Provider<ResourceProvider> _resourceProvider) {
    this._serviceProvider = _serviceProvider;
    this._resourceProvider = _resourceProvider;
  }

  @Override
  public SelfPlanningRepositoryImpl get() {
    // Providers are resolved in constructor-argument order: the service first, then the resource
    // provider.
    return newInstance(_serviceProvider.get(), _resourceProvider.get());
  }

  public static SelfPlanningRepositoryImpl_Factory create(
      Provider<SelfPlanningService> _serviceProvider, Provider<ResourceProvider> _resourceProvider) {
    return new SelfPlanningRepositoryImpl_Factory(_serviceProvider, _resourceProvider);
  }

  public static SelfPlanningRepositoryImpl newInstance(SelfPlanningService _service,
      ResourceProvider _resourceProvider) {
    return new SelfPlanningRepositoryImpl(_service, _resourceProvider);
  }
}
