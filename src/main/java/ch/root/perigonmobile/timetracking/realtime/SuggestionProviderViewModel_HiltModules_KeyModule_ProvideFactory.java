/*
 * Dagger factory that supplies the view model's key string from KeyModule.provide. The holder
 * class creates one shared instance when it is first used, and checkNotNullFromProvides rejects a
 * null return.
 */
package ch.root.perigonmobile.timetracking.realtime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionProviderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SuggestionProviderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SuggestionProviderViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SuggestionProviderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SuggestionProviderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
