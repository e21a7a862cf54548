/*
 * Builds CustomerInfoStrategy instances for Dagger from a ResourceProvider and a
 * ConfigurationProvider held as Providers. get() resolves both providers on every call and passes
 * them to newInstance, which calls the package-private constructor from within the same package,
 * so each call yields a new strategy unless scoping is applied elsewhere.
 */
package ch.root.perigonmobile.util.vo;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerInfoStrategy_Factory implements Factory<CustomerInfoStrategy> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  public CustomerInfoStrategy_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    this.resourceProvider = resourceProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CustomerInfoStrategy get() {
    return newInstance(resourceProvider.get(), configurationProvider.get());
  }

  /**
   * Only wraps the two providers; nothing is resolved until get() runs.
   */
  public static CustomerInfoStrategy_Factory create(
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    return new CustomerInfoStrategy_Factory(resourceProvider, configurationProvider);
  }

  public static CustomerInfoStrategy newInstance(ResourceProvider resourceProvider,
      ConfigurationProvider configurationProvider) {
    return new CustomerInfoStrategy(resourceProvider, configurationProvider);
  }
}
