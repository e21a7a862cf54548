/*
 * Registers ImportantNotesOfTheDayViewModel with the injection graph under its fully qualified
 * class name. BindsModule adds the instance to a string-keyed ViewModel map, and KeyModule
 * contributes the same name to a string set, so the two strings must match exactly.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ImportantNotesOfTheDayViewModel_HiltModules {
  private ImportantNotesOfTheDayViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.ImportantNotesOfTheDayViewModel")
    public abstract ViewModel binds(ImportantNotesOfTheDayViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.viewmodel.ImportantNotesOfTheDayViewModel";
    }
  }
}
