/*
 * Registers MedicationImportViewModel with Hilt. BindsModule maps it as a ViewModel under its
 * fully qualified class name, and KeyModule adds the same name to a string set, so the two strings
 * must stay identical.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MedicationImportViewModel_HiltModules {
  private MedicationImportViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.MedicationImportViewModel")
    public abstract ViewModel binds(MedicationImportViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.viewmodel.MedicationImportViewModel";
    }
  }
}
