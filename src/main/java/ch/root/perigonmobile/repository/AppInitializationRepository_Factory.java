/*
 * Supplies AppInitializationRepository instances for dependency injection from three providers:
 * resource strings, the schedule change subscription and the session DAO. get resolves them in
 * that order and passes them to newInstance. newInstance calls the repository's package-private
 * constructor, which works only because this factory lives in the same package. Every get call
 * returns a new repository, since the repository class carries no scope annotation.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.redesignadapter.ScheduleDataAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInitializationRepository_Factory implements Factory<AppInitializationRepository> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ScheduleDataAdapter.ChangeSubscription> scheduleChangeSubscriptionProvider;

  private final Provider<SessionDao> sessionDaoProvider;

  public AppInitializationRepository_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<ScheduleDataAdapter.ChangeSubscription> scheduleChangeSubscriptionProvider,
      Provider<SessionDao> sessionDaoProvider) {
    this.resourceProvider = resourceProvider;
    this.scheduleChangeSubscriptionProvider = scheduleChangeSubscriptionProvider;
    this.sessionDaoProvider = sessionDaoProvider;
  }

  @Override
  public AppInitializationRepository get() {
    // Each call resolves all three providers again. A provider that throws prevents the repository
    // from being built.
    return newInstance(resourceProvider.get(), scheduleChangeSubscriptionProvider.get(), sessionDaoProvider.get());
  }

  public static AppInitializationRepository_Factory create(Provider<ResourceProvider> resourceProvider,
      Provider<ScheduleDataAdapter.ChangeSubscription> scheduleChangeSubscriptionProvider,
      Provider<SessionDao> sessionDaoProvider) {
    return new AppInitializationRepository_Factory(resourceProvider, scheduleChangeSubscriptionProvider, sessionDaoProvider);
  }

  /**
   * Builds a repository from dependencies that are already resolved, without going through
   * providers.
   */
  public static AppInitializationRepository newInstance(ResourceProvider resourceProvider,
      ScheduleDataAdapter.ChangeSubscription scheduleChangeSubscription, SessionDao sessionDao) {
    return new AppInitializationRepository(resourceProvider, scheduleChangeSubscription, sessionDao);
  }
}
