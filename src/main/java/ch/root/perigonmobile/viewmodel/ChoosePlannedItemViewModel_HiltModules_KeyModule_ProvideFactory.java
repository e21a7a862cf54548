/*
 * Exposes ChoosePlannedItemViewModel's key string as a Dagger Factory. Both get and provide return
 * KeyModule.provide(), passed through Preconditions to reject a null. create hands out one shared
 * instance from InstanceHolder, which the JVM initializes on first access.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChoosePlannedItemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChoosePlannedItemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChoosePlannedItemViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChoosePlannedItemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChoosePlannedItemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
