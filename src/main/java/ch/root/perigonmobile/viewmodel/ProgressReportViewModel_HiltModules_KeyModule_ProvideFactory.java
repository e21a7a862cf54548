/*
 * Supplies the ProgressReportViewModel key string from KeyModule through a single shared factory
 * instance.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProgressReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProgressReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates the instance lazily on first access, so every caller gets the same
    // object.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide ever returns null.
    return Preconditions.checkNotNullFromProvides(ProgressReportViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProgressReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProgressReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
