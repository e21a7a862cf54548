/*
 * Dagger factory that builds a TimeTrackingAdviserRepository from a DAO provider and a
 * configuration provider.
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.timetracking.advice.db.TimeTrackingAdviserDao;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeTrackingAdviserRepository_Factory implements Factory<TimeTrackingAdviserRepository> {
  private final Provider<TimeTrackingAdviserDao> daoProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  public TimeTrackingAdviserRepository_Factory(Provider<TimeTrackingAdviserDao> daoProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    this.daoProvider = daoProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public TimeTrackingAdviserRepository get() {
    // Both providers are resolved on each call and a new repository is returned each time; any
    // sharing depends on the providers' own scoping.
    return newInstance(daoProvider.get(), configurationProvider.get());
  }

  /**
   * Stores the providers without resolving them.
   */
  public static TimeTrackingAdviserRepository_Factory create(
      Provider<TimeTrackingAdviserDao> daoProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    return new TimeTrackingAdviserRepository_Factory(daoProvider, configurationProvider);
  }

  /**
   * Direct construction path that takes already resolved dependencies and bypasses the providers.
   */
  public static TimeTrackingAdviserRepository newInstance(TimeTrackingAdviserDao dao,
      ConfigurationProvider configurationProvider) {
    return new TimeTrackingAdviserRepository(dao, configurationProvider);
  }
}
