/*
 * Registers BinAssignmentViewModel with Hilt through two nested Dagger modules that must use the
 * identical class-name string.
 */
package ch.root.perigonmobile.timetracking.binassignment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BinAssignmentViewModel_HiltModules {
  private BinAssignmentViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the view-model component's map of ViewModel instances, keyed by
     * its fully qualified class name.
     */
    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.timetracking.binassignment.BinAssignmentViewModel")
    public abstract ViewModel binds(BinAssignmentViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same key to a string set in the activity-retained component. This string must match
     * the map key above exactly.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.timetracking.binassignment.BinAssignmentViewModel";
    }
  }
}
