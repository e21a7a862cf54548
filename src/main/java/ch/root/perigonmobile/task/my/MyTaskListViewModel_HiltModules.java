/*
 * Registers MyTaskListViewModel with Dagger multibindings: BindsModule puts it into a String-keyed
 * ViewModel map, and KeyModule adds a class-name string to a String set.
 */
package ch.root.perigonmobile.task.my;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyTaskListViewModel_HiltModules {
  private MyTaskListViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    /**
     * The map key is the same string KeyModule.provide returns, so the map entry and the set entry
     * name the same model.
     */
    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.task.my.MyTaskListViewModel")
    public abstract ViewModel binds(MyTaskListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {

      return "ch.root.perigonmobile.task.my.MyTaskListViewModel";
    }
  }
}
