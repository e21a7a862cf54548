/*
 * Dagger Factory for EmergencyCustomerDescriptionValidator. get resolves the resource and
 * configuration Providers and constructs a new validator on every call. create wraps the given
 * providers, and newInstance constructs from dependencies that are already resolved.
 */
package ch.root.perigonmobile.repository.validation.timetrackingsuggestion;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmergencyCustomerDescriptionValidator_Factory implements Factory<EmergencyCustomerDescriptionValidator> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  public EmergencyCustomerDescriptionValidator_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    this.resourceProvider = resourceProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public EmergencyCustomerDescriptionValidator get() {
    // No caching here: two get calls return two distinct validator instances, each built from
    // whatever the providers yield at that moment.
    return newInstance(resourceProvider.get(), configurationProvider.get());
  }

  public static EmergencyCustomerDescriptionValidator_Factory create(
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    return new EmergencyCustomerDescriptionValidator_Factory(resourceProvider, configurationProvider);
  }

  public static EmergencyCustomerDescriptionValidator newInstance(ResourceProvider resourceProvider,
      ConfigurationProvider configurationProvider) {
    return new EmergencyCustomerDescriptionValidator(resourceProvider, configurationProvider);
  }
}
