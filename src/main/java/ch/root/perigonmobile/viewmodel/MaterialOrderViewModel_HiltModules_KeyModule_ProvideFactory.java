/*
 * Wraps KeyModule.provide as a Dagger factory for the view model's key string, and the null check
 * fails if that method ever returns null.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class MaterialOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MaterialOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MaterialOrderViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating the single shared factory until create is first called, and
   * JVM class initialization makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final MaterialOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MaterialOrderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
