/*
 * Builds CleanupDbTask instances for Dagger: each get() takes an EmergencyModeRepository from the
 * held provider and hands it to the constructor through newInstance, which callers can also use
 * directly with a repository they already have.
 */
package ch.root.perigonmobile.db;

import ch.root.perigonmobile.repository.EmergencyModeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CleanupDbTask_Factory implements Factory<CleanupDbTask> {
  private final Provider<EmergencyModeRepository> emergencyModeRepositoryProvider;

  public CleanupDbTask_Factory(
      Provider<EmergencyModeRepository> emergencyModeRepositoryProvider) {
    this.emergencyModeRepositoryProvider = emergencyModeRepositoryProvider;
  }

  @Override
  public CleanupDbTask get() {
    // The provider is asked again on every call, so whether tasks share a repository depends on
    // how that binding is scoped.
    return newInstance(emergencyModeRepositoryProvider.get());
  }

  public static CleanupDbTask_Factory create(
      Provider<EmergencyModeRepository> emergencyModeRepositoryProvider) {
    return new CleanupDbTask_Factory(emergencyModeRepositoryProvider);
  }

  public static CleanupDbTask newInstance(EmergencyModeRepository emergencyModeRepository) {
    return new CleanupDbTask(emergencyModeRepository);
  }
}
