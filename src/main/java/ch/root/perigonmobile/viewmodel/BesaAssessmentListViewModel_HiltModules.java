/*
 * Registers BesaAssessmentListViewModel by its fully qualified class name. KeyModule contributes
 * the name to a string set, and BindsModule maps the same string to the instance as a ViewModel,
 * so the two literals must match exactly or the key would have no binding.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BesaAssessmentListViewModel_HiltModules {
  private BesaAssessmentListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.viewmodel.BesaAssessmentListViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.BesaAssessmentListViewModel")
    public abstract ViewModel binds(BesaAssessmentListViewModel vm);
  }
}
