/*
 * Serves the AssignTaskViewModel key string as a Dagger Factory of String. It uses a single shared
 * instance that is created on first use.
 */
package ch.root.perigonmobile.task.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssignTaskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Every call returns the same instance. The holder class defers creating it until this method
   * first runs.
   */
  public static AssignTaskViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AssignTaskViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AssignTaskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AssignTaskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
