/*
 * Supplies the key string from KeyModule.provide as a Dagger Factory, keeping one shared instance
 * in a holder class.
 */
package ch.root.perigonmobile.schedule.selfplanning.take;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SelfPlanningTakeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelfPlanningTakeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null, so get never yields null.
    return Preconditions.checkNotNullFromProvides(SelfPlanningTakeViewModel_HiltModules.KeyModule.provide());
  }

  // The JVM creates INSTANCE once, when create first touches this holder class.
  private static final class InstanceHolder {
    private static final SelfPlanningTakeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelfPlanningTakeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
