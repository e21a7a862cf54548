/*
 * Builds CarePlanDataAdapter instances from a ResourceProvider provider and a LockProvider
 * provider. create wraps the two providers in a factory, and newInstance calls the constructor
 * directly with ready instances.
 */
package ch.root.perigonmobile.redesignadapter;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.util.LockProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarePlanDataAdapter_Factory implements Factory<CarePlanDataAdapter> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<LockProvider> lockProvider;

  public CarePlanDataAdapter_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<LockProvider> lockProvider) {
    this.resourceProvider = resourceProvider;
    this.lockProvider = lockProvider;
  }

  @Override
  public CarePlanDataAdapter get() {
    // Both providers are queried on every get call, so whether adapters share dependencies depends
    // on how the providers are scoped.
    return newInstance(resourceProvider.get(), lockProvider.get());
  }

  public static CarePlanDataAdapter_Factory create(Provider<ResourceProvider> resourceProvider,
      Provider<LockProvider> lockProvider) {
    return new CarePlanDataAdapter_Factory(resourceProvider, lockProvider);
  }

  public static CarePlanDataAdapter newInstance(ResourceProvider resourceProvider,
      LockProvider lockProvider) {
    return new CarePlanDataAdapter(resourceProvider, lockProvider);
  }
}
