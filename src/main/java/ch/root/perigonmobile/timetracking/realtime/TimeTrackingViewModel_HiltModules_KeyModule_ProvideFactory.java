/*
 * Supplies the string from KeyModule.provide to the dependency graph and rejects a null return
 * through Preconditions.checkNotNullFromProvides. One stateless shared instance serves every
 * caller.
 */
package ch.root.perigonmobile.timetracking.realtime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimeTrackingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TimeTrackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TimeTrackingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays construction until create() first touches INSTANCE. JVM class
   * initialization guarantees that this one-time creation happens exactly once, even across
   * threads.
   */
  private static final class InstanceHolder {
    private static final TimeTrackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TimeTrackingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
