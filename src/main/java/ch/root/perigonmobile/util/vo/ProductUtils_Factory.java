/*
 * Builds ProductUtils instances for Dagger from Providers of ConfigurationProvider and
 * ResourceProvider. get() resolves both on every call and hands them, in constructor order, to
 * newInstance, which calls the package-private constructor from this package, so each call yields
 * a new ProductUtils unless scoping is applied elsewhere; create only stores the providers.
 */
package ch.root.perigonmobile.util.vo;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductUtils_Factory implements Factory<ProductUtils> {
  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public ProductUtils_Factory(Provider<ConfigurationProvider> configurationProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.configurationProvider = configurationProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ProductUtils get() {
    return newInstance(configurationProvider.get(), resourceProvider.get());
  }

  public static ProductUtils_Factory create(
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new ProductUtils_Factory(configurationProvider, resourceProvider);
  }

  public static ProductUtils newInstance(ConfigurationProvider configurationProvider,
      ResourceProvider resourceProvider) {
    return new ProductUtils(configurationProvider, resourceProvider);
  }
}
