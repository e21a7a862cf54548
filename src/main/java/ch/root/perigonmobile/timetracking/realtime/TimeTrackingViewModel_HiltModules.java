/*
 * Registers TimeTrackingViewModel for lookup by its fully qualified class name. KeyModule adds
 * that name to a multibound set of strings, and BindsModule puts the view model into a map of
 * ViewModel entries under the same string key.
 */
package ch.root.perigonmobile.timetracking.realtime;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TimeTrackingViewModel_HiltModules {
  private TimeTrackingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey on BindsModule.binds character for character, otherwise the set
      // entry and the map entry no longer match.
      return "ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel")
    public abstract ViewModel binds(TimeTrackingViewModel vm);
  }
}
