/*
 * Exposes the view model's key string as a Factory. Both get() and provide() delegate to
 * KeyModule.provide() and null-check its result, and create() returns one shared instance.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmergencyModeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EmergencyModeViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EmergencyModeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Under JVM class-loading rules, this is created the first time create() touches
     * InstanceHolder.
     */
    private static final EmergencyModeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmergencyModeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
