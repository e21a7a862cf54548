/*
 * Fills the two injected fields of CustomerDetailsFragment for Dagger. Each injectMembers call
 * asks both providers for a value. The static setters then assign the navigator and the repository
 * directly to the fragment's package-visible fields.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.repository.BesaRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerDetailsFragment_MembersInjector implements MembersInjector<CustomerDetailsFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<BesaRepository> _repositoryProvider;

  public CustomerDetailsFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<BesaRepository> _repositoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this._repositoryProvider = _repositoryProvider;
  }

  public static MembersInjector<CustomerDetailsFragment> create(
      Provider<Navigator> navigatorProvider, Provider<BesaRepository> _repositoryProvider) {
    return new CustomerDetailsFragment_MembersInjector(navigatorProvider, _repositoryProvider);
  }

  @Override
  public void injectMembers(CustomerDetailsFragment instance) {
    // The navigator is set before the repository, and each provider is called once per injection.
    injectNavigator(instance, navigatorProvider.get());
    inject_repository(instance, _repositoryProvider.get());
  }

  public static void injectNavigator(CustomerDetailsFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void inject_repository(CustomerDetailsFragment instance, BesaRepository _repository) {
    instance._repository = _repository;
  }
}
