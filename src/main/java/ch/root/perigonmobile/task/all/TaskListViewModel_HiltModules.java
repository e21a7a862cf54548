/*
 * Registers TaskListViewModel with Dagger under its fully qualified class name. BindsModule places
 * the instance in a string-keyed map of ViewModel, and KeyModule adds the same name to a set of
 * strings.
 */
package ch.root.perigonmobile.task.all;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TaskListViewModel_HiltModules {
  private TaskListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key has to equal the string KeyModule returns. Renaming or moving the class means
     * updating both.
     */
    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.task.all.TaskListViewModel")
    public abstract ViewModel binds(TaskListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.task.all.TaskListViewModel";
    }
  }
}
