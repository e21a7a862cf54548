/*
 * Supplies the MailboxViewModel key string through one shared factory instance held in a lazily
 * loaded holder class, and checks that KeyModule.provide returns a non-null value before handing
 * it out.
 */
package ch.root.perigonmobile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MailboxViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MailboxViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MailboxViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MailboxViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MailboxViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
