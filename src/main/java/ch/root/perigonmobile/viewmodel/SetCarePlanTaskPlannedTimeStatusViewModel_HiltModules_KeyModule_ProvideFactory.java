/*
 * Supplies the SetCarePlanTaskPlannedTimeStatusViewModel key string from KeyModule, using one
 * shared factory instance.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetCarePlanTaskPlannedTimeStatusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SetCarePlanTaskPlannedTimeStatusViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Returns the lazily created singleton held in InstanceHolder. Each call returns the same
    // object.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception if KeyModule.provide returns null.
    return Preconditions.checkNotNullFromProvides(SetCarePlanTaskPlannedTimeStatusViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SetCarePlanTaskPlannedTimeStatusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SetCarePlanTaskPlannedTimeStatusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
