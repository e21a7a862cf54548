/*
 * Registers AssignTaskViewModel with Dagger under its fully qualified class name. BindsModule adds
 * the instance to a string-keyed map of ViewModel, and KeyModule adds the same name to a set of
 * strings.
 */
package ch.root.perigonmobile.task.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AssignTaskViewModel_HiltModules {
  private AssignTaskViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the string KeyModule returns. A rename or package move has
     * to update both.
     */
    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.task.common.AssignTaskViewModel")
    public abstract ViewModel binds(AssignTaskViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.task.common.AssignTaskViewModel";
    }
  }
}
