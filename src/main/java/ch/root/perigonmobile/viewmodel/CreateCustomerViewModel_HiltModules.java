/*
 * Registers CreateCustomerViewModel with Hilt's view model multibindings. BindsModule maps the
 * class name to the instance, and KeyModule contributes the same name to a string set, so the two
 * key strings must stay identical.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreateCustomerViewModel_HiltModules {
  private CreateCustomerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.CreateCustomerViewModel")
    public abstract ViewModel binds(CreateCustomerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.viewmodel.CreateCustomerViewModel";
    }
  }
}
