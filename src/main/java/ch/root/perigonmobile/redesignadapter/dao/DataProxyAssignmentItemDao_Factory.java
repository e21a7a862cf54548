/*
 * Builds DataProxyAssignmentItemDao instances for Dagger from three providers: an address DAO, a
 * session DAO and a session info provider. The factory keeps the providers rather than the values,
 * so each call to get pulls fresh values from them.
 */
package ch.root.perigonmobile.redesignadapter.dao;

import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.db.AddressDao;
import ch.root.perigonmobile.util.PerigonMobileSessionInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataProxyAssignmentItemDao_Factory implements Factory<DataProxyAssignmentItemDao> {
  /**
   * Each provider field is read only in get, never in the constructor.
   */
  private final Provider<AddressDao> addressDaoProvider;

  private final Provider<SessionDao> sessionDaoProvider;

  private final Provider<PerigonMobileSessionInfoProvider> sessionInfoProvider;

  public DataProxyAssignmentItemDao_Factory(Provider<AddressDao> addressDaoProvider,
      Provider<SessionDao> sessionDaoProvider,
      Provider<PerigonMobileSessionInfoProvider> sessionInfoProvider) {
    this.addressDaoProvider = addressDaoProvider;
    this.sessionDaoProvider = sessionDaoProvider;
    this.sessionInfoProvider = sessionInfoProvider;
  }

  /**
   * Creates a new DAO on every call; this factory does not cache instances.
   */
  @Override
  public DataProxyAssignmentItemDao get() {
    return newInstance(addressDaoProvider.get(), sessionDaoProvider.get(), sessionInfoProvider.get());
  }

  /**
   * Static entry point that wraps the three providers in a new factory.
   */
  public static DataProxyAssignmentItemDao_Factory create(
      Provider<AddressDao> addressDaoProvider, Provider<SessionDao> sessionDaoProvider,
      Provider<PerigonMobileSessionInfoProvider> sessionInfoProvider) {
    return new DataProxyAssignmentItemDao_Factory(addressDaoProvider, sessionDaoProvider, sessionInfoProvider);
  }

  /**
   * Lets code in other packages build the DAO directly, since its constructor is package-private.
   */
  public static DataProxyAssignmentItemDao newInstance(AddressDao addressDao, SessionDao sessionDao,
      PerigonMobileSessionInfoProvider sessionInfoProvider) {
    return new DataProxyAssignmentItemDao(addressDao, sessionDao, sessionInfoProvider);
  }
}
