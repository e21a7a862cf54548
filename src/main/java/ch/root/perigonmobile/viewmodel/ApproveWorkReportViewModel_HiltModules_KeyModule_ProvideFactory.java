/*
 * Supplies the string key from KeyModule.provide() as a Dagger Factory; one stateless instance is
 * created lazily in a holder class, and provide() fails if the module returns null.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApproveWorkReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ApproveWorkReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ApproveWorkReportViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the JVM initializes INSTANCE only when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final ApproveWorkReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ApproveWorkReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
