/*
 * Dagger factory that exposes the view model's key string. It holds no state, so create returns
 * one shared instance, built by the holder class on first access. provide delegates to the key
 * module and fails through checkNotNullFromProvides if that returns null.
 */
package ch.root.perigonmobile.timetracking.binassignment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BinAssignmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BinAssignmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BinAssignmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BinAssignmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BinAssignmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
