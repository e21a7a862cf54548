/*
 * Dagger Factory for NonNullValidator. get resolves the ResourceProvider and builds a new
 * validator on each call, create wraps a provider, and newInstance constructs directly.
 */
package ch.root.perigonmobile.repository.validation.timetrackingsuggestion;

import ch.root.perigonmobile.common.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NonNullValidator_Factory implements Factory<NonNullValidator> {
  private final Provider<ResourceProvider> resourceProvider;

  public NonNullValidator_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public NonNullValidator get() {
    return newInstance(resourceProvider.get());
  }

  public static NonNullValidator_Factory create(Provider<ResourceProvider> resourceProvider) {
    return new NonNullValidator_Factory(resourceProvider);
  }

  public static NonNullValidator newInstance(ResourceProvider resourceProvider) {
    return new NonNullValidator(resourceProvider);
  }
}
