/*
 * Supplies the string returned by BesaAssessmentViewModel_HiltModules.KeyModule.provide() as a
 * Dagger Factory. Both get() and the static provide() pass it through checkNotNullFromProvides, so
 * a null result throws instead of being injected.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BesaAssessmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BesaAssessmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BesaAssessmentViewModel_HiltModules.KeyModule.provide());
  }

  // Defers building the single shared factory until create() first reads INSTANCE, and JVM class
  // initialization runs that construction exactly once.
  private static final class InstanceHolder {
    private static final BesaAssessmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BesaAssessmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
