/*
 * Declares two Dagger modules for the view model: KeyModule adds its fully qualified class name to
 * a set of strings, and BindsModule puts the view model into a map of ViewModel keyed by that same
 * name.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CustomerInformationViewModel_HiltModules {
  private CustomerInformationViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey in BindsModule, since both name the same view model.
      return "ch.root.perigonmobile.viewmodel.CustomerInformationViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.CustomerInformationViewModel")
    public abstract ViewModel binds(CustomerInformationViewModel vm);
  }
}
