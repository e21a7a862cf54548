/*
 * Supplies the CustomerDetailsViewModel key string from KeyModule as a Dagger Factory<String>.
 * Every create() call returns one shared instance. provide() checks the value for null before
 * returning it.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomerDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CustomerDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CustomerDetailsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is built only when create() first touches this nested class.
   */
  private static final class InstanceHolder {
    private static final CustomerDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomerDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
