/*
 * Serves the CreateTaskViewModel key string as a Dagger Factory of String. It uses one shared
 * instance that is built on first use.
 */
package ch.root.perigonmobile.task.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateTaskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the same object every time. The holder class delays building it until this method
   * first runs.
   */
  public static CreateTaskViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(CreateTaskViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreateTaskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateTaskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
