/*
 * Supplies KeyModule's view-model key through a Dagger Factory. The create method hands out one
 * shared instance, and both get and the static provide go to KeyModule.provide with a not-null
 * check.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WorkReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, rather than passing
    // null on.
    return Preconditions.checkNotNullFromProvides(WorkReportViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: JVM class initialisation builds INSTANCE once, on the first create call.
   */
  private static final class InstanceHolder {
    private static final WorkReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
