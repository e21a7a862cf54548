/*
 * Registers ProgressReportViewModel with dependency injection in two ways. BindsModule puts it
 * into a ViewModel map under its fully qualified class name. KeyModule contributes that same name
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

public final class ProgressReportViewModel_HiltModules {
  private ProgressReportViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string returned by KeyModule.provide for lookups by name to line
     * up.
     */
    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.ProgressReportViewModel")
    public abstract ViewModel binds(ProgressReportViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.viewmodel.ProgressReportViewModel";
    }
  }
}
