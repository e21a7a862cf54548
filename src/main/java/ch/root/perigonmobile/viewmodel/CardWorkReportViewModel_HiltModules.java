/*
 * Registers CardWorkReportViewModel with Hilt's view-model multibindings. BindsModule puts the
 * view model into a map of ViewModel entries keyed by its fully qualified class name. KeyModule
 * adds that same name to a set of strings.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CardWorkReportViewModel_HiltModules {
  // The private constructor keeps this class from being instantiated; it only holds the two nested
  // modules.
  private CardWorkReportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.CardWorkReportViewModel")
    public abstract ViewModel binds(CardWorkReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("deprecation")
    public static String provide() {
      // This literal matches the @StringKey above, so the set entry and the map key stay the same
      // string; renaming one without the other breaks that match.
      return "ch.root.perigonmobile.viewmodel.CardWorkReportViewModel";
    }
  }
}
