/*
 * Exposes RoomModule.provideAddressRelationDao to Dagger as a stateless Factory whose get
 * delegates to the static method below.
 */
package ch.root.perigonmobile.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideAddressRelationDaoFactory implements Factory<AddressRelationDao> {
  @Override
  public AddressRelationDao get() {
    return provideAddressRelationDao();
  }

  public static RoomModule_ProvideAddressRelationDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Checks the module's result for null and throws on it, so every caller of get receives a
   * non-null DAO.
   */
  public static AddressRelationDao provideAddressRelationDao() {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideAddressRelationDao());
  }

  private static final class InstanceHolder {
    private static final RoomModule_ProvideAddressRelationDaoFactory INSTANCE = new RoomModule_ProvideAddressRelationDaoFactory();
  }
}
