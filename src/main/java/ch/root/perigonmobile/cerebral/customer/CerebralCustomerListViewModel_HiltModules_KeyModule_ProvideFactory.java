/*
 * Exposes KeyModule.provide as a Factory<String>. create returns one shared instance held by the
 * holder class. Both get and the static provide return the class-name key after a not-null check.
 */
package ch.root.perigonmobile.cerebral.customer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CerebralCustomerListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CerebralCustomerListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CerebralCustomerListViewModel_HiltModules.KeyModule.provide());
  }

  // Holder idiom: the JVM initializes INSTANCE once, on the first call to create, with no explicit
  // locking.
  private static final class InstanceHolder {
    private static final CerebralCustomerListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CerebralCustomerListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
