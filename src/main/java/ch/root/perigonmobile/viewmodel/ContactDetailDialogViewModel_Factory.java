/*
 * Builds ContactDetailDialogViewModel instances for the Dagger graph from three providers: the
 * address repository, the resource provider and the configuration provider. Each get() resolves
 * all three and passes them through newInstance to the view model's constructor. create stores the
 * providers without calling them.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactDetailDialogViewModel_Factory implements Factory<ContactDetailDialogViewModel> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  public ContactDetailDialogViewModel_Factory(Provider<AddressRepository> addressRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ContactDetailDialogViewModel get() {
    // A fresh view model is created on every call, and its arguments follow the constructor's
    // order.
    return newInstance(addressRepositoryProvider.get(), resourceProvider.get(), configurationProvider.get());
  }

  public static ContactDetailDialogViewModel_Factory create(
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    // No provider is queried here; dependencies are resolved on each later get().
    return new ContactDetailDialogViewModel_Factory(addressRepositoryProvider, resourceProvider, configurationProvider);
  }

  public static ContactDetailDialogViewModel newInstance(AddressRepository addressRepository,
      ResourceProvider resourceProvider, ConfigurationProvider configurationProvider) {
    // This skips the providers, so a caller holding ready instances can build the view model
    // directly.
    return new ContactDetailDialogViewModel(addressRepository, resourceProvider, configurationProvider);
  }
}
