/*
 * Dagger factory around KeyModule.provide: get and the static provide return the
 * ImportantNoticeViewModel key string after a non-null check, and create always returns the one
 * instance held by InstanceHolder, built when first accessed.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImportantNoticeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ImportantNoticeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ImportantNoticeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ImportantNoticeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImportantNoticeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
