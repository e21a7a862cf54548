/*
 * Registers TaskListViewModel with Dagger: BindsModule puts it into a map of ViewModel bindings
 * keyed by its class name, and KeyModule adds that same name to a set of strings.
 */
package ch.root.perigonmobile.cerebral.task;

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

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.cerebral.task.TaskListViewModel")
    public abstract ViewModel binds(TaskListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey on binds, letter for letter.
      return "ch.root.perigonmobile.cerebral.task.TaskListViewModel";
    }
  }
}
