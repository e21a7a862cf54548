/*
 * Registers SettingsViewModel with Dagger multibindings. BindsModule adds the injected instance,
 * typed as ViewModel, to a map under its fully qualified class name. KeyModule adds the same name
 * to a set of strings.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.viewmodel.SettingsViewModel";
    }
  }
}
