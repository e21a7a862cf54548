/*
 * Registers TaskDetailViewModel with Dagger under its fully qualified class name. BindsModule
 * places the instance in a string-keyed map of ViewModel, and KeyModule adds the same name to a
 * set of strings.
 */
package ch.root.perigonmobile.task.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TaskDetailViewModel_HiltModules {
  private TaskDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key has to equal the string KeyModule returns. Update both if the class is renamed or
     * moved.
     */
    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.task.common.TaskDetailViewModel")
    public abstract ViewModel binds(TaskDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.task.common.TaskDetailViewModel";
    }
  }
}
