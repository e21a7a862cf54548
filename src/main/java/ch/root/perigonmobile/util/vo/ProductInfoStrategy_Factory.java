/*
 * Builds ProductInfoStrategy instances for Dagger from Providers of ResourceProvider,
 * ConfigurationProvider and ProductRepository. get() resolves all three providers on each call and
 * passes them, in constructor order, to newInstance, which calls the package-private constructor
 * from within the same package. Each call therefore creates a fresh strategy unless scoping is
 * applied elsewhere; create only stores the providers.
 */
package ch.root.perigonmobile.util.vo;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.ProductRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductInfoStrategy_Factory implements Factory<ProductInfoStrategy> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  public ProductInfoStrategy_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    this.resourceProvider = resourceProvider;
    this.configurationProvider = configurationProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public ProductInfoStrategy get() {
    // Argument order must match the constructor: resources, configuration, then repository.
    return newInstance(resourceProvider.get(), configurationProvider.get(), productRepositoryProvider.get());
  }

  public static ProductInfoStrategy_Factory create(Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    return new ProductInfoStrategy_Factory(resourceProvider, configurationProvider, productRepositoryProvider);
  }

  public static ProductInfoStrategy newInstance(ResourceProvider resourceProvider,
      ConfigurationProvider configurationProvider, ProductRepository productRepository) {
    return new ProductInfoStrategy(resourceProvider, configurationProvider, productRepository);
  }
}
