/*
 * Registers ImportantNoticeViewModel with Hilt: BindsModule adds the view model to a map keyed by
 * its fully qualified class name, and KeyModule contributes that same name to a string set, so the
 * two literals must stay identical.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ImportantNoticeViewModel_HiltModules {
  private ImportantNoticeViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("ch.root.perigonmobile.viewmodel.ImportantNoticeViewModel")
    public abstract ViewModel binds(ImportantNoticeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "ch.root.perigonmobile.viewmodel.ImportantNoticeViewModel";
    }
  }
}
