/*
 * Supplies the view model's key string to Dagger by calling KeyModule.provide() and checking its
 * result.
 */
package ch.root.perigonmobile.cerebral.task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TaskListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Delegates to the static provide(), so instance and static calls give the same string.
    return provide();
  }

  public static TaskListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the one shared instance, created when InstanceHolder is first loaded; the factory
    // holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(TaskListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TaskListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
