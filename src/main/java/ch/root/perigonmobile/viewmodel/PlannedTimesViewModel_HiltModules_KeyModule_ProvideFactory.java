/*
 * Singleton Dagger factory that returns the view model's key string from `KeyModule.provide()`;
 * `checkNotNullFromProvides` throws if that method returns null.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlannedTimesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlannedTimesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PlannedTimesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PlannedTimesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlannedTimesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
