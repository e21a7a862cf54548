/*
 * Serves the TaskListFilterViewModel key string as a Dagger Factory of String. All callers share
 * one instance, which is created on first use.
 */
package ch.root.perigonmobile.task.all;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskListFilterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Every call returns the same instance. The holder class is loaded, and the instance built, only
   * when this method first runs.
   */
  public static TaskListFilterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(TaskListFilterViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TaskListFilterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskListFilterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
