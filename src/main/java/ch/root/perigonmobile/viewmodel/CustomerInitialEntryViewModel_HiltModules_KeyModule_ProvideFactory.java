/*
 * Dagger factory for KeyModule's string. It returns one shared instance that the holder class
 * creates on first use, and it checks the provided value for null.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomerInitialEntryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CustomerInitialEntryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class is loaded only when create() first runs, so the single instance is
    // built lazily without locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails fast if the module method ever returns null.
    return Preconditions.checkNotNullFromProvides(CustomerInitialEntryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CustomerInitialEntryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomerInitialEntryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
