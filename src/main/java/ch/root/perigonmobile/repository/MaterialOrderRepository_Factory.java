/*
 * Dagger factory for MaterialOrderRepository. get() asks its provider for a ResourceProvider on
 * every call and passes it through newInstance to the package-private constructor. create only
 * wraps the provider, so nothing is resolved until get is called.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.common.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaterialOrderRepository_Factory implements Factory<MaterialOrderRepository> {
  private final Provider<ResourceProvider> resourceProvider;

  public MaterialOrderRepository_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public MaterialOrderRepository get() {
    return newInstance(resourceProvider.get());
  }

  public static MaterialOrderRepository_Factory create(Provider<ResourceProvider> resourceProvider) {
    return new MaterialOrderRepository_Factory(resourceProvider);
  }

  public static MaterialOrderRepository newInstance(ResourceProvider resourceProvider) {
    return new MaterialOrderRepository(resourceProvider);
  }
}
