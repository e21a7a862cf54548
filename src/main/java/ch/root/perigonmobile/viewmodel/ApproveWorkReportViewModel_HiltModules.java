/*
 * Declares two Dagger modules for ApproveWorkReportViewModel: BindsModule puts the view model into
 * a string-keyed map of ViewModel bindings, and KeyModule adds the same fully qualified class name
 * to a set of strings, so the map key and the set entry must stay identical.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ApproveWorkReportViewModel_HiltModules {
  private ApproveWorkReportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.ApproveWorkReportViewModel")
    public abstract ViewModel binds(ApproveWorkReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.viewmodel.ApproveWorkReportViewModel";
    }
  }
}
