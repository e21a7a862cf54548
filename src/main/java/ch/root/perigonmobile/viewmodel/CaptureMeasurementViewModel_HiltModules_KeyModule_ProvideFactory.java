/*
 * Exposes KeyModule.provide() as a Dagger Factory of String. create() hands out one lazily built
 * shared instance, and get() delegates to the static provide().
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
public final class CaptureMeasurementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CaptureMeasurementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // checkNotNullFromProvides throws if the provided value is null; KeyModule.provide() returns a
  // constant class-name string.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CaptureMeasurementViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CaptureMeasurementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CaptureMeasurementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
