/*
 * Fills in a PerigonMobileHiltApplication's dependencies. Each injectMembers call takes one
 * MultiBindingWorkerFactory from the provider and passes it to the application's
 * injectMultiBindingWorkerFactory. That method registers the factory with the application's custom
 * worker factory.
 */
package ch.root.perigonmobile;

import ch.root.perigonmobile.di.worker.MultiBindingWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PerigonMobileHiltApplication_MembersInjector implements MembersInjector<PerigonMobileHiltApplication> {
  // The provider is held rather than a factory, so nothing is resolved until injection runs.
  private final Provider<MultiBindingWorkerFactory> factoryProvider;

  public PerigonMobileHiltApplication_MembersInjector(
      Provider<MultiBindingWorkerFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<PerigonMobileHiltApplication> create(
      Provider<MultiBindingWorkerFactory> factoryProvider) {
    return new PerigonMobileHiltApplication_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(PerigonMobileHiltApplication instance) {
    // The provider is queried again on every call, so repeated injection may hand over different
    // factory objects.
    injectInjectMultiBindingWorkerFactory(instance, factoryProvider.get());
  }

  // This is static, so callers that already hold a factory can inject it without building an
  // injector.
  public static void injectInjectMultiBindingWorkerFactory(PerigonMobileHiltApplication instance,
      MultiBindingWorkerFactory factory) {
    instance.injectMultiBindingWorkerFactory(factory);
  }
}
