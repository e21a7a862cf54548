/*
 * Exposes KeyModule.provide as a Dagger factory for the view model's key string, and throws if
 * that method returns null.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class MedicationImportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MedicationImportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MedicationImportViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the one shared factory lazily on the first create call, and JVM class
   * initialization makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final MedicationImportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MedicationImportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
