/*
 * Registers NoteListViewModel in two Dagger multibindings. BindsModule puts it into a map of
 * ViewModels keyed by its class name, and KeyModule adds the same name to a string set. Both
 * strings must stay identical.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NoteListViewModel_HiltModules {
  private NoteListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.NoteListViewModel")
    public abstract ViewModel binds(NoteListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.viewmodel.NoteListViewModel";
    }
  }
}
