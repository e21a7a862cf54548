/*
 * Registers CustomerInitialEntryViewModel with Hilt. BindsModule puts it into a ViewModel map
 * under its fully qualified class name, and KeyModule adds the same name to a set of strings. The
 * two keys are written out separately and must stay identical to the class name.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CustomerInitialEntryViewModel_HiltModules {
  private CustomerInitialEntryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.CustomerInitialEntryViewModel")
    public abstract ViewModel binds(CustomerInitialEntryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.viewmodel.CustomerInitialEntryViewModel";
    }
  }
}
