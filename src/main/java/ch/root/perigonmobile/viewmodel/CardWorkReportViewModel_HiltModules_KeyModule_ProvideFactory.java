/*
 * Hands the view-model key string from KeyModule.provide() to Dagger. All callers share one
 * factory instance, which holds no state.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CardWorkReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CardWorkReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is only initialised on first access, so the single shared instance is created
    // lazily and safely under JVM class-initialisation rules.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() returns null; here provide() returns a
    // constant, so the check always passes.
    return Preconditions.checkNotNullFromProvides(CardWorkReportViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CardWorkReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CardWorkReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
