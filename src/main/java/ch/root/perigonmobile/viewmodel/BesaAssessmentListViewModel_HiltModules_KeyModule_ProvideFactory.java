/*
 * Wraps KeyModule.provide() for BesaAssessmentListViewModel as a Factory of its key string, and
 * checkNotNullFromProvides rejects a null result. create() returns one lazily built shared
 * instance rather than a new factory each time.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BesaAssessmentListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BesaAssessmentListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BesaAssessmentListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Class initialization of this holder on first access builds the single instance exactly once.
   */
  private static final class InstanceHolder {
    private static final BesaAssessmentListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BesaAssessmentListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
