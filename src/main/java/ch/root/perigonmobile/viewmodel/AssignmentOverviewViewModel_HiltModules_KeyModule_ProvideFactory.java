/*
 * Exposes the AssignmentOverviewViewModel key string from KeyModule.provide() as a Factory,
 * failing through checkNotNullFromProvides if that method ever returns null. create() hands out
 * one shared instance instead of allocating a new one.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssignmentOverviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AssignmentOverviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AssignmentOverviewViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder on first access, so the single factory is created lazily when
   * create() is first called.
   */
  private static final class InstanceHolder {
    private static final AssignmentOverviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AssignmentOverviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
