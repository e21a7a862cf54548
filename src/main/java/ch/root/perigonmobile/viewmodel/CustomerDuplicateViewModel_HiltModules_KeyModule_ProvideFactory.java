/*
 * Exposes the CustomerDuplicateViewModel key string from KeyModule as a Dagger Factory<String>.
 * All callers of create() share one instance, built lazily by the holder class.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomerDuplicateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CustomerDuplicateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(CustomerDuplicateViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CustomerDuplicateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomerDuplicateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
