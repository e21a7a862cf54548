/*
 * Dagger factory for TimeTrackingDurationTypeManager. get reads the SessionDao provider on each
 * call and passes it to newInstance, which calls the package-private constructor.
 */
package ch.root.perigonmobile.timetracking.realtime;

import ch.root.perigonmobile.dao.SessionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeTrackingDurationTypeManager_Factory implements Factory<TimeTrackingDurationTypeManager> {
  private final Provider<SessionDao> sessionDaoProvider;

  public TimeTrackingDurationTypeManager_Factory(Provider<SessionDao> sessionDaoProvider) {
    this.sessionDaoProvider = sessionDaoProvider;
  }

  @Override
  public TimeTrackingDurationTypeManager get() {
    // Each call builds a new manager with its own empty id set, although every manager shares the
    // one static save executor.
    return newInstance(sessionDaoProvider.get());
  }

  public static TimeTrackingDurationTypeManager_Factory create(
      Provider<SessionDao> sessionDaoProvider) {
    return new TimeTrackingDurationTypeManager_Factory(sessionDaoProvider);
  }

  public static TimeTrackingDurationTypeManager newInstance(SessionDao sessionDao) {
    return new TimeTrackingDurationTypeManager(sessionDao);
  }
}
