/*
 * Registers ChangePasswordViewModel with Hilt's view-model lookup. BindsModule puts the instance
 * into a map of ViewModel keyed by the class's full name, and KeyModule adds that same name to a
 * set of strings. Both use the identical key string, so the set entry and the map entry refer to
 * one class.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangePasswordViewModel_HiltModules {
  private ChangePasswordViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.ChangePasswordViewModel")
    public abstract ViewModel binds(ChangePasswordViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.viewmodel.ChangePasswordViewModel";
    }
  }
}
