/*
 * Dagger factory that creates CustomerInitialEntryViewModel from a resource provider and a
 * configuration provider. get() pulls fresh dependencies from both providers on every call, so
 * each call returns a new view model. The static create and newInstance let callers build the
 * factory or the view model without an instance.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerInitialEntryViewModel_Factory implements Factory<CustomerInitialEntryViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  public CustomerInitialEntryViewModel_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    this.resourceProvider = resourceProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CustomerInitialEntryViewModel get() {
    // Each call asks both providers again and builds a new view model. Nothing is cached here.
    return newInstance(resourceProvider.get(), configurationProvider.get());
  }

  public static CustomerInitialEntryViewModel_Factory create(
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    return new CustomerInitialEntryViewModel_Factory(resourceProvider, configurationProvider);
  }

  public static CustomerInitialEntryViewModel newInstance(ResourceProvider resourceProvider,
      ConfigurationProvider configurationProvider) {
    return new CustomerInitialEntryViewModel(resourceProvider, configurationProvider);
  }
}
