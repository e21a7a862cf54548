/*
 * Lets Dagger build MaterialOrderViewModel from a repository provider. get resolves the provider
 * once per call and passes the repository to newInstance, which calls the package-private
 * constructor, so each call yields a new view model.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.repository.MaterialOrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MaterialOrderViewModel_Factory implements Factory<MaterialOrderViewModel> {
  private final Provider<MaterialOrderRepository> repositoryProvider;

  /**
   * Stores the provider without resolving it.
   */
  public MaterialOrderViewModel_Factory(Provider<MaterialOrderRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MaterialOrderViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MaterialOrderViewModel_Factory create(
      Provider<MaterialOrderRepository> repositoryProvider) {
    return new MaterialOrderViewModel_Factory(repositoryProvider);
  }

  public static MaterialOrderViewModel newInstance(MaterialOrderRepository repository) {
    return new MaterialOrderViewModel(repository);
  }
}
