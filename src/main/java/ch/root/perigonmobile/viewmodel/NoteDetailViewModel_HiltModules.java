/*
 * Hilt modules that register NoteDetailViewModel. BindsModule puts the view model into a map of
 * ViewModel keyed by its fully qualified class name. KeyModule adds the same name to a set of
 * strings. The two keys must stay identical.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NoteDetailViewModel_HiltModules {
  private NoteDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.NoteDetailViewModel")
    public abstract ViewModel binds(NoteDetailViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey used in BindsModule for the view model to be found by this key.
      return "ch.root.perigonmobile.viewmodel.NoteDetailViewModel";
    }
  }
}
