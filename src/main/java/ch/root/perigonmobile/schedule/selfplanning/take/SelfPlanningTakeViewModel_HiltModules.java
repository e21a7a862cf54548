/*
 * Registers SelfPlanningTakeViewModel with Hilt under its fully qualified class name as a string
 * key. BindsModule maps that key to the view model in a map of ViewModel objects, and KeyModule
 * adds the same string to a set of keys.
 */
package ch.root.perigonmobile.schedule.selfplanning.take;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SelfPlanningTakeViewModel_HiltModules {
  private SelfPlanningTakeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.schedule.selfplanning.take.SelfPlanningTakeViewModel")
    public abstract ViewModel binds(SelfPlanningTakeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This must match the StringKey above character for character, otherwise the key in the set
      // would not find its map entry.
      return "ch.root.perigonmobile.schedule.selfplanning.take.SelfPlanningTakeViewModel";
    }
  }
}
