/*
 * Supplies ChangeSubscription objects for Dagger injection. The factory keeps a provider of
 * ScheduleRepository, and get resolves the repository then builds a new subscription through
 * newInstance. Each construction also overwrites ChangeSubscription.instance.
 */
package ch.root.perigonmobile.redesignadapter;

import ch.root.perigonmobile.redesignadapter.ScheduleDataAdapter.ChangeSubscription;
import ch.root.perigonmobile.repository.ScheduleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleDataAdapter_ChangeSubscription_Factory implements Factory<ChangeSubscription> {
  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  public ScheduleDataAdapter_ChangeSubscription_Factory(
      Provider<ScheduleRepository> scheduleRepositoryProvider) {
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
  }

  @Override
  public ChangeSubscription get() {
    // The repository is resolved on each call, not when the factory is created.
    return newInstance(scheduleRepositoryProvider.get());
  }

  public static ScheduleDataAdapter_ChangeSubscription_Factory create(
      Provider<ScheduleRepository> scheduleRepositoryProvider) {
    return new ScheduleDataAdapter_ChangeSubscription_Factory(scheduleRepositoryProvider);
  }

  public static ChangeSubscription newInstance(ScheduleRepository scheduleRepository) {
    return new ChangeSubscription(scheduleRepository);
  }
}
