/*
 * Dagger factory for KeyModule's string: create hands out one shared stateless instance, and get
 * or provide return KeyModule.provide's value after checkNotNullFromProvides rejects null.
 */
package ch.root.perigonmobile.task.my;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyTaskListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyTaskListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MyTaskListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded on first use of create, which gives lazy, thread-safe creation of the single instance.
   */
  private static final class InstanceHolder {
    private static final MyTaskListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyTaskListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
