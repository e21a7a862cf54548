/*
 * Registers SuggestionProviderViewModel with Hilt. BindsModule puts the view model into a map
 * keyed by its fully qualified class name, and KeyModule adds the same name to a string set, so
 * the two strings must match exactly.
 */
package ch.root.perigonmobile.timetracking.realtime;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SuggestionProviderViewModel_HiltModules {
  private SuggestionProviderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.timetracking.realtime.SuggestionProviderViewModel")
    public abstract ViewModel binds(SuggestionProviderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.timetracking.realtime.SuggestionProviderViewModel";
    }
  }
}
