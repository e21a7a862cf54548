/*
 * Registers TimeWorkedViewModel with Hilt through two Dagger modules. BindsModule puts the view
 * model into a map of ViewModel bindings keyed by its fully qualified class name, and KeyModule
 * adds that same name to a set of keys.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TimeWorkedViewModel_HiltModules {
  private TimeWorkedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must equal the string KeyModule.provide() returns, or that key has no binding
     * to look up.
     */
    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.TimeWorkedViewModel")
    public abstract ViewModel binds(TimeWorkedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    /**
     * The private constructor keeps the module from being instantiated; only its static method is
     * used.
     */
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.viewmodel.TimeWorkedViewModel";
    }
  }
}
