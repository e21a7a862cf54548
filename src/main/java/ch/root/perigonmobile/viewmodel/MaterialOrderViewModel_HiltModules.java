/*
 * Registers MaterialOrderViewModel with Hilt. BindsModule maps it as a ViewModel under its fully
 * qualified class name, and KeyModule adds that same name to a string set. The two strings must
 * stay identical for the entries to match.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MaterialOrderViewModel_HiltModules {
  private MaterialOrderViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.MaterialOrderViewModel")
    public abstract ViewModel binds(MaterialOrderViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.viewmodel.MaterialOrderViewModel";
    }
  }
}
