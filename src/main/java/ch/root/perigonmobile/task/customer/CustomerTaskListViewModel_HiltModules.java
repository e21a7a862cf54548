/*
 * Holds two Dagger modules that register CustomerTaskListViewModel with Hilt. One binds it into a
 * ViewModel map under its class name, and the other adds that same name to a set of keys.
 */
package ch.root.perigonmobile.task.customer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CustomerTaskListViewModel_HiltModules {
  private CustomerTaskListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.task.customer.CustomerTaskListViewModel")
    public abstract ViewModel binds(CustomerTaskListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey above character for character, or the key set and the map would
      // disagree.
      return "ch.root.perigonmobile.task.customer.CustomerTaskListViewModel";
    }
  }
}
