/*
 * Dagger factory for LoginRepository. It keeps one provider per constructor dependency and, on
 * each get(), resolves all five and passes them to newInstance. Being public in the same package,
 * newInstance is how code elsewhere reaches the package-private constructor. create wraps
 * providers in a new factory without resolving any, and the constructor, create and newInstance
 * share one argument order.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.api.AuthenticationService;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.db.ResourceDao;
import ch.root.perigonmobile.db.ResourceGroupDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ResourceGroupDao> resourceGroupDaoProvider;

  private final Provider<ResourceDao> resourceDaoProvider;

  private final Provider<SessionDao> sessionDaoProvider;

  public LoginRepository_Factory(Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ResourceGroupDao> resourceGroupDaoProvider, Provider<ResourceDao> resourceDaoProvider,
      Provider<SessionDao> sessionDaoProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.resourceProvider = resourceProvider;
    this.resourceGroupDaoProvider = resourceGroupDaoProvider;
    this.resourceDaoProvider = resourceDaoProvider;
    this.sessionDaoProvider = sessionDaoProvider;
  }

  @Override
  public LoginRepository get() {
    // Every call builds a new repository, so instances share no state unless the providers
    // themselves return shared daos or services.
    return newInstance(authenticationServiceProvider.get(), resourceProvider.get(), resourceGroupDaoProvider.get(), resourceDaoProvider.get(), sessionDaoProvider.get());
  }

  public static LoginRepository_Factory create(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ResourceGroupDao> resourceGroupDaoProvider, Provider<ResourceDao> resourceDaoProvider,
      Provider<SessionDao> sessionDaoProvider) {
    return new LoginRepository_Factory(authenticationServiceProvider, resourceProvider, resourceGroupDaoProvider, resourceDaoProvider, sessionDaoProvider);
  }

  public static LoginRepository newInstance(AuthenticationService authenticationService,
      ResourceProvider resourceProvider, ResourceGroupDao resourceGroupDao, ResourceDao resourceDao,
      SessionDao sessionDao) {
    // Arguments are passed positionally, so their order must match the repository constructor.
    return new LoginRepository(authenticationService, resourceProvider, resourceGroupDao, resourceDao, sessionDao);
  }
}
