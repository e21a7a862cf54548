/*
 * Assigns the three injected fields of a BesaAssessmentListFragment from providers it holds since
 * construction. injectMembers asks each provider for a value in a fixed order: lock provider, then
 * repository, then logic. It writes those values straight into the fragment's package-visible
 * fields, which is why the fields cannot be private. The static inject methods each do the same
 * assignment for a single field, and create is only a factory over the constructor.
 */
package ch.root.perigonmobile.care.besa;

import ch.root.perigonmobile.repository.BesaRepository;
import ch.root.perigonmobile.util.LockProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BesaAssessmentListFragment_MembersInjector implements MembersInjector<BesaAssessmentListFragment> {
  private final Provider<LockProvider> lockProvider;

  private final Provider<BesaRepository> besaRepositoryProvider;

  private final Provider<BesaLogic> besaLogicProvider;

  public BesaAssessmentListFragment_MembersInjector(Provider<LockProvider> lockProvider,
      Provider<BesaRepository> besaRepositoryProvider, Provider<BesaLogic> besaLogicProvider) {
    this.lockProvider = lockProvider;
    this.besaRepositoryProvider = besaRepositoryProvider;
    this.besaLogicProvider = besaLogicProvider;
  }

  public static MembersInjector<BesaAssessmentListFragment> create(
      Provider<LockProvider> lockProvider, Provider<BesaRepository> besaRepositoryProvider,
      Provider<BesaLogic> besaLogicProvider) {
    return new BesaAssessmentListFragment_MembersInjector(lockProvider, besaRepositoryProvider, besaLogicProvider);
  }

  @Override
  public void injectMembers(BesaAssessmentListFragment instance) {
    // Each call asks the providers again, so whether fragments share an instance depends on how
    // each provider is scoped.
    injectLockProvider(instance, lockProvider.get());
    injectBesaRepository(instance, besaRepositoryProvider.get());
    injectBesaLogic(instance, besaLogicProvider.get());
  }

  public static void injectLockProvider(BesaAssessmentListFragment instance,
      LockProvider lockProvider) {
    instance.lockProvider = lockProvider;
  }

  public static void injectBesaRepository(BesaAssessmentListFragment instance,
      BesaRepository besaRepository) {
    instance.besaRepository = besaRepository;
  }

  public static void injectBesaLogic(BesaAssessmentListFragment instance, BesaLogic besaLogic) {
    instance.besaLogic = besaLogic;
  }
}
