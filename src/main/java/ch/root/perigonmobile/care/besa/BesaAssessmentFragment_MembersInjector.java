/*
 * Implements Dagger's MembersInjector for BesaAssessmentFragment. It keeps a Provider of
 * LockProvider and, on injectMembers, assigns what the provider returns to the fragment's
 * package-visible lockProvider field.
 */
package ch.root.perigonmobile.care.besa;

import ch.root.perigonmobile.util.LockProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BesaAssessmentFragment_MembersInjector implements MembersInjector<BesaAssessmentFragment> {
  private final Provider<LockProvider> lockProvider;

  public BesaAssessmentFragment_MembersInjector(Provider<LockProvider> lockProvider) {
    this.lockProvider = lockProvider;
  }

  public static MembersInjector<BesaAssessmentFragment> create(Provider<LockProvider> lockProvider) {
    return new BesaAssessmentFragment_MembersInjector(lockProvider);
  }

  @Override
  public void injectMembers(BesaAssessmentFragment instance) {
    // Calls get() on every injection, so whether instances are shared depends on how the
    // provider's binding is scoped.
    injectLockProvider(instance, lockProvider.get());
  }

  public static void injectLockProvider(BesaAssessmentFragment instance, LockProvider lockProvider) {
    instance.lockProvider = lockProvider;
  }
}
