/*
 * Registers TaskListFilterViewModel with Dagger under its fully qualified class name. BindsModule
 * puts the injected instance into a string-keyed map of ViewModel. KeyModule adds the same name to
 * a set of strings.
 */
package ch.root.perigonmobile.task.all;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TaskListFilterViewModel_HiltModules {
  private TaskListFilterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string KeyModule returns. Change both together if the class is
     * renamed or moved.
     */
    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.task.all.TaskListFilterViewModel")
    public abstract ViewModel binds(TaskListFilterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.task.all.TaskListFilterViewModel";
    }
  }
}
