/*
 * Dagger factory for PerigonInfoRepository. It holds five providers: the session DAO, the to-do
 * DAO, a session-bound provider of a UUID-keyed rate limiter, permission info and configuration.
 * Each get() call invokes every provider once and hands the results in order to newInstance.
 * Whether repeated get calls share dependencies depends on how those providers are scoped. create
 * only stores the providers, and newInstance builds the repository from instances that are already
 * in hand.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.db.ToDoDao;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.RateLimiter;
import ch.root.perigonmobile.util.SessionInstanceProvider;

import dagger.internal.Factory;

import java.util.UUID;

import javax.inject.Provider;

public final class PerigonInfoRepository_Factory implements Factory<PerigonInfoRepository> {
  private final Provider<SessionDao> sessionDaoProvider;

  private final Provider<ToDoDao> toDoDaoProvider;

  /**
   * The repository receives the SessionInstanceProvider wrapper itself, not a RateLimiter, so it
   * resolves the limiter for the current session on its own.
   */
  private final Provider<SessionInstanceProvider<RateLimiter<UUID>>> customerToDoRateLimiterProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  public PerigonInfoRepository_Factory(Provider<SessionDao> sessionDaoProvider,
      Provider<ToDoDao> toDoDaoProvider,
      Provider<SessionInstanceProvider<RateLimiter<UUID>>> customerToDoRateLimiterProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    this.sessionDaoProvider = sessionDaoProvider;
    this.toDoDaoProvider = toDoDaoProvider;
    this.customerToDoRateLimiterProvider = customerToDoRateLimiterProvider;
    this.permissionInfoProvider = permissionInfoProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public PerigonInfoRepository get() {
    // The argument order must match the constructor called in newInstance: session DAO, to-do DAO,
    // rate limiter provider, permission info, configuration.
    return newInstance(sessionDaoProvider.get(), toDoDaoProvider.get(),
        customerToDoRateLimiterProvider.get(), permissionInfoProvider.get(),
        configurationProvider.get());
  }

  public static PerigonInfoRepository_Factory create(Provider<SessionDao> sessionDaoProvider,
      Provider<ToDoDao> toDoDaoProvider,
      Provider<SessionInstanceProvider<RateLimiter<UUID>>> customerToDoRateLimiterProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    return new PerigonInfoRepository_Factory(sessionDaoProvider, toDoDaoProvider, customerToDoRateLimiterProvider, permissionInfoProvider, configurationProvider);
  }

  /**
   * This lets callers such as tests build the repository from ready instances without going
   * through providers.
   */
  public static PerigonInfoRepository newInstance(SessionDao sessionDao, ToDoDao toDoDao,
      SessionInstanceProvider<RateLimiter<UUID>> customerToDoRateLimiter,
      PermissionInfoProvider permissionInfoProvider,
      ConfigurationProvider configurationProvider) {
    return new PerigonInfoRepository(sessionDao, toDoDao, customerToDoRateLimiter, permissionInfoProvider, configurationProvider);
  }
}
