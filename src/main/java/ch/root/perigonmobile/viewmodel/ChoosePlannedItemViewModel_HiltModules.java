/*
 * Registers ChoosePlannedItemViewModel with Hilt's view-model lookup. BindsModule binds the
 * instance into a ViewModel map under the class's full name, and KeyModule contributes the same
 * name to a string set. Both entries use the identical key, so each refers to the same class.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChoosePlannedItemViewModel_HiltModules {
  private ChoosePlannedItemViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.ChoosePlannedItemViewModel")
    public abstract ViewModel binds(ChoosePlannedItemViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.viewmodel.ChoosePlannedItemViewModel";
    }
  }
}
