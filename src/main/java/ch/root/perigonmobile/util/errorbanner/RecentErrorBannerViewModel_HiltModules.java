/*
 * Two Dagger modules register RecentErrorBannerViewModel under one string key: KeyModule adds its
 * fully qualified class name to a set of strings, and BindsModule puts the injected view model
 * into a ViewModel map under that same key, so the two strings must stay identical.
 */
package ch.root.perigonmobile.util.errorbanner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RecentErrorBannerViewModel_HiltModules {
  private RecentErrorBannerViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.util.errorbanner.RecentErrorBannerViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.util.errorbanner.RecentErrorBannerViewModel")
    public abstract ViewModel binds(RecentErrorBannerViewModel vm);
  }
}
