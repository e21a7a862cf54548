/*
 * Dagger factory for KeyModule's string key: get and provide both return KeyModule.provide(),
 * checked by checkNotNullFromProvides so a null result fails at once, and create hands out one
 * shared instance held in a lazily loaded holder class.
 */
package ch.root.perigonmobile.util.errorbanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentErrorBannerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RecentErrorBannerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RecentErrorBannerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RecentErrorBannerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecentErrorBannerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
