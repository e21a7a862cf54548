/*
 * Exposes the key module's class-name string as a Dagger Factory, sharing one stateless instance
 * that a holder class creates lazily.
 */
package ch.root.perigonmobile.task.customer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomerTaskListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CustomerTaskListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method ever returns null, since this provides method is not declared
    // nullable.
    return Preconditions.checkNotNullFromProvides(CustomerTaskListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CustomerTaskListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomerTaskListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
