/*
 * Registers CaptureMeasurementViewModel with Hilt. BindsModule puts the view model into a
 * multibound map of ViewModel keyed by its class name, and KeyModule adds that same name to a
 * multibound set of strings.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CaptureMeasurementViewModel_HiltModules {
  private CaptureMeasurementViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.CaptureMeasurementViewModel")
    public abstract ViewModel binds(CaptureMeasurementViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.viewmodel.CaptureMeasurementViewModel";
    }
  }
}
