/*
 * Dagger Factory for the string supplied by KeyModule; get() and the static provide() both return
 * that name, failing through checkNotNullFromProvides if it is null, and create() hands out one
 * shared instance.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomerInformationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CustomerInformationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CustomerInformationViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class is initialized on first access, so the shared instance is created lazily and
  // only once under the JVM's class initialization rules.
  private static final class InstanceHolder {
    private static final CustomerInformationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomerInformationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
