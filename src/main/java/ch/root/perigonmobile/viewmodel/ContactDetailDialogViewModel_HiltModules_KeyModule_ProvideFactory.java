/*
 * Wraps KeyModule's provider method as a Dagger Factory that hands out the contact detail dialog
 * view model's key string. create returns one shared instance.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactDetailDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ContactDetailDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If the module method returns null, the check throws instead of passing null into the set.
    return Preconditions.checkNotNullFromProvides(ContactDetailDialogViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder class is initialised on first use of INSTANCE, which gives a lazy single
   * instance without locking.
   */
  private static final class InstanceHolder {
    private static final ContactDetailDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactDetailDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
