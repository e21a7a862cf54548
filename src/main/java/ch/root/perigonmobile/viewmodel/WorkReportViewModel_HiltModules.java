/*
 * Registers WorkReportViewModel with Hilt's view-model multibindings. BindsModule puts the
 * injected instance into a String-keyed map of ViewModel, and KeyModule adds the same fully
 * qualified name to a String set.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WorkReportViewModel_HiltModules {
  private WorkReportViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.WorkReportViewModel")
    public abstract ViewModel binds(WorkReportViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string equals the @StringKey above, and the two registrations stay tied only by that
      // exact match.
      return "ch.root.perigonmobile.viewmodel.WorkReportViewModel";
    }
  }
}
