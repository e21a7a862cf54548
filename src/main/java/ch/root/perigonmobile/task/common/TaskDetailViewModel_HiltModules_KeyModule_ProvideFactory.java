/*
 * Serves the TaskDetailViewModel key string as a Dagger Factory of String. It uses one shared
 * instance that is created on first use.
 */
package ch.root.perigonmobile.task.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Every call gets the same instance. The holder class postpones creating it until this method
   * first runs.
   */
  public static TaskDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(TaskDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TaskDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
