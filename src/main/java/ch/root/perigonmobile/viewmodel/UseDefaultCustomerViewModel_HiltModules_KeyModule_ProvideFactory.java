/*
 * Exposes KeyModule.provide() as a Dagger Factory<String>. create() hands out one shared instance
 * held by InstanceHolder, and get() delegates to the static provide(), which returns the view
 * model's key string after a non-null check.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseDefaultCustomerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UseDefaultCustomerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so a null key never
    // enters the set.
    return Preconditions.checkNotNullFromProvides(UseDefaultCustomerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initialises this holder once, on its first access from create(), which makes the
   * single instance lazy.
   */
  private static final class InstanceHolder {
    private static final UseDefaultCustomerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UseDefaultCustomerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
