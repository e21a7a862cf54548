/*
 * Registers CreateTaskViewModel with Dagger under its fully qualified class name. BindsModule puts
 * the instance into a string-keyed map of ViewModel, and KeyModule adds the same name to a set of
 * strings.
 */
package ch.root.perigonmobile.task.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreateTaskViewModel_HiltModules {
  private CreateTaskViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match the string KeyModule returns. Keep the two equal when the class is
     * renamed or moved.
     */
    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.task.common.CreateTaskViewModel")
    public abstract ViewModel binds(CreateTaskViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.task.common.CreateTaskViewModel";
    }
  }
}
