/*
 * Builds ChangePasswordViewModel instances for the Dagger graph. The factory keeps one provider
 * for the IdentityRepository and one for the ResourceProvider. Each get() call pulls a value from
 * both providers and hands them to newInstance, which invokes the view model's constructor. create
 * wraps the providers without querying them, and newInstance lets a caller pass ready-made
 * dependencies directly.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.IdentityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  private final Provider<IdentityRepository> identityRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public ChangePasswordViewModel_Factory(Provider<IdentityRepository> identityRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    // A new view model is built on every call; whether the repository and resource instances are
    // shared between calls is decided by the providers passed in.
    return newInstance(identityRepositoryProvider.get(), resourceProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new ChangePasswordViewModel_Factory(identityRepositoryProvider, resourceProvider);
  }

  public static ChangePasswordViewModel newInstance(IdentityRepository identityRepository,
      ResourceProvider resourceProvider) {
    return new ChangePasswordViewModel(identityRepository, resourceProvider);
  }
}
