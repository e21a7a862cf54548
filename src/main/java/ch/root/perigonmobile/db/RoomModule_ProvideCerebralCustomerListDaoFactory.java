package ch.root.perigonmobile.db;

import ch.root.perigonmobile.cerebral.customer.CerebralCustomerListDao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Needs an injector provider, so unlike the argument-free factories it is created anew by create()
 * rather than shared.
 */
public final class RoomModule_ProvideCerebralCustomerListDaoFactory implements Factory<CerebralCustomerListDao> {
  private final Provider<MembersInjector<CerebralCustomerListRoomDao>> membersInjectorProvider;

  public RoomModule_ProvideCerebralCustomerListDaoFactory(
      Provider<MembersInjector<CerebralCustomerListRoomDao>> membersInjectorProvider) {
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public CerebralCustomerListDao get() {
    // The injector is fetched on every get(), so members injection runs again on the DAO each time
    // one is requested.
    return provideCerebralCustomerListDao(membersInjectorProvider.get());
  }

  public static RoomModule_ProvideCerebralCustomerListDaoFactory create(
      Provider<MembersInjector<CerebralCustomerListRoomDao>> membersInjectorProvider) {
    return new RoomModule_ProvideCerebralCustomerListDaoFactory(membersInjectorProvider);
  }

  /**
   * Throws NullPointerException if the module method ever returns null.
   */
  public static CerebralCustomerListDao provideCerebralCustomerListDao(
      MembersInjector<CerebralCustomerListRoomDao> membersInjector) {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideCerebralCustomerListDao(membersInjector));
  }
}
