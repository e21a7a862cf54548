/*
 * Dagger factory for the string that ImportantNotesOfTheDayViewModel_HiltModules.KeyModule
 * contributes; get and the static provide both call the module method and reject a null result,
 * and create hands out one shared instance.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImportantNotesOfTheDayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ImportantNotesOfTheDayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ImportantNotesOfTheDayViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building the shared instance until create first touches it.
   */
  private static final class InstanceHolder {
    private static final ImportantNotesOfTheDayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImportantNotesOfTheDayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
